/* Stand-in for the consent SDK (not the real SDK), under the names AndroidLauncher uses: only the members it calls. */
package c.a.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Entry point: the consent information and the form loader. */
public class f {

    /** Form loaded. */
    public interface b_2 {
        void onConsentFormLoadSuccess(c.a.b.a.b_2 consentForm);
    }

    /** Form failed to load. */
    public interface a_2 {
        void onConsentFormLoadFailure(e formError);
    }

    private static final c_2 information = new c_2();

    public static c_2 a(Context context) {
        return information;
    }

    /**
     * Loads the form on the main looper; it fails while the last update offered none.
     */
    public static void b(Context context, final b_2 success, final a_2 failure) {
        // Ignores the context and loads nothing; the consent SDK fetches its form over the
        // network.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (information.isConsentFormAvailable()) {
                    success.onConsentFormLoadSuccess(new c.a.b.a.b_2(information));
                } else {
                    failure.onConsentFormLoadFailure(new e("No form available"));
                }
            }
        });
    }
}
