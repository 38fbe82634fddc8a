/*
 * Decides on each launch whether to show a rate-the-app dialog, keeping its counters in the
 * "apprater" SharedPreferences file. checkRatePrompt updates the launch count and first-launch
 * time, then calls showRateDialog once both thresholds pass. The dialog's buttons open the store
 * page and stop prompts, close it for now, or stop prompts without rating.
 */
package com.zalratra.makarov;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
    /**
     * Once dontshowagain is set, this returns at once, so neither the count nor the dialog changes
     * after that.
     */
    public static void checkRatePrompt(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        final SharedPreferences.Editor editor = prefs.edit();

        // Example: the first launch stores count 1 and the current time. A second launch 3 hours
        // later has count 2 but is under 86,400,000 ms, so no dialog appears. A third launch 25
        // hours in shows it, and so does each later launch until a choice sets dontshowagain.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);

        // 0 means no time has been stored, so the first run records the current time.
        Long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunch);
        }

        // Диалог оценки показывается начиная со второго запуска и не ранее чем через 24 часа после первого
        if (launchCount >= 2 && (System.currentTimeMillis() >= firstLaunch + (long) 24 * 60 * 60 * 1000)) {
            showRateDialog(context, editor);
        }

        // Saves the count even when the dialog is shown; "Rate" and "No thanks" later commit through
        // this same editor.
        editor.apply();
    }

    /**
     * With a null editor, "Rate" and "No thanks" save nothing.
     */
    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(R.string.rate_app_title);

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(context);
        tv.setText(R.string.rate_description);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        Button b1 = new Button(context);
        b1.setText(R.string.rate);
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalratra.makarov")));
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b1);

        Button b2 = new Button(context);
        // Remind only closes the dialog; nothing is saved, so the next qualifying launch shows it
        // again.
        b2.setText(R.string.remind);
        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll.addView(b2);

        Button b3 = new Button(context);
        b3.setText(R.string.no_thanks);
        b3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b3);

        dialog.setContentView(ll);
        dialog.show();
    }
}
