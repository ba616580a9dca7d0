package stubserver

import app.repository.NetworkManager
import app.session.Session

/** A stub server with fresh data, the app's Session and NetworkManager pointed at it. */
fun openForApp(): StubServer {
    val server = StubServer.open()
    Session.getInstance().setBaseUrl(server.url())
    NetworkManager.setBaseUrl(server.url())
    return server
}
