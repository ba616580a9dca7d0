/*
 * Tracks in-flight pending results and completers so they can be failed in bulk. Each entry sits
 * in a synchronized weak map with an alwaysCancel flag, and registering it also attaches a remover
 * that deletes the entry on completion. cancelAll fails only the flagged entries with CANCELED,
 * while failAll fails every entry with INTERRUPTED.
 */
package api.internal.tasks;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class PendingOperationTracker {

    /**
     * Values are the alwaysCancel flags; weak keys let an entry disappear once nothing else
     * references its result or completer.
     */
    final Map<BasePendingResult<?>, Boolean> pendingResults;
    final Map<o5.l_2<?>, Boolean> pendingCompleters;

    public PendingOperationTracker() {
        super();
        this.pendingResults = Collections.synchronizedMap(new WeakHashMap());
        this.pendingCompleters = Collections.synchronizedMap(new WeakHashMap());
    }

    /**
     * Both maps are copied under their own locks before the loops run, so entries removed by
     * completion listeners during iteration touch only the live maps and cannot break the
     * iteration.
     */
    private final void cancelPending(boolean includeAll, Status status) {
        HashMap pendingResultsCopy;
        synchronized (this.pendingResults) {
            pendingResultsCopy = new HashMap(this.pendingResults);
        }

        HashMap pendingCompletersCopy;
        synchronized (this.pendingCompleters) {
            pendingCompletersCopy = new HashMap(this.pendingCompleters);
        }

        for (Object o : pendingResultsCopy.entrySet()) {
            Map.Entry<BasePendingResult<?>, Boolean> entry = (Map.Entry<BasePendingResult<?>, Boolean>) o;
            // With includeAll false, only entries added with alwaysCancel true are failed; for
            // example, a result added with false survives cancelAll but not failAll.
            if(includeAll || entry.getValue()) {
                entry.getKey().m(status);
            }
        }
        for (Object o : pendingCompletersCopy.entrySet()) {
            Map.Entry<o5.l_2<?>, Boolean> entry = (Map.Entry<o5.l_2<?>, Boolean>) o;
            if(includeAll || entry.getValue()){
                // Each completer receives the same status wrapped in an ApiException.
                entry.getKey().d(new ApiException(status));
            }
        }
    }

    final void addPendingResult(BasePendingResult<? extends Result> pendingResult, boolean alwaysCancel) {
        this.pendingResults.put(pendingResult, Boolean.valueOf(alwaysCancel));
        // The remover deletes this entry when the result completes, keeping hasPending and later
        // bulk cancellations limited to unfinished work.
        pendingResult.addStatusListener(new PendingResultRemover(this, pendingResult));
    }

    final <TResult> void addCompleter(o5.l_2<TResult> completionSource, boolean alwaysCancel) {
        this.pendingCompleters.put(completionSource, Boolean.valueOf(alwaysCancel));
        completionSource.a().c(new PendingListenerRemover(this, completionSource));
    }

    /**
     * True while either map still holds an entry; weakly held entries can also drop out without
     * completing.
     */
    final boolean hasPending() { return !this.pendingResults.isEmpty() || !this.pendingCompleters.isEmpty(); }

    public final void cancelAll() { this.cancelPending(false, CalculatorContract.CANCELED); }

    public final void failAll() { this.cancelPending(true, StatusConstants.INTERRUPTED); }

}
