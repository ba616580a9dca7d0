package platform

import randomsource.IntProvider
import randomsource.RandomProvider2

/**
 * The providers this platform offers; IntProvider's default draws from RandomProvider2.
 */
object platformProviders {
    fun defaultProvider(): IntProvider {
        return RandomProvider2()
    }
}
