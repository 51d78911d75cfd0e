// Stand-in for the Tanx ad SDK's CreativeItem: an ad's texts and image URLs, as the caller set them.
package com.alimm.tanx.core.ad.bean;

public class CreativeItem {

    public String title;
    public String description;
    public String advName;
    public String imgSm;
    public String imageUrl;
    public String advLogo;
    public String actionText;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAdvName() {
        return advName;
    }

    public String getImgSm() {
        return imgSm;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdvLogo() {
        return advLogo;
    }

    public String getActionText() {
        return actionText;
    }
}
