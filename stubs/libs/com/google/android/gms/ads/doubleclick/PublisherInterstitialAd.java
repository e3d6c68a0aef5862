// Plain stand-in for the Google Mobile Ads SDK, which no registry serves; an ad service is not
// rebuilt here. The interstitial never loads, so isLoaded() stays false and show() shows nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

public final class PublisherInterstitialAd {
    private String adUnitId;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(PublisherAdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
