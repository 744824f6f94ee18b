/*
 * Wraps one SharedPreferences file so that the rest of the app reads and writes string values
 * under fixed key names. A read of an absent key falls back to a default, and every write goes
 * through apply().
 */
package com.bridatix.wallet.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's values (written by sign-in), and the balances and task flags that the
 * presenters store, in the SharedPreferences file "wallet" under the server's key names.
 */
public class Preferences {
    // True while an installed app's reward window is open.
    public static boolean isUserTime;
    /**
     * Android returns the same object for the name "wallet" anywhere in the process, so values
     * written elsewhere, for example by sign-in or a test, are seen here.
     */
    private final SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        sharedPreferences = context.getSharedPreferences("wallet", Context.MODE_PRIVATE);
    }

    /**
     * Every value is a String. A key stored with another type makes getString throw
     * ClassCastException.
     */
    private String get(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    private void put(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put already sees the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * These three keys have no setter in this class, so they are only read here; token and
     * uniqueId give an empty string when they were never written.
     */
    public String getToken() { return get("token", ""); }
    public String getUniqueId() { return get("uniqueId", ""); }
    // Minutes.
    public String getInstallDuration() { return get("installDuration", "5"); }
    public String getTodaysTask() { return get("todays_task", "0"); }

    /**
     * Setters store the string as given, with no parsing. Some key names differ from the method
     * names, for example setTotalBalance writes "totalbalance" and setReedemBalance writes
     * "redeem_balance".
     */
    public void setNetBalance(String value) { put("net_balance", value); }
    public void setTotalBalance(String value) { put("totalbalance", value); }
    public void setReedemBalance(String value) { put("redeem_balance", value); }
    public void setSpin(String value) { put("spin", value); }
    public void setVideoShow(String value) { put("video_show", value); }
    public void setQuiz(String value) { put("quiz", value); }
    public void setvocuballary(String value) { put("vocuballary", value); }
    public void setClickAd(String value) { put("click_ad", value); }
    public void setDailyCheckIn(String value) { put("daily_check_in", value); }
    public void setRatingDone(String value) { put("rating_done", value); }
    public void setFbShare(String value) { put("fb_share", value); }
    public void setWhatsAppShare(String value) { put("whats_app_share", value); }
    public void setParentCodeVerify(String value) { put("parent_code_verify", value); }
    public void setAppInstallVerify(String value) { put("app_install_verify", value); }
    public void setTodaysTask(String value) { put("todays_task", value); }
    public void setYouTubeSubscriber(String value) { put("you_tube_subscriber", value); }
    public void setaddvertceClickRandomNo(String value) { put("addvertce_click_random_no", value); }
}
