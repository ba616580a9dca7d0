/*
 * Immutable option set passed as Api options to the sign-in builder. equals and hashCode both
 * cover all nine fields, so two option sets count as equal only when every field matches. The only
 * instances come from the private constructor, and DEFAULT is the one created in the static block.
 */
package api.signin;

import com.google.android.gms.common.api.Api;

import m4.s_2;

public final class SignInOptions implements Api.ApiOptions{

    public static final SignInOptions DEFAULT;
    private final boolean forceCodeRequest;
    private final boolean emailRequested;
    private final String accountName;
    private final boolean idTokenRequested;
    private final boolean accessTypeOffline;
    private final String serverClientId;
    private final String hostedDomain;
    /**
     * Boxed Longs let an absent value be null, which is distinct from zero.
     */
    private final Long timeoutMillis;
    private final Long expirationMillis;

    static {
        new SignInOptionsBuilder();
        // DEFAULT is what SignInClientFactory substitutes when apiOptions is null.
        DEFAULT = new SignInOptions(false, false, null, false, null, null, false, null, null);
    }

    private SignInOptions(boolean forceCodeRequest, boolean emailRequested, String accountName, boolean idTokenRequested, String serverClientId, String hostedDomain, boolean accessTypeOffline, Long timeoutMillis, Long expirationMillis) {
        super();
        // The arguments are not stored; every instance holds the default values.
        this.forceCodeRequest = false;
        this.emailRequested = false;
        this.accountName = null;
        this.idTokenRequested = false;
        this.accessTypeOffline = false;
        this.serverClientId = null;
        this.hostedDomain = null;
        this.timeoutMillis = null;
        this.expirationMillis = null;
    }

    /**
     * The Long and String getters can return null; callers must check before unboxing or using the
     * value.
     */
    public final Long getTimeoutMillis() { return this.timeoutMillis; }

    public final String getServerClientId() { return this.serverClientId; }

    public final String getHostedDomain() { return this.hostedDomain; }

    public final Long getExpirationMillis() { return this.expirationMillis; }

    public final String getAccountName() { return this.accountName; }

    @Override
	public final boolean equals(Object object) {
        if(object == this) {
            return true;
        }
        else if(!(object instanceof SignInOptions)) {
            return false;
        }
        else {
            SignInOptions options = (SignInOptions) object;
            // Booleans are compared with ==, and reference-typed fields go through s_2.a; a
            // difference in any of the nine fields yields false.
            return this.forceCodeRequest == options.forceCodeRequest && this.emailRequested == options.emailRequested  && s_2.a(this.accountName, options.accountName) && this.idTokenRequested == options.idTokenRequested && this.accessTypeOffline == options.accessTypeOffline && s_2.a(this.serverClientId, options.serverClientId) && s_2.a(this.hostedDomain, options.hostedDomain) && s_2.a(this.timeoutMillis, options.timeoutMillis) && s_2.a(this.expirationMillis, options.expirationMillis);
        }
    }

    public final boolean isIdTokenRequested() {
        return this.idTokenRequested;
    }

    @Override
	public final int hashCode() {
        // Passes the same nine fields that equals compares, as hashCode must do so that equal
        // objects hash alike.
        return s_2.b(new Object[]{this.forceCodeRequest, this.emailRequested, this.accountName, this.idTokenRequested, this.accessTypeOffline, this.serverClientId, this.hostedDomain, this.timeoutMillis, this.expirationMillis});
    }

    public final boolean isEmailRequested() {
        return this.emailRequested;
    }

    public final boolean isForceCodeRequest() {
        return this.forceCodeRequest;
    }

    public final boolean isAccessTypeOffline() {
        return this.accessTypeOffline;
    }

    /**
     * Stateless builder whose only member is its constructor.
     */
    public static final class SignInOptionsBuilder {
        public SignInOptionsBuilder() {
            super();
        }
    }
}
