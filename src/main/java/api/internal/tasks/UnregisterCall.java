/*
 * Listener call that takes a registration out of the presenter's map by listener key and undoes it
 * through the stored pair. Feature queries read the same entry and answer null or false when there
 * is none.
 */
package api.internal.tasks;

import android.os.RemoteException;

public final class UnregisterCall extends BaseListenerCall<Boolean> {

    private final ListenerHolder.ListenerKey<?> listenerKey;

    public UnregisterCall(ListenerHolder.ListenerKey<?> listenerKey, o5.l_2<Boolean> completer) {
        super(4, completer);
        this.listenerKey = listenerKey;
    }

    @Override
    public final k4.d_2[] getRequiredFeatures(CalculatorContract.Presenter<?> presenter) {
        LogConfig registration = presenter.getRegistrations().get(this.listenerKey);
        return registration == null ? null : registration.registrar.getRequiredFeatures();
    }

    @Override
    public final boolean areFeaturesSupported(CalculatorContract.Presenter<?> presenter) {
        LogConfig registration = presenter.getRegistrations().get(this.listenerKey);
        return registration == null ? false : registration.registrar.areFeaturesSupported();
    }

    @Override
    public final void executeCall(CalculatorContract.Presenter<?> presenter) throws RemoteException {
        // remove both reads and deletes the entry, so a second unregister for the same key finds
        // nothing and completes with false through e.
        LogConfig registration = presenter.getRegistrations().remove(this.listenerKey);
        if(registration != null) {
            // The stored ListenerRegistrar performs the remote step with this call's completer,
            // and only afterwards is the registrar's clear run.
            registration.listenerKey.registerListener(presenter.getClient(), completer);
            registration.registrar.clear();
        } else {
            completer.e(Boolean.valueOf(false));
        }

    }

    /**
     * Adds nothing to the tracker, so bulk cancellation never reaches this completer.
     */
    @Override
    public final void trackCompletion(PendingOperationTracker pendingOperationTracker, boolean alwaysCancel) {
    }
}
