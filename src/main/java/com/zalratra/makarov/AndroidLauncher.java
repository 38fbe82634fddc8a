/*
 * Hosts the libGDX game on Android and implements PlatformServices for it: rewarded-dialog
 * rewards, consent checks, interstitial ads and the rate prompt. onCreate starts the game and may
 * show the rate prompt. Unless ads were removed in GameSettings, it then starts the consent step,
 * which ends in initMobileAds and the first interstitial load. Ad callbacks change interstitialAd,
 * interstitialLoaded and AdState.adFinished; showInterstitial, loadInterstitial and
 * isInterstitialLoaded read them. Methods that touch dialogs or ads post their work to the main
 * looper, so that work runs on the main thread.
 */
package com.zalratra.makarov;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import c.a.b.a.b_2;
import c.a.b.a.c_2;
import c.a.b.a.d;
import c.a.b.a.e;
import c.a.b.a.f;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zalratra.makarov.audio.GameSettings;
import com.zalratra.makarov.levelselect.AdState;
import com.zalratra.makarov.levelselect.LevelSelectScreen;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AndroidLauncher extends AndroidApplication implements PlatformServices {

	static final String TAG = AndroidLauncher.class.getSimpleName() + "_debug";
	/**
	 * Taken while the activity is constructed; used as the Context for the reward dialog,
	 * interstitial loading and consent form loading.
	 */
	final Context context = getContext();

	private c_2 consentInformation;

	/**
	 * Null before the first load, after a failed load and after a show; loadInterstitial only
	 * requests a new ad while this is null.
	 */
	private InterstitialAd interstitialAd;

	/**
	 * True from a successful load until the ad is dismissed. After a show it stays true while
	 * interstitialAd is already null. isInterstitialLoaded returns this flag.
	 */
	private boolean interstitialLoaded;

	private GameSettings gameSettings;

	private String publisherId = "pub-0000000000000000"; // ВСТАВЬТЕ ВАШ ИДЕНТИФИКАТОР
	// Ссылка на Политику Конфиденциальности
	private String privacyPolicyUrl = "http://apps.example/privacy.html";

	/**
	 * Array index is the integer from getConsentStatus(), so the order must stay 0..3; the numeric
	 * checks in isLocationInEea and showConsentFormIfRequired use the same codes.
	 */
	String[] consentStatusNames = new String[]{"UNKNOWN", "NOT_REQUIRED", "REQUIRED", "OBTAINED"};

	/**
	 * Indexed by getConsentType(), so the entries must stay in code order 0..2.
	 */
	String[] consentTypeNames = new String[]{"UNKNOWN", "NON_PERSONALIZED", "PERSONALIZED"};

	/**
	 * Builds a cancelable two-button dialog: the positive button calls grantReward, and the
	 * negative one only closes it. It must run on the main thread, which showRewardedAdDialog
	 * ensures by posting it.
	 */
	private void showWatchAdsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.rewarded_dialog_descr);
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(R.string.watch_ads, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				grantReward();
			}
		});

		Dialog dialog = builder.create();
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Called only from onCreate, and only when ads are not removed. The consentInformation it
	 * stores is later read by loadInterstitial, isLocationInEea and showConsentFormIfRequired.
	 */
	private void initConsentInfo() {

		d params = new d.a_2().b(false).a();

		consentInformation = f.a(this);

		// The status and type integers index the name arrays directly, so they must stay within
		// 0..3 and 0..2.
		Gdx.app.log(TAG, "getConsentInformation: consentInformation.getConsentStatus() = " + consentStatusNames[consentInformation.getConsentStatus()]);

		Gdx.app.log(TAG, "getConsentInformation: consentInformation.getConsentType() = " + consentTypeNames[consentInformation.getConsentType()]);

		consentInformation.requestConsentInfoUpdate(this, params, new c_2.b_2() {
			@Override
			public void a() {
				Gdx.app.log(TAG, "onConsentInfoUpdateSuccess()");
				Gdx.app.log(TAG, "consentInformation.getConsentStatus() = " + consentStatusNames[consentInformation.getConsentStatus()]);
				Gdx.app.log(TAG, "consentInformation.getConsentType() = " + consentTypeNames[consentInformation.getConsentType()]);

				// With a form available, ads start only after showConsentFormIfRequired sees a
				// status other than REQUIRED. Without one, ads start at once.
				if (consentInformation.isConsentFormAvailable()) {

					Gdx.app.log(TAG, "consentInformation.isConsentFormAvailable() = " + consentInformation.isConsentFormAvailable());
					showConsentFormIfRequired();

				} else {

					initMobileAds();
				}

			}
		}, new c_2.a_2() {
			@Override
			public void a(e formError) {
				// This listener starts no ads. They can still start later if showConsentForm is
				// called and the form flow reaches initMobileAds.
				Gdx.app.log(TAG, "Consent Info update failure, formError = " + formError.a());
			}
		});
	}

	/**
	 * On success the ad is stored, its callbacks are attached before it is marked loaded, and
	 * AdState.adFinished is reset to false. On failure the ad and flag are cleared, and no retry
	 * is scheduled here.
	 */
	private void requestInterstitial(AdRequest request) {
		Gdx.app.log(TAG, "initInterstitial");
		InterstitialAd.load(context, "ca-app-pub-0000000000000000/0000000000", request,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd ad) {
						super.onAdLoaded(ad);
						interstitialAd = ad;
						setInterstitialCallbacks();
						interstitialLoaded = true;
						AdState.adFinished = false;
						Gdx.app.log(TAG, "interstitial onLoaded");
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						super.onAdFailedToLoad(loadAdError);
						interstitialAd = null;
						interstitialLoaded = false;

						Gdx.app.log(TAG, "interstitial: loadAdError.getMessage() = " + loadAdError.getMessage());
					}
				});
	}

	private void initMobileAds() {
		Gdx.app.log(TAG, "initMobileAds()");

		// The test device list is set before initialize, so it applies to every later request. The
		// first interstitial is requested only once initialization completes.
		RequestConfiguration configuration = MobileAds.getRequestConfiguration().toBuilder().setTestDeviceIds(
				Arrays.asList("CC706B105BD47CEAD93350218411B52A", "BAF2085A443667FC3E45E268169533C1")).build();
		MobileAds.setRequestConfiguration(configuration);

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				Gdx.app.log(TAG, "MobileAds onInitializationComplete");

				loadInterstitial();
			}
		});
	}

	/**
	 * Shows the form whatever the current status. When the form's callback fires, it hands over to
	 * showConsentFormIfRequired, which may start ads.
	 */
	private void loadConsentForm () {
		f.b(context, new f.b_2() {
			@Override
			public void onConsentFormLoadSuccess(b_2 consentForm) {
				consentForm.show(AndroidLauncher.this, new b_2.a_2() {
					@Override
					public void a(e formError) {
						showConsentFormIfRequired();
					}
				});
			}
		} , new f.a_2() {
			@Override
			public void onConsentFormLoadFailure(e formError) {
				Gdx.app.log(TAG, "onConsentFormLoadFailure = " + formError.toString());
			}
		});
	}

	private void logDebug(String message) {
		Gdx.app.log(TAG, message);
	}

	/**
	 * Showing clears interstitialAd so that loadInterstitial may request a new one. Dismissal
	 * clears the flag and reloads. A failed show keeps both the ad and the flag.
	 */
	private void setInterstitialCallbacks () {
		interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				super.onAdDismissedFullScreenContent();
				Gdx.app.log(TAG, "onAdDismissedFullScreenContent()");

				// adFinished is set on show, dismissal and failed show alike. In this class only
				// onAdLoaded sets it back to false.
				AdState.adFinished = true;
				interstitialLoaded = false;
				// onAdShowedFullScreenContent has already nulled interstitialAd, so this call
				// passes loadInterstitial's null check and requests a fresh ad.
				loadInterstitial();
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				super.onAdFailedToShowFullScreenContent(adError);
				Gdx.app.log(TAG, "onAdFailedToShowFullScreenContent()");

				AdState.adFinished = true;
			}

			@Override
			public void onAdImpression() {
				super.onAdImpression();
				Gdx.app.log(TAG, "onAdImpression()");
			}

			@Override
			public void onAdShowedFullScreenContent() {
				super.onAdShowedFullScreenContent();
				Gdx.app.log(TAG, "onAdShowedFullScreenContent()");

				AdState.adFinished = true;
				interstitialAd = null;
			}
		});
	}

	public void checkRateApp() {
		AppRater.checkRatePrompt(this);
	}

	public void grantReward() {
		// Runs on the main thread. Example: a purse of 250 becomes 350, is saved, and then
		// LevelSelectScreen.rebuildRequested is set.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				gameSettings.playersPurse += 100; // the free-diamond reward: one first-level upgrade's price
				gameSettings.save();
				LevelSelectScreen.rebuildRequested = true;
			}
		});
	}

	@Override
	public void buy3000Diamonds() {
		Log.d(TAG, "Buy 3000 diamonds button clicked.");
		Log.d(TAG, "Launching purchase flow for diamonds.");
	}

	@Override
	public void loadInterstitial() {
		Gdx.app.log(TAG, "loadInterstitial()");
		// The null check runs on the main thread, where the ad callbacks also change
		// interstitialAd. The log lines read consentInformation, so initConsentInfo must have run
		// before this is called.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (interstitialAd == null) {

					Gdx.app.log(TAG, "create interstitial ad, consent status: " + consentStatusNames[consentInformation.getConsentStatus()]);

					Gdx.app.log(TAG, "create interstitial ad, consent type: " + consentTypeNames[consentInformation.getConsentType()]);

					AdRequest request = new AdRequest.Builder().build();
					requestInterstitial(request);
				}
			}
		});
	}

	@Override
	public void buy2000Diamonds() {
		Log.d(TAG, "Buy 2000 diamonds button clicked.");
		Log.d(TAG, "Launching purchase flow for diamonds.");
	}

	@Override
	public void showConsentForm() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loadConsentForm();
			}
		});
	}

	@Override
	public void buy1000Diamonds() {
		Log.d(TAG, "Buy 1000 diamonds button clicked.");
		Log.d(TAG, "Launching purchase flow for diamonds.");
	}

	@Override
	public boolean isLocationInEea() {
		// Устанавливаем потоки
		ExecutorService executorService = Executors.newFixedThreadPool(1);

		Future<Boolean> future = executorService.submit(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// 2 = REQUIRED, 3 = OBTAINED
				boolean result = consentInformation.getConsentStatus() == 2
						|| consentInformation.getConsentStatus() == 3;

				Gdx.app.log(TAG, "res in isLocationInEea() = " + result);

				return result;
			}
		});

		Boolean result = false;
		try {
			result = future.get();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// A new pool is created on each call; shutdown lets its single worker thread end.
		executorService.shutdown();
		logDebug("Request Location In Eea = " + result);

		return result;
	}

	@Override
	public synchronized boolean isInterstitialLoaded() {
		// Устанавливаем потоки
		ExecutorService executorService = Executors.newFixedThreadPool(1);

		Future<Boolean> future = executorService.submit(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return interstitialLoaded;
			}
		});

		boolean result = false;
		try {
			result = future.get();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		executorService.shutdown();
		Gdx.app.log(TAG, "**************** isInterstitial loaded from isInterstitialLoaded() " + interstitialLoaded + ", result = " + result);

		return result;
	}

	@Override
	public void showRewardedAdDialog() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				showWatchAdsDialog();
			}
		});
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useImmersiveMode = true;

		final GameApp app = new GameApp(this);
		initialize(app, config);

		checkRateApp();

		gameSettings = GameSettings.INSTANCE;

		// With ads removed, consentInformation stays null and no interstitial is ever requested.
		if (!gameSettings.isAddRemoved) {
			initConsentInfo();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	@Override
	public void showInterstitial() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (interstitialAd != null) {
					interstitialAd.show(AndroidLauncher.this);
				} else {
					Gdx.app.log(TAG, "**************** The interstitial wasn't loaded yet.");
				}
			}
		});
	}

	/**
	 * Loads a form on each call. While the status stays REQUIRED, each dismissal calls this method
	 * again, so the form reappears until the status changes. A status outside 0..3 does nothing,
	 * and a load failure only logs.
	 */
	public void showConsentFormIfRequired() {
		f.b(context, new f.b_2() {
			@Override
			public void onConsentFormLoadSuccess(b_2 consentForm) {
				Gdx.app.log(TAG, "onConsentFormLoadSuccess() consentInformation.getConsentStatus = " + consentStatusNames[consentInformation.getConsentStatus()]);

				// 2 = REQUIRED
				if (consentInformation.getConsentStatus() == 2) {

					consentForm.show(AndroidLauncher.this, new b_2.a_2() {
						@Override
						public void a(e formError) {
							Gdx.app.log(TAG, "onConsentFormDismissed()");

							showConsentFormIfRequired();
						}
					});
				// 0 = UNKNOWN, 1 = NOT_REQUIRED, 3 = OBTAINED
				} else if (consentInformation.getConsentStatus() == 0
						|| consentInformation.getConsentStatus() == 1
						|| consentInformation.getConsentStatus() == 3) {

					initMobileAds();
				}
			}
		} , new f.a_2() {
			@Override
			public void onConsentFormLoadFailure(e formError) {
				Gdx.app.log(TAG, "onConsentFormLoadFailure = " + formError.toString());
			}
		});
	}
}
