/*
 * Holds one process-wide string map seeded from Session's cached values, and writes the whole map
 * back through Session after each put. getInstance creates that instance lazily under a lock.
 */
package app.util

import app.session.Session
import java.util.HashMap

class KeyValueCache private constructor() {
    private val map: HashMap<String, String>

    operator fun contains(key: String?): Boolean {
        return map.containsKey(key)
    }

    operator fun get(key: String?): String? {
        return map[key]
    }

    fun put(key: String, value: String?) {
        // A null value throws from !! before anything is stored or saved.
        map[key] = value!!

        Session.getInstance()?.saveCache(map)
    }

    companion object {
        private var instance: KeyValueCache? = null
        @Synchronized
        fun getInstance(): KeyValueCache? {
            if (instance == null) {
                instance = KeyValueCache()
            }
            return instance
        }
    }

    init {
        val cache = Session.getInstance()?.cachedValues()
        // Without a session or cached values at first use, the map starts empty.
        map = cache ?: HashMap()
    }
}
