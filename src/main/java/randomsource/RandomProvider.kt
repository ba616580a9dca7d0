package randomsource

import java.util.Random

/**
 * An IntProvider whose values come from the java.util.Random that random() gives.
 */
abstract class RandomProvider : IntProvider() {
    abstract fun random(): Random

    override fun getValue(): Int {
        return random().nextInt()
    }
}
