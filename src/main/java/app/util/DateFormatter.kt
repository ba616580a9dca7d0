/*
 * Turns Joda date values into display strings, and strings back into dates, using fixed patterns
 * held as immutable formatter fields. Most formatting methods shift the shared formatter to the
 * device's default zone at call time and return an empty string for null. The relative methods
 * first check for today, yesterday or recent using private helpers or Android DateUtils. They then
 * fall back to a fixed pattern, taking the words for today and yesterday from string resources.
 */
package app.util

import android.content.Context
import android.text.format.DateUtils
import io.pridevia.lionecapital.R
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

object DateFormatter {
    /**
     * dateTimeFormat and timeFormat set no locale, so their text follows the default locale when
     * printed; every other field is fixed to US English.
     */
    private val dateTimeFormat =
        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
    private val timeFormat =
        DateTimeFormat.forPattern("h:mm a")
    private val dayTimeFormat = DateTimeFormat.forPattern("EEE, MMM d, h:mm a")
        .withLocale(Locale("en", "US"))
    private val longDateFormat = DateTimeFormat.forPattern("MMMM d, yyyy")
        .withLocale(Locale("en", "US"))
    private val mediumDateFormat =
        DateTimeFormat.forPattern("MMM d, yyyy")
            .withLocale(Locale("en", "US"))
    private val timeDateFormat =
        DateTimeFormat.forPattern("h:mma MM/dd/yyyy")
            .withLocale(Locale("en", "US"))
    private val slashDateFormat = DateTimeFormat.forPattern("MM/dd/yyyy")
        .withLocale(Locale("en", "US"))
    private val weekdayFormat = DateTimeFormat.forPattern("EEEE")
        .withLocale(Locale("en", "US"))
    private val shortDateTimeFormat =
        DateTimeFormat.forPattern("M/d/yy, h:mm a")
            .withLocale(Locale("en", "US"))
    private val timeSuffixFormat = DateTimeFormat.forPattern(", h:mm a")
        .withLocale(Locale("en", "US"))
    private val usDateFormat =
        DateTimeFormat.forPattern("MM/dd/yyyy")
            .withLocale(Locale("en", "US"))
    /**
     * In Joda, five pattern letters print the full weekday and month names, the same as four
     * would.
     */
    private val narrowDateFormat = DateTimeFormat.forPattern("EEEEE, MMMMM, dd")
        .withLocale(Locale("en", "US"))
    private val shortDateFormat =
        DateTimeFormat.forPattern("MM/dd/yy")
            .withLocale(Locale("en", "US"))
    private val isoDateFormat =
        DateTimeFormat.forPattern("yyyy-MM-dd")
            .withLocale(Locale("en", "US"))

    /**
     * Applying the zone on each call, rather than in the field, means a change of device zone
     * takes effect without rebuilding the formatters.
     */
    @JvmStatic
    fun formatDayTime(time: DateTime?): String =
            time?.toString(dayTimeFormat.withZone(DateTimeZone.getDefault())) ?: ""

    /**
     * A value that does not match the pattern yields null instead of throwing. The pattern itself
     * is compiled outside the try, so a malformed pattern still throws. With no zone in the
     * pattern, the result lands in the default zone.
     */
    @JvmStatic
    fun parse(value: String, pattern: String): DateTime? {
        val dateTimeParser =
            DateTimeFormat.forPattern(pattern)
                .withLocale(Locale("en", "US"))
        return try {
            dateTimeParser.parseDateTime(value)
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: UnsupportedOperationException) {
            null
        }
    }

    @JvmStatic
    fun formatTimeDate(time: DateTime?): String =
            time?.toString(timeDateFormat.withZone(DateTimeZone.getDefault())) ?: ""

    @JvmStatic
    fun formatNarrowDate(time: DateTime?): String =
        time?.toString(narrowDateFormat.withZone(DateTimeZone.getDefault())) ?: ""

    @JvmStatic
    fun formatIsoDate(time: DateTime?): String =
        time?.toString(isoDateFormat.withZone(DateTimeZone.getDefault())) ?: ""

    /**
     * Compares calendar days in the default zone, so an instant stored in another zone still
     * counts by local date.
     */
    private fun isToday(time: DateTime): Boolean {
        return time.withZone(DateTimeZone.getDefault()).toLocalDate() == LocalDate()
    }

    /**
     * Steps a Calendar for now back one day and compares year, month and day. Calendar rolls
     * across month and year ends, so the first of a month correctly matches the last day of the
     * month before.
     */
    private fun isYesterday(dateMillis: Long): Boolean {
        val today: Calendar = Calendar.getInstance()
        val yesterday: Calendar = Calendar.getInstance()
        yesterday.timeInMillis = dateMillis
        today.add(Calendar.DATE, -1)
        return today[Calendar.YEAR] == yesterday[Calendar.YEAR] && today[Calendar.MONTH] == yesterday[Calendar.MONTH] && today[Calendar.DATE] == yesterday[Calendar.DATE]
    }

    @JvmStatic
    fun formatShortDate(time: DateTime?): String =
            time?.toString(shortDateFormat.withZone(DateTimeZone.getDefault())) ?: ""

    /**
     * Builds a fresh formatter on every call.
     */
    fun formatWithPattern(date: DateTime, pattern: String): String {
        val dateQuoteFormat = DateTimeFormat.forPattern(pattern)
            .withLocale(Locale("en", "US"))
        return date.toString(dateQuoteFormat.withZone(DateTimeZone.getDefault()))
    }

    /**
     * Dates are compared as LocalDate values against today in the default zone. Any date other
     * than today or yesterday prints like "MMMM d, yyyy".
     */
    fun formatRelativeDate(context: Context, date: LocalDate?): String {
        return if (date != null) {
            val today = DateTime.now().toLocalDate()
            val yesterday = today.minusDays(1)
            when (date) {
                today -> context.getString(R.string.today)
                yesterday -> context.getString(R.string.yesterday)
                else -> date.toString(longDateFormat.withZone(DateTimeZone.getDefault()))
            }
        } else ""
    }

    fun formatMediumDate(time: DateTime?): String =
        time?.toString(mediumDateFormat.withZone(DateTimeZone.getDefault())) ?: ""

    /**
     * Shows only the time, such as "9:30 AM", for instants that fall today; any other day shows
     * "MM/dd/yyyy".
     */
    fun formatTimeOrDate(time: DateTime?): String =
            if (time == null) {
                ""
            } else if (isToday(time)) {
                formatTime(time)
            } else formatUsDate(time)

    fun formatTime(time: DateTime?): String {
        return time?.toString(timeFormat.withZone(DateTimeZone.getDefault())) ?: ""
    }

    /**
     * Unlike the other formatters, this returns null for null and always prints in UTC, whatever
     * the device zone.
     */
    fun formatUtc(time: DateTime?): String? =
            time?.toString(dateTimeFormat.withZone(DateTimeZone.UTC))

    /**
     * Uses the offset in force right now, so daylight saving is included; a zone at UTC-5 gives
     * -300.
     */
    fun getTimezoneOffsetMinutes(): Long {
        val timezone = DateTimeZone.getDefault()
        val offsetMillis = timezone.getOffset(DateTime.now().millis)
        return TimeUnit.MILLISECONDS.toMinutes(offsetMillis.toLong())
    }

    fun formatLongDate(time: DateTime?): String =
            time?.toString(longDateFormat.withZone(DateTimeZone.getDefault())) ?: ""

    /**
     * Today gives the today string followed by ", 9:30 AM". Yesterday gives the yesterday string
     * with no time. Anything else gives "M/d/yy, h:mm a".
     */
    fun formatSmartDateTime(context: Context, time: DateTime?): String {
        var formattedDate = ""
        time?.let {
            val timeSuffix = it.toString(timeSuffixFormat.withZone(DateTimeZone.getDefault()))

            formattedDate = when {
                DateUtils.isToday(it.millis) -> context.getString(R.string.today) +
                        timeSuffix
                isYesterday(it.millis) -> context.getString(R.string.yesterday)
                else -> it.toString(
                    shortDateTimeFormat.withZone(DateTimeZone.getDefault())
                )
            }
        }
        return formattedDate
    }

    /**
     * The result narrows as the instant gets older: a time for today, the yesterday string, the
     * full weekday name inside the recent window, and otherwise "MM/dd/yyyy".
     */
    fun formatSmartDate(context: Context, time: DateTime?): String {
        var formattedDate = ""
        time?.let {
            val now = DateTime.now()
            val sixDaysAgo = now.minusDays(6)
            formattedDate = when {
                DateUtils.isToday(time.millis) -> it.toString(
                    timeFormat.withZone(DateTimeZone.getDefault())
                )
                isYesterday(time.millis) -> context.getString(R.string.yesterday)
                // The window is measured from the exact instant six days before now, not from
                // midnight.
                it.isAfter(sixDaysAgo) -> it.toString(
                    weekdayFormat.withZone(DateTimeZone.getDefault())
                )
                else -> it.toString(
                    slashDateFormat.withZone(DateTimeZone.getDefault())
                )
            }
        }
        return formattedDate
    }

    fun formatUsDate(time: DateTime?): String =
            time?.toString(usDateFormat.withZone(DateTimeZone.getDefault())) ?: ""

    /**
     * Whole days are truncated, so 47 hours counts as 1 day and anything under 24 hours gives the
     * less-than-a-day string. The day count is passed both to pick the plural form and as its
     * format argument.
     */
    fun formatDaysAgo(context: Context, time: DateTime?): String =
            if (time == null) {
                ""
            } else {
                val now = DateTime.now()
                val milliseconds = now.millis - time.millis
                val days = TimeUnit.MILLISECONDS.toDays(milliseconds).toInt()
                if (days == 0) {
                    context.getString(R.string.less_than_1_day)
                } else {
                    context.resources.getQuantityString(
                        R.plurals.loan_status_days,
                        days,
                        days
                    )
                }
            }
}
