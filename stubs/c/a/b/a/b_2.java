/* Stand-in for the consent SDK (not the real SDK), under the names AndroidLauncher uses: only the members it calls. */
package c.a.b.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The consent form: a dialog whose dismissal, answered or not, leaves the status OBTAINED.
 */
public class b_2 {

    /** Form dismissed. */
    public interface a_2 {
        void a(e formError);
    }

    private final c_2 information;

    b_2(c_2 information) {
        this.information = information;
    }

    public void show(Activity activity, final a_2 dismissed) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("Allow personalised ads?")
                .setPositiveButton("Consent", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                information.status = 3;
                dismissed.a(null);
            }
        });
        dialog.show();
    }
}
