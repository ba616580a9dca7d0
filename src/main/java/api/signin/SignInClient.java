/*
 * Sign-in client contract that adds disconnect and a way to set sign-in callbacks to Api.Client.
 */
package api.signin;

import com.google.android.gms.common.api.Api;

public interface SignInClient extends Api.Client
{
    void disconnect();

    void setSignInCallbacks(m5.d_2 signInCallbacks);
}
