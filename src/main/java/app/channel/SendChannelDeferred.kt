package app.channel

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

// Deferred members delegate to deferred, which is completed once an element is sent
class SendChannelDeferred<T>(
    private val channel: ConflatedBroadcastChannel<T> = ConflatedBroadcastChannel(),
    private val deferred: CompletableDeferred<Boolean> = CompletableDeferred()
) : Deferred<Boolean> by deferred {

    /**
     * The deferred is completed before sending, so awaiters resume even while send suspends; later
     * calls leave it true.
     */
    suspend fun send(element: T) {
        deferred.complete(true)
        channel.send(element)
    }

}
