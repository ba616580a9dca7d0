/*
 * Pins the app's text and number helpers with fixed inputs. CurrencyFormatter covers dollar,
 * percent, phone, error, address and file-name text, and DateFormatter covers relative dates and
 * parsing. Money covers arithmetic and printing, and AmountTextWatcher rewrites typed amounts in
 * place. Robolectric supplies a plain Application as the Context that string-resource lookups
 * need, so the app's own Application class does not start. Each test stands alone, and only the
 * date tests read the current clock.
 */
package app.util

import android.app.Application
import android.text.SpannableStringBuilder
import app.deeplink.ApiException
import app.text.takeLast
import io.pridevia.lionecapital.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormattersTest {
    /**
     * Passed wherever a helper resolves localized strings, such as the generic error text and the
     * relative date words.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun dollarsAreGroupedAndNegativeAmountsGiveNothing() {
        assertEquals("$1,234,567", CurrencyFormatter.formatDollars(1234567))
        // A negative amount yields the empty string rather than a minus sign.
        assertEquals("", CurrencyFormatter.formatDollars(-5))
    }

    @Test
    fun percentTextRoundTripsInPercentPoints() {
        // The value is kept in percent points: "12.5%" parses to 12.5, not 0.125, and formats back
        // to the same text.
        assertEquals(12.5f, CurrencyFormatter.parsePercent("12.5%"))
        assertEquals("12.5%", CurrencyFormatter.formatPercent(12.5f))
    }

    @Test
    fun usNumbersLoseTheirCountryCodeOthersKeepIt() {
        // A leading +1 is dropped along with the punctuation, leaving the ten digits.
        assertEquals("6502530000", CurrencyFormatter.formatPhoneNumber("+1 (650) 253-0000"))
        // A non-US number keeps its country code; only the spaces are removed.
        assertEquals("+442079460958", CurrencyFormatter.formatPhoneNumber("+44 20 7946 0958"))
        // formatPhoneInternational goes the other way and puts +1 before a bare ten-digit number.
        assertEquals("+16502530000", CurrencyFormatter.formatPhoneInternational("650 253 0000"))
    }

    @Test
    fun phoneFormatCheckTakesTenDigitUsLayoutsOnly() {
        assertTrue(CurrencyFormatter.isValidPhoneFormat("(202) 555-0143"))
        assertTrue(CurrencyFormatter.isValidPhoneFormat("+1 202-555-0143"))
        // Seven digits fail, and eleven digits without a leading +1 fail as well, so only ten
        // digits, optionally after +1, pass.
        assertFalse(CurrencyFormatter.isValidPhoneFormat("555-0143"))
        assertFalse(CurrencyFormatter.isValidPhoneFormat("202-555-01434"))
    }

    @Test
    fun serverErrorBodyMessageIsShownElseTheGenericError() {
        // The body has the shape of the server's failure JSON, and errorMessage reads its message
        // field out of the HttpException's error body.
        val body = "{\"success\":false,\"message\":\"Wrong password\"}".toResponseBody("application/json".toMediaType())
        val http = HttpException(Response.error<Any>(401, body))
        assertEquals("Wrong password", CurrencyFormatter.errorMessage(context, http))
        assertEquals("Locked", CurrencyFormatter.errorMessage(context, ApiException("Locked")))
        // An exception that is neither an HTTP error nor an ApiException falls back to the
        // internal_error string.
        assertEquals(context.getString(R.string.internal_error), CurrencyFormatter.errorMessage(context, RuntimeException()))
    }

    @Test
    fun takeLastKeepsTheEndOfTheText() {
        assertEquals("ef", "abcdef".takeLast(2))
        // Asking for more characters than the text holds returns the whole text instead of
        // failing.
        assertEquals("abcdef", "abcdef".takeLast(9))
    }

    @Test
    fun addressDropsEmptyPartsAndFileNamesKeepOnlySafeCharacters() {
        // The empty fourth part is dropped, so no trailing ", " is left.
        assertEquals("1 Main St, Austin, TX", CurrencyFormatter.formatAddress("1 Main St", "Austin", "TX", ""))
        // Both the space and the dot become hyphens, so the extension is folded into the name.
        assertEquals("W-2-2023-pdf", CurrencyFormatter.sanitizeFileName("W-2 2023.pdf"))
    }

    @Test
    fun relativeDateNamesTodayAndYesterday() {
        val today = LocalDate()
        assertEquals("Today", DateFormatter.formatRelativeDate(context, today))
        assertEquals("Yesterday", DateFormatter.formatRelativeDate(context, today.minusDays(1)))
        // A date other than today or yesterday is written out with the month's name.
        assertEquals("March 5, 2020", DateFormatter.formatRelativeDate(context, LocalDate(2020, 3, 5)))
    }

    @Test
    fun daysAgoCountsWholeDays() {
        // Whole days are counted by truncation: 23 hours is under one day, and 47 hours is still 1
        // day.
        assertEquals("Less than 1 day", DateFormatter.formatDaysAgo(context, DateTime.now().minusHours(23)))
        assertEquals("1 day", DateFormatter.formatDaysAgo(context, DateTime.now().minusHours(47)))
        assertEquals("3 days", DateFormatter.formatDaysAgo(context, DateTime.now().minusDays(3)))
    }

    @Test
    fun parseGivesNullForTextNotInThePattern() {
        assertEquals(DateTime(2024, 1, 2, 3, 4, 5), DateFormatter.parse("2024-01-02 03:04:05", "yyyy-MM-dd HH:mm:ss"))
        // Text that does not fit the pattern yields null instead of an exception.
        assertNull(DateFormatter.parse("01/02/2024", "yyyy-MM-dd HH:mm:ss"))
    }

    @Test
    fun moneyCarriesCentsAndPrintsGroupedWithTwoCentDigits() {
        // Cents carry into dollars: 60 + 70 = 130 cents, so 0.60 + 1.70 = 2.30.
        assertEquals(Money(2, 30), Money(0, 60) + Money(1, 70))
        // Cents always print as two digits, 5 as "05", after a "$ " prefix and the grouped
        // dollars.
        assertEquals("$ 1,234.05", Money(1234, 5).toString())
        // 2.50 × 1.5 = 3.75, and the product is split back into dollars and cents.
        assertEquals(Money(3, 75), Money(2, 50).multiply(1.5f))
    }

    @Test
    fun typedAmountShiftsDigitsLeftPastThePoint() {
        val watcher = AmountTextWatcher()
        var told: Money? = null
        watcher.listener = object : AmountTextWatcher.OnAmountChangedListener {
            override fun onAmountChanged(amount: Money) {
                told = amount
            }
        }
        val text = SpannableStringBuilder("1.235")
        // A digit typed after two cents digits moves every digit one place left: "1.235" holds the
        // digits 1235, which become 12.35. The listener is told the same Money.
        watcher.afterTextChanged(text)
        assertEquals("12.35", text.toString())
        assertEquals(Money(12, 35), told)

        // Deleting the cents digits leaves none after the point, and the digits shift right.
        val withPoint = SpannableStringBuilder("12.")
        watcher.afterTextChanged(withPoint)
        assertEquals("0.12", withPoint.toString())
        assertEquals(Money(0, 12), told)
    }
}
