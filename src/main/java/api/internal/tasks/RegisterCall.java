/*
 * Listener call that performs registration through its registrar. When the registrar has a key, it
 * stores the registrar and listener pair in the presenter's registration map, where a later
 * unregister call looks it up. Feature checks delegate to the registrar.
 */
package api.internal.tasks;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;

public final class RegisterCall extends BaseListenerCall<Void> {

    private final FileInfo<Api.AnyClient, ?> registrar;
    private final ListenerRegistrar<Api.AnyClient, ?> listenerKey;

    public RegisterCall(LogConfig logConfig, o5.l_2<Void> completer) {
        super(3, completer);
        registrar = logConfig.registrar;
        listenerKey = logConfig.listenerKey;
    }

    @Override
    public final k4.d_2[] getRequiredFeatures(CalculatorContract.Presenter<?> presenter) { return this.registrar.getRequiredFeatures(); }

    @Override
    public final boolean areFeaturesSupported(CalculatorContract.Presenter<?> presenter) { return this.registrar.areFeaturesSupported(); }

    @Override
    public final void executeCall(CalculatorContract.Presenter<?> presenter) throws RemoteException {
        this.registrar.doRegister(presenter.getClient(), completer);
        // The entry is stored only after doRegister returns, so a RemoteException leaves the map
        // unchanged; a registrar with a null key is never stored and cannot be found later.
        if(this.registrar.getKey() != null) { presenter.getRegistrations().put(this.registrar.getKey(), new LogConfig(this.registrar, this.listenerKey)); }

    }

    /**
     * Adds nothing to the tracker, so cancelAll and failAll never reach this call's completer.
     */
    @Override
    public final void trackCompletion(PendingOperationTracker pendingOperationTracker, boolean alwaysCancel) {
    }

}
