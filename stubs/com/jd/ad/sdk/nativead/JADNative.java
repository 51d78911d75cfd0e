// Stand-in for the JD ad SDK's self-rendered ad: a load answers at once with one material built
// from the slot id, unless the caller set another answer first (an error, no material). The caller
// may change the last loaded ad's material and price. A registered view reports its exposure once
// it is on a window; a click on a click view calls onClick, on a close view onClose.
package com.jd.ad.sdk.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADSlot;

import java.util.ArrayList;
import java.util.List;

public class JADNative {

    /** Set by the caller: the next load fails with this code (0: it doesn't) and message. */
    public static int nextErrorCode;
    public static String nextErrorMessage;
    /** Set by the caller: the next load succeeds with no material. */
    public static boolean nextEmpty;
    /** The ad that loaded last. */
    public static JADNative last;

    public final JADSlot slot;
    public final List<JADMaterialData> dataList = new ArrayList<>();
    /** The ad's price; null stands for an ad whose price can't be read. */
    public JADExtra extra = new JADExtra();
    public final JADVideoReporter videoReporter = new JADVideoReporter();

    public JADNative(JADSlot slot) {
        this.slot = slot;
    }

    public void loadAd(JADNativeLoadListener listener) {
        int errorCode = nextErrorCode;
        String errorMessage = nextErrorMessage;
        boolean empty = nextEmpty;
        nextErrorCode = 0;
        nextErrorMessage = null;
        nextEmpty = false;
        if (errorCode != 0) {
            listener.onLoadFailure(errorCode, errorMessage);
            return;
        }
        if (!empty) {
            dataList.add(new JADMaterialData(slot.slotID));
        }
        last = this;
        listener.onLoadSuccess();
    }

    public List<JADMaterialData> getDataList() {
        return dataList;
    }

    public JADExtra getJADExtra() {
        return extra;
    }

    public JADVideoReporter getJADVideoReporter() {
        return videoReporter;
    }

    public void registerNativeView(Context context, ViewGroup container, List<View> clickViews, List<View> closeViews,
                                   JADNativeInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(listener::onClick);
        }
        for (View view : closeViews) {
            view.setOnClickListener(listener::onClose);
        }
        if (container.isAttachedToWindow()) {
            listener.onExposure();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                listener.onExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /** Releases the material. */
    public void destroy() {
        dataList.clear();
    }
}
