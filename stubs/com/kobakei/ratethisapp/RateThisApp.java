/*
 * Stand-in for RateThisApp (io.github.kobakei:ratethisapp), which no registry reachable here
 * serves. A small working replacement of the members the app calls: onCreate counts the app's
 * launches and keeps the day of the first one; showRateDialogIfNeeded asks the user to rate the
 * app once both criteria of the Config are met (so many days since the first launch and so many
 * launches). "Rate now" opens the app's store page and "No, thanks" stop the asking for good;
 * "Later" (or cancelling) starts the count of days and launches again.
 */
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

public final class RateThisApp {
    private static final String PREF_NAME = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "rta_install_date";
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    private static final String KEY_OPT_OUT = "rta_opt_out";

    private static Config sConfig = new Config();

    private RateThisApp() {
    }

    public static void init(Config config) {
        sConfig = config;
    }

    /** Call in the launcher screen's onCreate: counts this launch. */
    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong(KEY_INSTALL_DATE, 0) == 0) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    /** Shows the rate dialog if the criteria are met; returns whether it did. */
    public static boolean showRateDialogIfNeeded(Context context) {
        if (shouldShowRateDialog(context)) {
            showRateDialog(context);
            return true;
        }
        return false;
    }

    private static boolean shouldShowRateDialog(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getBoolean(KEY_OPT_OUT, false)) {
            return false;
        }
        long installDate = prefs.getLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        long threshold = TimeUnit.DAYS.toMillis(sConfig.criteriaInstallDays);
        return prefs.getInt(KEY_LAUNCH_TIMES, 0) >= sConfig.criteriaLaunchTimes
                && System.currentTimeMillis() - installDate >= threshold;
    }

    /**
     * This method is private here, while the library exposes showRateDialog for showing the dialog
     * regardless of the criteria.
     */
    private static void showRateDialog(Context context) {
        // The title, message and button texts are fixed English strings here, while the library
        // takes them from its localized resources or from Config.
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy using this app, would you mind taking a moment to rate it? "
                        + "Thanks for your support!")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    String packageName = context.getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                    optOut(context);
                })
                .setNeutralButton("Later", (dialog, which) -> startCountingAgain(context))
                .setNegativeButton("No, thanks", (dialog, which) -> optOut(context))
                .setOnCancelListener(dialog -> startCountingAgain(context))
                .show();
    }

    private static void startCountingAgain(Context context) {
        prefs(context).edit().putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
                .putInt(KEY_LAUNCH_TIMES, 0).apply();
    }

    private static void optOut(Context context) {
        prefs(context).edit().putBoolean(KEY_OPT_OUT, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the two criteria are kept; the library's Config also sets the dialog texts, the store
     * URL and whether the dialog can be cancelled.
     */
    public static class Config {
        private final int criteriaInstallDays;
        private final int criteriaLaunchTimes;

        /** The library's default criteria: 7 days and 10 launches. */
        public Config() {
            this(7, 10);
        }

        public Config(int criteriaInstallDays, int criteriaLaunchTimes) {
            this.criteriaInstallDays = criteriaInstallDays;
            this.criteriaLaunchTimes = criteriaLaunchTimes;
        }
    }
}
