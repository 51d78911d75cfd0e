/*
 * Splash ad template that inflates the default splash stub layout and binds it in initView. It
 * looks up the click-message and skip containers when they are not yet set, fills the action title
 * from the bid's template config, and loads the advertiser logo through ImageManager. rootView and
 * templateViewStub must already be non-null when initView runs, since both are dereferenced
 * without a check.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alimm.tanx.core.R;
import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashInteractionListener;
import com.alimm.tanx.core.image.ImageManager;
import com.alimm.tanx.core.image.util.ImageConfig;
import com.alimm.tanx.core.image.util.ScaleMode;
import com.alimm.tanx.core.utils.LogUtils;

public class SplashTemplateView extends BaseTemplate {
    public ITanxSplashInteractionListener interactionListener;

    public View getContentView() {
        // Always null, so no separate content view is exposed from this template.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xadsdk_splash_ad_stub_default;
    }

    @Override
    public void initView() {
        // Lookups run only while the field is still null, so a repeated initView call keeps views
        // that are already bound.
        if (this.clickMessageContainer == null && this.rootView != null) {
            this.clickMessageContainer = this.rootView.findViewById(R.id.splash_ad_click_message_container);
        }
        if (this.skipContainer == null && this.rootView != null) {
            this.skipContainer = this.rootView.findViewById(R.id.splash_ad_count_and_skip_container);
        }
        LogUtils.d("BaseTemplate", "initView mTemplateViewStub.getVisibility" + this.templateViewStub.getVisibility());
        View messageContainerEx = this.rootView.findViewById(R.id.splash_ad_click_message_container_ex);
        this.rootView.findViewById(R.id.splash_ad_count_and_skip_container_ex);
        if (this.bidDto != null) {
            TextView textView = this.clickMessageContainer.findViewById(R.id.splash_ad_txt_title);
            // Falls back to the built-in prompt text when the template config is missing or its
            // action text is null or empty.
            String actionText = (this.bidDto.getTemplateConf() == null || TextUtils.isEmpty(this.bidDto.getTemplateConf().getActionText())) ? "点击跳转详情页或第三方应用" : this.bidDto.getTemplateConf().getActionText();
            textView.setText(actionText);
            messageContainerEx.setVisibility(View.VISIBLE);
            // The listener is attached only when a bid is present and fires on each global layout
            // of the click container.
            this.clickMessageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        }
        ImageView logoView = this.rootView != null ? this.rootView.findViewById(R.id.iv_ad_logo) : null;
        if (logoView != null) {
            // Returning here skips logo loading when there is no bid, no logo URL, or no image
            // loader configured.
            if (this.bidDto == null || TextUtils.isEmpty(this.bidDto.getAdvLogo()) || ImageManager.getLoader() == null) {
                return;
            }
            ImageConfig imageConfig = ImageManager.with(this.context).url(this.bidDto.getAdvLogo()).scaleMode(ScaleMode.CENTER_CROP).build();
            ImageManager.getLoader().load(imageConfig, new ImageLoadCallback(logoView, imageConfig));
        }
    }

    public SplashTemplateView(TemplateContext templateContext, Context context, ViewGroup viewGroup, ITanxAd iTanxAd) {
        super(templateContext, context, viewGroup, iTanxAd);
    }
}
