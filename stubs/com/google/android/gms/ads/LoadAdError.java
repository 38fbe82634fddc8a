/* Stand-in for the Mobile Ads SDK (not the real SDK): only the members AndroidLauncher calls. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
