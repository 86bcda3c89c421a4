/*
 * Reads and writes the private preferences file common_prefs through one shared instance. Each
 * call fetches the file by name from the context it is given.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.common.UserApp;

/** The app's one preferences file. */
public class SharedPreferencesUtil {
    private static final String FILE = "common_prefs";
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public void setString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but reads see the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Unlike the other accessors, this one uses UserApp.curApp(), so UserApp.onCreate must have
     * run first. Calling it earlier throws a NullPointerException.
     */
    public boolean getBoolean(String key, boolean def) {
        return prefs(UserApp.curApp()).getBoolean(key, def);
    }
}
