/*
 * Forwards client connection-state changes as messages on the owner's handler, so the state is
 * handled on that handler's thread rather than the caller's.
 */
package api.internal.tasks;

final class ClientStateForwarder implements StateNotifier.Listener{

    private final CalculatorContract owner;

    ClientStateForwarder(CalculatorContract owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(boolean clientConnected) { owner.handler.sendMessage(owner.handler.obtainMessage(1, Boolean.valueOf(clientConnected))); }

}
