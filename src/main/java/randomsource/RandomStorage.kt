package randomsource

import java.util.Random

/**
 * One java.util.Random per thread, made on the thread's first read.
 */
class RandomStorage : ThreadLocal<Random>() {
    override fun initialValue(): Random {
        return Random()
    }
}
