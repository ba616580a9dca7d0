/*
 * Status listener that the tracker attaches to each pending result. When the result completes,
 * with any status, it removes that result from pendingResults, so a later cancelAll or failAll
 * skips it.
 */
package api.internal.tasks;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

final class PendingResultRemover implements PendingResult.StatusListener {
    private final PendingOperationTracker registry;
    private final BasePendingResult result;

    PendingResultRemover(PendingOperationTracker pendingOperationTracker, BasePendingResult basePendingResult) {
        super();
        this.registry = pendingOperationTracker;
        this.result = basePendingResult;
    }

    @Override
    public final void onComplete(Status status) { this.registry.pendingResults.remove(this.result); }

}
