package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.bean.BidInfo;

/**
 * A Tanx ad template: puts a stub of its layout into the container, inflates it and lets the
 * template find its views in initView.
 */
public abstract class BaseTemplate {
    public final Context context;
    public final BidInfo bidDto;
    public final ViewStub templateViewStub;
    public final View rootView;
    public View clickMessageContainer;
    public View skipContainer;

    public BaseTemplate(TemplateContext templateContext, Context context, ViewGroup viewGroup, ITanxAd iTanxAd) {
        this.context = context;
        // A null ad leaves bidDto null, so subclasses must allow for that.
        this.bidDto = iTanxAd != null ? iTanxAd.getBidInfo() : null;
        this.templateViewStub = new ViewStub(context, getLayoutId());
        // The stub must be in the container before inflate, which replaces it with the layout in
        // the same place.
        viewGroup.addView(templateViewStub);
        this.rootView = templateViewStub.inflate();
        // Called from the constructor, so subclass fields are not yet initialised when initView
        // runs. rootView is already set.
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();
}
