/*
 * Gathers one connection result and message per ApiKey, then completes a single completion source
 * when the remaining count reaches zero. If any result's v() was false, it completes through b
 * with an AvailabilityException; otherwise it completes through c with the message map.
 */
package api.internal.tasks;

import com.google.android.gms.common.api.AvailabilityException;

import java.util.Map;
import java.util.Set;

public final class ResultAggregator {

    private o.a_2<ApiKey<?>, k4.b_2> resultsByKey;
    private o.a_2<ApiKey<?>, String> errorMessagesByKey;
    private o5.l_2<Map<ApiKey<?>, String>> completionSource;
    private int remaining;
    private boolean hasFailure;

    public final void recordResult(ApiKey<?> key, k4.b_2 connectionResult, String message) {
        this.resultsByKey.put(key, connectionResult);
        this.errorMessagesByKey.put(key, message);
        // remaining must start at the number of expected keys. For example, with 2 keys the second
        // call brings it to 0 and completes. A repeated key overwrites its entry but still
        // decrements the count.
        --remaining;
        if(!connectionResult.v()) { this.hasFailure = true; }

        if(remaining == 0) {
            if(this.hasFailure) {
                this.completionSource.b(new AvailabilityException(this.resultsByKey));
            } else {
                this.completionSource.c(this.errorMessagesByKey);
            }
        }

    }

    public final Set<ApiKey<?>> getKeys() { return this.resultsByKey.keySet(); }
}
