/*
 * Wraps the app's private preferences file, named after the package, with boolean reads and writes
 * keyed by string.
 */
package com.bravador.guo.kk;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private final SharedPreferences prefs;

    private PrefsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    // Android keeps one SharedPreferences per name, so every instance shares the saved values.
    public static PrefsStore getInstance(Context context) {
        return new PrefsStore(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getBoolean straight after sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }
}
