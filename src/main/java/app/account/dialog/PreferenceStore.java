/*
 * Provides a lazily created shared instance that reads and writes strings in the private
 * "ASHA_Account" SharedPreferences file. A missing key reads as an empty string. Writes use
 * commit, which saves synchronously before returning.
 */
package app.account.dialog;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    public static PreferenceStore instance;

    public static PreferenceStore getInstance() {

        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    public String getString(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("ASHA_Account", Context.MODE_PRIVATE);
        return pref.getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("ASHA_Account", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.commit();
    }

}
