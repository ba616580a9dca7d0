/*
 * Supplies an Int through getValue; the companion DefaultIntProvider is itself an IntProvider that
 * forwards each call to a platform-chosen default provider.
 */
package randomsource

import platform.platformProviders
import java.io.Serializable

abstract class IntProvider {
    abstract fun getValue(): Int

    companion object DefaultIntProvider : IntProvider(), Serializable {
        private val delegate: IntProvider = platformProviders.defaultProvider()

        override fun getValue(): Int {
            return delegate.getValue()
        }
    }
}
