package store;

import android.preference.PreferenceManager;

import com.lanvitra.MSApplication;

/**
 * Keeps the e-mail of the last successful login, so the login form can offer it again.
 */
public final class LoginEmailStore {

    private LoginEmailStore() {
    }

    public static void save(String email) {
        PreferenceManager.getDefaultSharedPreferences(MSApplication.getContext())
                         .edit()
                         .putString("pref_key_login_email", email)
                         .apply();
    }
}
