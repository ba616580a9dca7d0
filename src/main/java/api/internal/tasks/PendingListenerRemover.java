/*
 * Completion callback that takes its completer out of the tracker's pending map once the task
 * finishes, so bulk cancellation no longer reaches it.
 */
package api.internal.tasks;

final class PendingListenerRemover implements o5.e_2 {

    private final PendingOperationTracker registry;
    private final o5.l_2 completer;

    PendingListenerRemover(PendingOperationTracker pendingOperationTracker, o5.l_2 completionSource) {
        super();
        this.registry = pendingOperationTracker;
        this.completer = completionSource;
    }

    @Override
    public final void onComplete(o5.k_2 task) { this.registry.pendingCompleters.remove(this.completer); }

}
