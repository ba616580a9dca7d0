/*
 * Subclass of GoogleApiClient that keeps a feature name, fixed once at construction.
 */
package api.internal.tasks;

import com.google.android.gms.common.api.GoogleApiClient;

public class ApiFeatureException extends GoogleApiClient {

    private final String featureName;

    public ApiFeatureException(String featureName) {
        super();
        this.featureName = featureName;
    }

}
