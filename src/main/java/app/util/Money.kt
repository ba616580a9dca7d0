/*
 * Holds an amount as whole dollars plus cents kept within 0..99, carrying into dollars whenever
 * cents would pass 99. Floats enter only through multiply, which rounds to the nearest cent.
 * Number conversions to whole types keep only the dollars, while the double and float conversions
 * add the cents divided by 100. Formatting groups dollars with commas and pads cents to two
 * digits.
 */
package app.util

class Money(
    val dollars: Int = 0,
    private val cents: Int = 0
) : Number(), Comparable<Money> {
    companion object {
        private const val MAX_CENTS = 99
        private val CENTS_DIGITS = MAX_CENTS.toString().length
        private val zeroMoney = Money(0, 0)
        private val oneMoney = Money(1, 0)

        fun fromFloat(floatValue: Float, truncateIfInvalid: Boolean = true): Money =
                oneMoney.multiply(floatValue)

        fun zero() = zeroMoney
    }

    /**
     * Commas go in from the right without shifting earlier indexes. For 1234567 there are 2
     * groups: inserting at index 4 gives "1234,567", then inserting at index 1 gives "1,234,567".
     */
    private fun formatWithCommas(integerPart: Int): String {
        val intValue = integerPart.toString()
        if (intValue.length <= 3) return intValue
        val characters = intValue.toCharArray().toMutableList()
        val lengthMinusOne = intValue.length - 1
        val numberOfGroups = lengthMinusOne / 3
        for (i in 1..numberOfGroups) {
            val insertAt = lengthMinusOne - 3 * i + 1
            characters.add(insertAt, ',')
        }
        return characters.joinToString("")
    }

    /**
     * Left-pads to CENTS_DIGITS (2), so 5 becomes "05".
     */
    private fun padCents(cents: Int): String {
        val centsAsText = cents.toString()
        if (centsAsText.length < CENTS_DIGITS) {
            val characters = centsAsText.toCharArray().toMutableList()
            val repeat = (CENTS_DIGITS - centsAsText.length)
            for (i in 1..repeat) {
                characters.add(0, '0')
            }
            return characters.joinToString("")
        }
        return centsAsText
    }

    override fun toByte(): Byte = toByteValue()

    /**
     * Dollars decide the order first, and cents only break a tie.
     */
    override fun compareTo(other: Money): Int {
        return if (dollars == other.dollars) {
            cents - other.cents
        } else dollars - other.dollars
    }

    override fun toDouble(): Double = exactDouble()

    override fun equals(other: Any?): Boolean {
        return other != null && other is Money && (dollars == other.dollars) && (cents == other.cents)
    }

    override fun hashCode(): Int = 31 * dollars + cents

    override fun toFloat(): Float = exactFloat()

    /**
     * Carry example: 0.75 plus 0.50 gives 125 cents, which becomes 1 dollar and 25 cents.
     */
    operator fun plus(other: Money): Money {
        val fromCents = cents + other.cents
        return if (fromCents > MAX_CENTS) {
            Money(
                dollars + other.dollars + 1,
                fromCents - MAX_CENTS - 1
            )
        } else {
            Money(
                dollars + other.dollars,
                fromCents
            )
        }
    }

    /**
     * Scales to a float amount, keeps its integer part and rounds the remainder to cents. Rounding
     * can reach 100: for 2.996, the leftover 99.6 rounds to 100, so the else branch returns 3.00.
     */
    fun multiply(factor: Float): Money {
        val amount = (dollars * factor) + (cents * factor * 0.01F)
        val wholeDollars = amount.toInt()
        val leftoverCents = (100 * (amount - wholeDollars))
        val centsRounded = Math.round(leftoverCents)
        return if (centsRounded <= MAX_CENTS) {
            Money(
                wholeDollars,
                centsRounded
            )
        } else {
            Money(
                wholeDollars + 1,
                centsRounded - MAX_CENTS - 1
            )
        }
    }

    override fun toInt(): Int = wholeUnits()

    fun toByteValue(): Byte = dollars.toByte()

    fun exactDouble(): Double = dollars + cents.toDouble() / (MAX_CENTS + 1)

    fun exactFloat(): Float = dollars + cents.toFloat() / (MAX_CENTS + 1)

    override fun toLong(): Long = longPart()

    fun wholeUnits(): Int = dollars

    fun longPart(): Long = dollars.toLong()

    fun shortPart(): Short = dollars.toShort()

    fun format(
        shouldOmitCurrencySymbol: Boolean
    ): String {
        // Money(1234, 5) formats as "$ 1,234.05", or as "1,234.05" when the symbol is omitted.
        return "${if (shouldOmitCurrencySymbol) "" else "$ "}${formatWithCommas(dollars)}.${padCents(cents)}"
    }

    fun formatDollarsRaw(
        shouldOmitCurrencySymbol: Boolean
    ): String {
        return "${if (shouldOmitCurrencySymbol) "" else "$ "}$dollars"
    }

    fun formatDollars(
        shouldOmitCurrencySymbol: Boolean
    ): String {
        return "${if (shouldOmitCurrencySymbol) "" else "$ "}${formatWithCommas(dollars)}"
    }

    override fun toShort(): Short = shortPart()

    override fun toString(): String {
        return format(shouldOmitCurrencySymbol = false)
    }
}
