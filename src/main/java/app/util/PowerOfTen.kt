package app.util

object PowerOfTen {
    /**
     * 10 raised to exponent, for exponent 0 up to 9: of(3) gives 1000.
     */
    @JvmStatic
    fun of(exponent: Int): Int {
        var result = 1
        repeat(exponent) { result *= 10 }
        return result
    }
}
