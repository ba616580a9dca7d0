/*
 * Defines two sign-in Api descriptors, each with its own client key and builder. API builds
 * clients from SignInOptions, while INTERNAL_API's builder throws on every build. Profile and
 * email scopes are created in the same static block.
 */
package api.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class SignIn {
    private static final Api.ClientKey<m5.a_2> CLIENT_KEY;
    private static final Api.ClientKey<m5.a_2> INTERNAL_CLIENT_KEY;
    public static final Api.AbstractClientBuilder<m5.a_2, SignInOptions> CLIENT_BUILDER;
    private static final Api.AbstractClientBuilder<m5.a_2, Object> INTERNAL_CLIENT_BUILDER;
    private static final Scope PROFILE_SCOPE;
    private static final Scope EMAIL_SCOPE;
    public static final Api<SignInOptions> API;
    private static final Api<Object> INTERNAL_API;

    static {
        // Each Api gets its own key instance, so the clients built for the two APIs are held under
        // separate keys.
        CLIENT_KEY = new Api.ClientKey();
        INTERNAL_CLIENT_KEY = new Api.ClientKey();
        CLIENT_BUILDER = new SignInClientFactory();
        INTERNAL_CLIENT_BUILDER = new UnsupportedClientFactory();
        PROFILE_SCOPE = new Scope("profile");
        EMAIL_SCOPE = new Scope("email");

        API = new Api("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);
        INTERNAL_API = new Api("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_CLIENT_KEY);
    }

    public SignIn() {
        super();
    }

}
