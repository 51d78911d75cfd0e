// Stand-in for the Baidu ad SDK's BDRefinedActButton: the action button of a self-rendered ad,
// showing the ad's action text when it has one.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

public class BDRefinedActButton extends Button {

    public BDRefinedActButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdData(NativeResponse response) {
        if (!TextUtils.isEmpty(response.getActButtonString())) {
            setText(response.getActButtonString());
        }
    }
}
