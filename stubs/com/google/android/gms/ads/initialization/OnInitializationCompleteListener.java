/* Stand-in for the Mobile Ads SDK (not the real SDK): only the members AndroidLauncher calls. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
