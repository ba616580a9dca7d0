/*
 * Static helpers that complete a completion source from a Status: success passes the result
 * through c, and any other status goes through b as an ApiException carrying it.
 */
package api.internal.tasks;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class ResultTasks {

    public ResultTasks() {
        super();
    }

    public static <TResult> void completeWithStatus(Status status, TResult result, o5.l_2<TResult> completionSource) {
        if(status.isSuccess()) {
            completionSource.c(result);
        } else {
            completionSource.b(new ApiException(status));
        }

    }

    public static void completeVoidWithStatus(Status status, o5.l_2<Void> completionSource) {
        ResultTasks.completeWithStatus(status, null, completionSource);
    }

    @Deprecated
    public static o5.k_2<Void> toVoidTask(o5.k_2<Boolean> task) { return task.i(new BooleanToVoidContinuation()); }

}
