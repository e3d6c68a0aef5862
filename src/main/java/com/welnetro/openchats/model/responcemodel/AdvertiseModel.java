package com.welnetro.openchats.model.responcemodel;

import com.google.gson.annotations.SerializedName;

/**
 * One advertisement: its image, relative to the web service, and the link it opens.
 */
public class AdvertiseModel {
    @SerializedName("ad_image")
    private String adImage;
    @SerializedName("ad_url")
    private String adUrl;

    public String getAdImage() {
        return adImage;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
