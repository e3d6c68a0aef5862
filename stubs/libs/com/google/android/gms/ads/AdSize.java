// Plain stand-in for the Google Mobile Ads SDK, which no registry serves; an ad service is not
// rebuilt here.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
