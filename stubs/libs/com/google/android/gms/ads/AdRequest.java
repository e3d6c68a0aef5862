// Plain stand-in for the Google Mobile Ads SDK, which no registry serves; an ad service is not
// rebuilt here.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
