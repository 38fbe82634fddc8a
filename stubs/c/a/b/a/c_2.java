/* Stand-in for the consent SDK (not the real SDK), under the names AndroidLauncher uses: only the members it calls. */
package c.a.b.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Consent information. Statuses: 0 UNKNOWN, 1 NOT_REQUIRED, 2 REQUIRED, 3 OBTAINED. An update
 * answers the status and form availability set by answerUpdatesWith (a test's own call), by
 * default NOT_REQUIRED with no form.
 */
public class c_2 {

    /** Update succeeded. */
    public interface b_2 {
        void a();
    }

    /** Update failed. */
    public interface a_2 {
        void a(e formError);
    }

    private static int answeredStatus = 1;
    private static boolean answeredFormAvailable;

    int status;
    private boolean formAvailable;

    public static void answerUpdatesWith(int status, boolean formAvailable) {
        answeredStatus = status;
        answeredFormAvailable = formAvailable;
    }

    public int getConsentStatus() {
        return status;
    }

    public int getConsentType() {
        return 0;
    }

    public boolean isConsentFormAvailable() {
        return formAvailable;
    }

    /**
     * Ignores the activity and parameters and never calls failure; the consent SDK fetches the
     * status over the network and reports errors through failure.
     */
    public void requestConsentInfoUpdate(Activity activity, d params, final b_2 success, a_2 failure) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                status = answeredStatus;
                formAvailable = answeredFormAvailable;
                success.a();
            }
        });
    }
}
