package app.fingerprint;

/**
 * Whether the user chose to unlock the app with a fingerprint (the prompt after setting a
 * passcode turns it on; a fresh login turns it off).
 */
public interface FingerprintContract {

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
