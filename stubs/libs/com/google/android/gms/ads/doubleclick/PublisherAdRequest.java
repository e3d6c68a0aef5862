// Plain stand-in for the Google Mobile Ads SDK, which no registry serves; an ad service is not
// rebuilt here.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
