/*
 * Stand-in for the phone's platform services on the desktop: it loads no ad, needs no consent
 * and answers every purchase unpaid (it only logs the request).
 */
package com.zalratra.makarov.desktop;

import com.zalratra.makarov.PlatformServices;

public class DesktopPlatform implements PlatformServices {

    private void log(String message) {
        System.out.println("DesktopPlatform: " + message);
    }

    @Override
    public void buy1000Diamonds() {
        log("purchase of 1000 diamonds requested; unpaid");
    }

    @Override
    public void buy2000Diamonds() {
        log("purchase of 2000 diamonds requested; unpaid");
    }

    @Override
    public void buy3000Diamonds() {
        log("purchase of 3000 diamonds requested; unpaid");
    }

    @Override
    public void loadInterstitial() {
    }

    @Override
    public void showInterstitial() {
    }

    @Override
    public boolean isInterstitialLoaded() {
        return false;
    }

    @Override
    public void showConsentForm() {
    }

    @Override
    public boolean isLocationInEea() {
        return false;
    }

    @Override
    public void showRewardedAdDialog() {
        log("rewarded ads requested; none on the desktop");
    }
}
