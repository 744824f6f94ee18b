package com.bridatix.wallet;

import com.bridatix.wallet.utils.Preferences;

/**
 * Creates the preferences that every presenter reads the signed-in user from.
 */
public class Application extends android.app.Application {
    public static Preferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so every screen can read the preferences from its
        // own onCreate.
        preferences = new Preferences(this);
    }
}
