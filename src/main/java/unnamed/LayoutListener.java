package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.alimm.tanx.core.R;

/**
 * Once the click message container is laid out, gives the extra container the same
 * height, then stops listening.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseTemplate template;

    public LayoutListener(BaseTemplate template) {
        this.template = template;
    }

    @Override
    public void onGlobalLayout() {
        View container = template.clickMessageContainer;
        // Removed first, because the height change below triggers another layout pass that would
        // call this again.
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        View extra = template.rootView.findViewById(R.id.splash_ad_click_message_container_ex);
        ViewGroup.LayoutParams params = extra.getLayoutParams();
        // The container has been laid out by now, so its height is final.
        params.height = container.getHeight();
        extra.setLayoutParams(params);
    }
}
