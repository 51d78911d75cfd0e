// Stand-in for the JD ad SDK's ad material: built from the slot id with a title and one image; the
// caller may set its title, description, source, images and video before the ad shows.
package com.jd.ad.sdk.dl.addata;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class JADMaterialData {

    public String title;
    public String description = "";
    public String resource = "JD";
    public List<String> imageUrls = new ArrayList<>();
    public String videoUrl;

    public JADMaterialData(String slotId) {
        title = "JD ad " + slotId;
        imageUrls.add("https://ad.example/jd/" + slotId + ".jpg");
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getResource() {
        return resource;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** "video" when the material has a video, else "image". */
    public String getMediaStyle() {
        return TextUtils.isEmpty(videoUrl) ? "image" : "video";
    }
}
