// Stand-in for the Tanx ad SDK's manager: makes the loaders, and holds the caller's answer to the
// next load (used once), and the slot and ads of the last load, on whose ads the caller sets their
// price, texts and errors.
package com.alimm.tanx.core;

import android.content.Context;

import com.alimm.tanx.core.ad.TanxAd;
import com.alimm.tanx.core.ad.TanxAdLoader;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.ArrayList;
import java.util.List;

public class TanxCoreManager {

    /** The next load answers with this error. */
    public TanxError nextError;
    /** The next load times out. */
    public boolean nextTimeOut;
    /** The next load answers an empty list. */
    public boolean nextEmpty;
    public final List<TanxAd> lastAds = new ArrayList<>();
    /** The slot of the last load. */
    public TanxAdSlot lastSlot;
    private int requests;

    public ITanxAdLoader createAdLoader(Context context) {
        return new TanxAdLoader(this);
    }

    public ITanxRequestLoader createRequestLoader(Context context) {
        return new TanxAdLoader(this);
    }

    /** A new request id for a slot's pid. */
    public String requestId(String pid) {
        return pid + "-" + ++requests;
    }
}
