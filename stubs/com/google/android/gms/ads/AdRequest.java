/* Stand-in for the Mobile Ads SDK (not the real SDK): only the members AndroidLauncher calls. */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
