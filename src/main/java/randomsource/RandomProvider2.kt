/*
 * Returns a Random taken from its own RandomStorage on every call.
 */
package randomsource

import java.util.Random

class RandomProvider2 : RandomProvider() {
    private val storage: RandomStorage = RandomStorage()
    override fun random(): Random {
        return storage.get()
    }
}
