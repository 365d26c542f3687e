// Stand-in for the RateThisApp library (not served here): records the install time and counts launches
// and, once they and the days since install reach the thresholds below, asks the user to rate the app.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

public class RateThisApp {
    public static final int INSTALL_DAYS = 7;
    public static final int LAUNCH_TIMES = 10;

    private static final String PREFS = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            try {
                editor.putLong(KEY_INSTALL_DATE, context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).firstInstallTime);
            } catch (PackageManager.NameNotFoundException e) {
                editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
            }
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    public static void showRateDialogIfNeeded(Context context) {
        SharedPreferences prefs = prefs(context);
        long installedFor = System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        if (prefs.getBoolean(KEY_OPT_OUT, false)
                || prefs.getInt(KEY_LAUNCH_TIMES, 0) < LAUNCH_TIMES
                || installedFor < INSTALL_DAYS * DAY_MILLIS) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                    prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
                })
                .setNeutralButton("Later", (dialog, which) -> prefs.edit()
                        .putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
                        .putInt(KEY_LAUNCH_TIMES, 0).apply())
                .setNegativeButton("No, thanks", (dialog, which) -> prefs.edit().putBoolean(KEY_OPT_OUT, true).apply())
                .show();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
