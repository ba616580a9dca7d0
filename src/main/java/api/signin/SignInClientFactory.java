/*
 * Builder behind SignIn.API that creates the m5.a_2 client, substituting default options when none
 * are supplied.
 */
package api.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class SignInClientFactory extends Api.AbstractClientBuilder {

    SignInClientFactory() {
        super();
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, m4.e_2 clientSettings,
                                        Object apiOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                        GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {

        SignInOptions options = (SignInOptions) apiOptions;
        // A null options object falls back to DEFAULT, so the client constructor never receives
        // null options from this builder.
        if(options == null) {
            options = SignInOptions.DEFAULT;
        }

        return new m5.a_2(context, looper, true, clientSettings, options, connectionCallbacks, connectionFailedListener);
    }

}
