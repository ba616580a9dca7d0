package app.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The fingerprint unlock setting, kept in the app's preferences so it outlives the session. The
 * screens check themselves (DeviceInfo.isFingerprintAvailable) that the device can read a finger.
 */
public final class FingerprintAuthenticator implements FingerprintContract {

    private static final String PREFERENCES_NAME = "fingerprint";
    private static final String KEY_ENABLED = "fingerprint_enabled";

    private static FingerprintAuthenticator instance;

    private final Context appContext;
    private final SharedPreferences preferences;

    private FingerprintAuthenticator(Context appContext) {
        this.appContext = appContext;
        this.preferences = appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** The one authenticator of the running application, made on first use. */
    public static synchronized FingerprintAuthenticator getOrCreate(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new FingerprintAuthenticator(appContext);
        }
        return instance;
    }

    public static FingerprintAuthenticator obtain(Context context) {
        return getOrCreate(context);
    }

    @Override
    public boolean isEnabled() {
        return preferences.getBoolean(KEY_ENABLED, false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }
}
