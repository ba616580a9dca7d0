/*
 * Builder behind SignIn.INTERNAL_API that refuses to build: every buildClient call throws
 * NoSuchMethodError, so no client can be created through it.
 */
package api.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class UnsupportedClientFactory extends Api.AbstractClientBuilder {

    UnsupportedClientFactory() { super(); }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, m4.e_2 clientSettings, Object apiOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) { throw new NoSuchMethodError(); }

}
