/* Stand-in for the consent SDK (not the real SDK), under the names AndroidLauncher uses: only the members it calls. */
package c.a.b.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The consent form: a dialog whose Consent button answers, setting the status OBTAINED. A
 * dismissal without an answer (back, cancel()) leaves the status as it was, REQUIRED while the
 * launcher asks. Every dismissal is reported.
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

    /**
     * Shows a plain dialog with one Consent button and passes null on every dismissal; the consent
     * SDK shows its own form.
     */
    public void show(Activity activity, final a_2 dismissed) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("Allow personalised ads?")
                .setPositiveButton("Consent", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        information.status = 3;
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dismissed.a(null);
            }
        });
        dialog.show();
    }
}
