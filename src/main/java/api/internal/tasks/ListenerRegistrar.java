/*
 * Abstract base that ties a listener key to the remote step performed on an API client for that
 * listener.
 */
package api.internal.tasks;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;

public abstract class ListenerRegistrar<A extends Api.AnyClient, L> {
    private final ListenerHolder.ListenerKey<L> listenerKey;

    protected ListenerRegistrar(ListenerHolder.ListenerKey<L> listenerKey) {
        super();
        this.listenerKey = listenerKey;
    }

    public ListenerHolder.ListenerKey<L> getListenerKey() { return this.listenerKey; }

    /**
     * Subclasses perform the remote step and report its outcome through completionSource; a
     * RemoteException propagates to the caller.
     */
    protected abstract void registerListener(A client, o5.l_2<Boolean> completionSource) throws RemoteException;
}
