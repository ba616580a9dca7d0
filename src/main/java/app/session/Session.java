/*
 * Persists the signed-in state and per-screen settings as keys of a single private
 * SharedPreferences file. init builds the one shared instance from the application context, and
 * callers then reach it through getInstance or current, which return null until init has run. Each
 * typed getter and setter reads or writes one key through small helpers. Setters apply their edits
 * asynchronously, while reads see the new value at once. clear wipes the file except for the
 * server list, the chosen server, the language and the push token. The KeyValueCache entries live
 * in the same file under a "cache_" prefix.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.user.User2;

/**
 * The signed-in state kept across starts: tokens, the user's id, the chosen lender position,
 * the passcode, the chosen server and the screens' saved settings, all in one SharedPreferences
 * file. App calls init once; everything else reaches it through getInstance.
 */
public class Session {

    /**
     * Renaming this file name or any key below leaves the values already stored under the old
     * names unread.
     */
    private static final String PREFERENCES_NAME = "session";

    private static final String KEY_SESSION_TOKEN = "session_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_PUSH_TOKEN = "push_token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_NEW_RENNERO_COUNT = "new_rennero_count";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_LENDER_POSITION = "lender_position_id";
    private static final String KEY_LENDER_CHANGED = "lender_changed";
    private static final String KEY_PASSCODE = "passcode";
    private static final String KEY_PASSCODE_ENABLED = "passcode_enabled";
    private static final String KEY_AUTO_LOGIN = "auto_login_enabled";
    private static final String KEY_SESSION_EXPIRED = "session_expired";
    private static final String KEY_LENDER = "lender";
    private static final String KEY_LENDER_PROFILE_LOADED = "lender_profile_loaded";
    private static final String KEY_FIRST_START = "first_start_after_login";
    private static final String KEY_FILTER_APPLIED = "filter_applied";
    private static final String KEY_LOAN_FIELD_EDITED = "loan_field_edited";
    private static final String KEY_ADDED_SERVERS = "added_servers";
    private static final String KEY_BASE_URL = "base_url";
    private static final String KEY_CACHE_PREFIX = "cache_";
    private static final String KEY_ONBOARDING_COMPLETED = "onboarding_completed";
    private static final String KEY_ONBOARDING_LONG_AGO = "onboarding_completed_long_ago";
    private static final String KEY_UNREAD_NOTIFICATIONS = "unread_notifications";
    private static final String KEY_LOAD_ALL_FOLDERS = "load_all_folders";
    private static final String KEY_CONTACTS_UPDATED = "contacts_updated";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_EXTERNAL_FLOW = "external_flow";
    private static final String KEY_SAVED_FILTER = "saved_filter";
    private static final String KEY_LOS_PROMPT = "los_prompt_pending";
    private static final String KEY_LENDER_FULL_ACCESS = "lender_full_access";
    private static final String KEY_AMOUNT_FILTER = "amount_filter_enabled";
    private static final String KEY_TYPE_FILTER = "type_filter_enabled";
    private static final String KEY_HIDE_ARCHIVED = "hide_archived_loans";
    private static final String KEY_ONLY_PENDING = "show_only_pending_invitations";
    private static final String KEY_ONLY_REGISTERED = "show_only_registered_users";
    private static final String KEY_REQUESTED_LOAN_AMOUNT = "borrowerRequestedLoanAmount";
    private static final String KEY_DOWN_PAYMENT_PERCENT = "downPaymentPercent";
    private static final String KEY_PURCHASE_PRICE = "estimatedPurchasePrice";

    /** The session App set up; null before init. */
    public static volatile Session instance;

    /**
     * Opened on the application context, so the Session does not hold on to the Activity that
     * created it.
     */
    public final SharedPreferences preferences_;

    public Session(Context context) {
        preferences_ = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every call replaces the shared instance. The field is volatile, so getInstance on other
     * threads sees the new one.
     */
    public static synchronized Session init(Context context) {
        instance = new Session(context);
        return instance;
    }

    public static Session getInstance() {
        return instance;
    }

    public static Session current() {
        return instance;
    }

    private String getString(String key) {
        // null for a key that was never set, which the token and id getters pass on to their
        // callers.
        return preferences_.getString(key, null);
    }

    private void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // value is readable before the write ends.
        preferences_.edit().putString(key, value).apply();
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        return preferences_.getBoolean(key, defaultValue);
    }

    private void putBoolean(String key, boolean value) {
        preferences_.edit().putBoolean(key, value).apply();
    }

    /** Forgets the signed-in user, the tokens and the per-user settings; servers stay. */
    public void clear() {
        // These four values are read before the clear so they can be written back in the same
        // edit, leaving the rest of the file empty.
        Set<String> servers = getAddedServers();
        String baseUrl = getBaseUrl();
        String language = getString(KEY_LANGUAGE);
        String pushToken = getString(KEY_PUSH_TOKEN);
        // The clear and the puts are applied together, so no reader sees the file without the
        // server list.
        preferences_.edit().clear()
                .putStringSet(KEY_ADDED_SERVERS, servers)
                .putString(KEY_BASE_URL, baseUrl)
                .putString(KEY_LANGUAGE, language)
                .putString(KEY_PUSH_TOKEN, pushToken)
                .apply();
    }

    // Tokens

    public String getSessionToken() {
        return getString(KEY_SESSION_TOKEN);
    }

    public void setSessionToken(String token) {
        putString(KEY_SESSION_TOKEN, token);
    }

    public void setToken(String token) {
        // setToken and saveToken are other names for setSessionToken and write the same key.
        setSessionToken(token);
    }

    public void saveToken(String token) {
        setSessionToken(token);
    }

    public String getAuthToken() {
        return getSessionToken();
    }

    public boolean hasSession() {
        // A session needs the logged-in flag, a user id and a session token together; a stored
        // token on its own is not enough.
        return isLoggedIn() && getUserId() != null && getSessionToken() != null;
    }

    public String getRefreshToken() {
        return getString(KEY_REFRESH_TOKEN);
    }

    public void setRefreshToken(String token) {
        putString(KEY_REFRESH_TOKEN, token);
    }

    public String getDeviceToken() {
        return getString(KEY_DEVICE_TOKEN);
    }

    public void setDeviceToken(String token) {
        putString(KEY_DEVICE_TOKEN, token);
    }

    public void savePushToken(String token) {
        putString(KEY_PUSH_TOKEN, token);
    }

    // The signed-in user

    public boolean isLoggedIn() {
        return getBoolean(KEY_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean loggedIn) {
        putBoolean(KEY_LOGGED_IN, loggedIn);
    }

    public String getUserId() {
        return getString(KEY_USER_ID);
    }

    public void setUserId(String userId) {
        putString(KEY_USER_ID, userId);
    }

    /**
     * What the API's per-account routes take as their access_token (LoanRepository passes it so):
     * the session token, as RequestUtils.getUserId gives it to the other routes.
     */
    public String getAccountId() {
        return getSessionToken();
    }

    public String getEmail() {
        return getString(KEY_EMAIL);
    }

    public void setEmail(String email) {
        putString(KEY_EMAIL, email);
    }

    public int getNewRenneRoCount() {
        // -1 when no count was ever stored, which is different from a stored 0.
        return preferences_.getInt(KEY_NEW_RENNERO_COUNT, -1);
    }

    public void setNewRenneRoCount(int count) {
        preferences_.edit().putInt(KEY_NEW_RENNERO_COUNT, count).apply();
    }

    /** The signed-in user, or null when no one is signed in. */
    public User2 getCurrentUser() {
        // Returns null whenever the logged-in flag is off, even if AuthSession still holds a user.
        return isLoggedIn() ? AuthSession.getAuthorizedUser() : null;
    }

    // Lender position

    /** The chosen lender position's id, "" when none was chosen. */
    public String getLenderPositionId() {
        return preferences_.getString(KEY_LENDER_POSITION, "");
    }

    /** Stores the chosen position; changed tells that the user picked it (not a default). */
    public void setLenderPosition(String lenderPositionId, boolean changed) {
        // Both keys are written in one edit so the position and its changed flag are applied
        // together.
        preferences_.edit()
                .putString(KEY_LENDER_POSITION, lenderPositionId)
                .putBoolean(KEY_LENDER_CHANGED, changed)
                .apply();
    }

    /** A new lender position means new folders: the list loads whole again and filters restart. */
    public void onLenderChanged() {
        // Resets the filter flag and marks the next start as the first one after login, so the
        // screens read both again.
        preferences_.edit()
                .putBoolean(KEY_LENDER_CHANGED, true)
                .putBoolean(KEY_FILTER_APPLIED, false)
                .putBoolean(KEY_FIRST_START, true)
                .apply();
    }

    public void setLender(boolean lender) {
        putBoolean(KEY_LENDER, lender);
    }

    public boolean isLender() {
        return getBoolean(KEY_LENDER, false);
    }

    public void setLenderProfileLoaded(boolean loaded) {
        putBoolean(KEY_LENDER_PROFILE_LOADED, loaded);
    }

    public boolean isLenderProfileLoaded() {
        return getBoolean(KEY_LENDER_PROFILE_LOADED, false);
    }

    public boolean isLenderFullAccess() {
        // Defaults to true when nothing was stored; there is no setter for this key here.
        return getBoolean(KEY_LENDER_FULL_ACCESS, true);
    }

    // Passcode and sign-in options

    public String getPasscode() {
        return getString(KEY_PASSCODE);
    }

    public void setPasscode(String passcode) {
        putString(KEY_PASSCODE, passcode);
    }

    public boolean getPasscodeEnabled() {
        return getBoolean(KEY_PASSCODE_ENABLED, false);
    }

    public void setPasscodeEnabled(boolean enabled) {
        putBoolean(KEY_PASSCODE_ENABLED, enabled);
    }

    public boolean isAutoLoginEnabled() {
        return getBoolean(KEY_AUTO_LOGIN, false);
    }

    public void setAutoLoginEnabled(boolean enabled) {
        putBoolean(KEY_AUTO_LOGIN, enabled);
    }

    public boolean isSessionExpired() {
        return getBoolean(KEY_SESSION_EXPIRED, false);
    }

    public void setSessionExpired(boolean expired) {
        putBoolean(KEY_SESSION_EXPIRED, expired);
    }

    // Servers

    /** The servers the user added on the base-URL screen. */
    public Set<String> getAddedServers() {
        // The set that getStringSet returns must not be modified, so a copy is returned. The two
        // methods below edit that copy and write it back.
        return new HashSet<>(preferences_.getStringSet(KEY_ADDED_SERVERS, new HashSet<String>()));
    }

    public void setServerUrl(String url) {
        Set<String> servers = getAddedServers();
        // Adding a URL that is already present leaves the set unchanged, and removing a missing
        // one does nothing.
        servers.add(url);
        preferences_.edit().putStringSet(KEY_ADDED_SERVERS, servers).apply();
    }

    public void removeServerUrl(String url) {
        Set<String> servers = getAddedServers();
        servers.remove(url);
        preferences_.edit().putStringSet(KEY_ADDED_SERVERS, servers).apply();
    }

    /** The server chosen on the base-URL screen, null while the built-in one is used. */
    public String getBaseUrl() {
        return getString(KEY_BASE_URL);
    }

    public void setBaseUrl(String baseUrl) {
        putString(KEY_BASE_URL, baseUrl);
    }

    // Cache of KeyValueCache

    public void saveCache(Map<String, String> values) {
        SharedPreferences.Editor editor = preferences_.edit();
        // Every existing "cache_" key is removed first, so an entry absent from values does not
        // survive. The removals and the new puts go through one editor and apply together.
        for (String key : preferences_.getAll().keySet()) {
            if (key.startsWith(KEY_CACHE_PREFIX)) {
                editor.remove(key);
            }
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(KEY_CACHE_PREFIX + entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public HashMap<String, String> cachedValues() {
        HashMap<String, String> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences_.getAll().entrySet()) {
            // Only String values with the prefix are returned, with the prefix cut off; for
            // example "cache_rate" gives the key "rate".
            if (entry.getKey().startsWith(KEY_CACHE_PREFIX) && entry.getValue() instanceof String) {
                result.put(entry.getKey().substring(KEY_CACHE_PREFIX.length()), (String) entry.getValue());
            }
        }
        return result;
    }

    // Screens' state

    public boolean isFirstStartAfterLogin() {
        // Defaults to true, so a fresh or cleared file counts as a first start.
        return getBoolean(KEY_FIRST_START, true);
    }

    public void setFirstStartAfterLogin(boolean firstStart) {
        putBoolean(KEY_FIRST_START, firstStart);
    }

    public boolean isFilterApplied() {
        return getBoolean(KEY_FILTER_APPLIED, false);
    }

    public void setFilterApplied(boolean applied) {
        putBoolean(KEY_FILTER_APPLIED, applied);
    }

    public boolean hasActiveFilter() {
        // Reads the same key as isFilterApplied.
        return isFilterApplied();
    }

    public boolean amountFilterEnabled() {
        return getBoolean(KEY_AMOUNT_FILTER, false);
    }

    public boolean typeFilterEnabled() {
        return getBoolean(KEY_TYPE_FILTER, false);
    }

    public boolean isLoanFieldEdited() {
        return getBoolean(KEY_LOAN_FIELD_EDITED, false);
    }

    public void setLoanFieldEdited(boolean edited) {
        putBoolean(KEY_LOAN_FIELD_EDITED, edited);
    }

    public boolean isOnboardingDone() {
        return getBoolean(KEY_ONBOARDING_COMPLETED, false);
    }

    public void setOnboardingCompleted(boolean completed) {
        putBoolean(KEY_ONBOARDING_COMPLETED, completed);
    }

    public void setOnboardingCompletedLongAgo(boolean longAgo) {
        putBoolean(KEY_ONBOARDING_LONG_AGO, longAgo);
    }

    public void resetUnreadNotifications() {
        // Only resets the count; no getter for it is shown in this class.
        preferences_.edit().putInt(KEY_UNREAD_NOTIFICATIONS, 0).apply();
    }

    public boolean isLoadAllFolders() {
        return getBoolean(KEY_LOAD_ALL_FOLDERS, false);
    }

    public boolean isContactsUpdated() {
        return getBoolean(KEY_CONTACTS_UPDATED, false);
    }

    public void setContactsUpdated(boolean updated) {
        putBoolean(KEY_CONTACTS_UPDATED, updated);
    }

    public boolean isExternalFlow() {
        return getBoolean(KEY_EXTERNAL_FLOW, false);
    }

    public boolean isLosPromptPending() {
        return getBoolean(KEY_LOS_PROMPT, false);
    }

    public void setLosPromptPending(boolean pending) {
        putBoolean(KEY_LOS_PROMPT, pending);
    }

    public String getSavedFilter() {
        return preferences_.getString(KEY_SAVED_FILTER, "");
    }

    public void saveFilter(String filter) {
        putString(KEY_SAVED_FILTER, filter);
    }

    public boolean isHideArchivedLoans() {
        return getBoolean(KEY_HIDE_ARCHIVED, false);
    }

    public void setHideArchivedLoans(boolean hide) {
        putBoolean(KEY_HIDE_ARCHIVED, hide);
    }

    public boolean isShowOnlyPendingInvitations() {
        return getBoolean(KEY_ONLY_PENDING, false);
    }

    public void setShowOnlyPendingInvitations(boolean show) {
        putBoolean(KEY_ONLY_PENDING, show);
    }

    public boolean isShowOnlyRegisteredUsers() {
        return getBoolean(KEY_ONLY_REGISTERED, false);
    }

    public void setShowOnlyRegisteredUsers(boolean show) {
        putBoolean(KEY_ONLY_REGISTERED, show);
    }

    // Language

    /** The app's language: the one chosen, else the device's. */
    public String getLocale() {
        String language = getString(KEY_LANGUAGE);
        // Falls back to the device language code when none is stored, for example after clear if
        // no language was ever chosen.
        return language != null ? language : Locale.getDefault().getLanguage();
    }

    public void setLanguage(String language) {
        putString(KEY_LANGUAGE, language);
    }

    // The borrower's loan figures that a smart form sends along

    public String getBorrowerRequestedLoanAmount() {
        // These keys have no setters here; each getter returns null until something else writes
        // the key.
        return getString(KEY_REQUESTED_LOAN_AMOUNT);
    }

    public String getDownPaymentPercent() {
        return getString(KEY_DOWN_PAYMENT_PERCENT);
    }

    public String getEstimatedPurchasePrice() {
        return getString(KEY_PURCHASE_PRICE);
    }

}
