/*
 * Declares every call the shared game code makes into the platform. GameApp keeps the instance in
 * its static platform field, where AdState and the menu read it, and tests pass in a recording or
 * Robolectric-driven implementation.
 */
package com.zalratra.makarov;

/**
 * What the game asks of the platform it runs on: purchases, interstitial ads and the consent form.
 * AndroidLauncher implements it on the phone.
 */
public interface PlatformServices {

	void buy1000Diamonds();

	void buy2000Diamonds();

	void buy3000Diamonds();

	/**
	 * Requests an interstitial, unless one is already held.
	 */
	void loadInterstitial();

	void showInterstitial();

	boolean isInterstitialLoaded();

	void showConsentForm();

	/**
	 * True where the consent form applies, so the menu offers the privacy button.
	 */
	boolean isLocationInEea();

	void showRewardedAdDialog();
}
