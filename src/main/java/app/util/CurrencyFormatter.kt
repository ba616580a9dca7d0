/*
 * Collects string, number, phone, URL and HTTP-body helpers in an instance class whose companion
 * keeps one shared INSTANCE and mostly forwards calls to it, many under several alias names; the
 * nested Parser object forwards two more. The helpers lean on each other: null handling goes
 * through orEmpty and isBlank, which treat only null and "" as blank, and formatAddress builds on
 * appendComma and trimValue. The phone methods parse with libphonenumber, taking "US" as the
 * default region, and log parse failures through Timber. The money and percent methods apply
 * DecimalFormat patterns, some in the device locale and some fixed to Locale.US.
 */
package app.util

import android.content.Context
import android.util.Base64
import app.deeplink.ApiException
import app.network.model.ApiResponse
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import io.pridevia.lionecapital.R
import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.HttpException
import timber.log.Timber

class CurrencyFormatter {

    fun normalizeUrl(urlString: String?): String {
        return when {
            orEmpty(urlString).startsWith("http://") -> orEmpty(urlString)
            orEmpty(urlString).startsWith("https://") -> orEmpty(urlString)
            else -> {
                "https://" + orEmpty(urlString).replace("https://", "")
            }
        }
    }

    fun padNumber(value: Int, total: Int): String {
        // A value that NumberUtils.isZero accepts gives "" rather than a padded zero. Otherwise
        // zeros are prepended until the length reaches total, so (7, 3) gives "007", and a value
        // already longer than total is left as is.
        var zeroedString: String = if (NumberUtils.isZero(value)) "" else value.toString()
        if (zeroedString == "") return ""
        while (zeroedString.length < total) {
            zeroedString = "0$zeroedString"
        }
        return zeroedString
    }

    fun toTextRequestBody(value: String?): RequestBody {
        // A null value throws at !!; toNullSafeTextBody sends an empty body instead.
        return RequestBody.create("text/plain".toMediaTypeOrNull(), value!!)
    }

    fun toJsonRequestBody(jsonString: String?): RequestBody {
        return RequestBody.create("application/json".toMediaTypeOrNull(), jsonString!!)
    }

    fun toNullSafeTextBody(value: String?): RequestBody {
        val safeValue = value ?: ""
        return RequestBody.create("text/plain".toMediaTypeOrNull(), safeValue)
    }

    fun sanitizeFileName(filename: String): String {
        val regEx = "[^a-zA-Z0-9_]"
        // Every character other than ASCII letters, digits and '_' becomes '-', the dot included:
        // "a b.pdf" gives "a-b-pdf".
        return filename.replace(regEx.toRegex(), "-")
    }

    fun trimValue(src: String): String {
        if (isBlank(src)) return ""
        var start = 0
        var end = src.length - 1
        var trimStart = true
        // Walks inward from the front while characters are at or below ' ' (spaces and control
        // characters), then switches to walking back from the end. An all-whitespace string leaves
        // start past end, so the substring is empty.
        while (start <= end) {
            val c = if (trimStart) src[start] else src[end]
            val whiteSpace = c <= ' '
            if (!trimStart && !whiteSpace) {
                break
            }
            if (trimStart && !whiteSpace) {
                trimStart = false
            } else if (trimStart) {
                start++
            } else {
                end--
            }
        }
        var value = src.subSequence(start, end + 1).toString()
        if (isBlank(value)) return ""
        // Only one trailing comma is removed, and whitespace before it stays: "  Austin, " gives
        // "Austin", but "a ," gives "a ".
        if (value[value.length - 1] == ',') {
            value = value.substring(0, value.length - 1)
        }
        return value
    }

    fun base64Encode(plainString: String?): String {
        var ret_val = ""
        if (!plainString.isNullOrEmpty()) {
            val input = plainString.toByteArray(Charsets.UTF_8)
            // Base64.DEFAULT wraps the output into lines and ends it with a newline, so the result
            // is not a single-line token. Null or empty input gives "".
            val encodedBytes = Base64.encode(input, Base64.DEFAULT)
            ret_val = String(encodedBytes, Charset.forName("UTF-8"))
        }

        return ret_val
    }

    fun equalsIgnoreSpaces(s0: String, s1: String): Boolean {
        // True for the same reference or the same text. Whitespace is compared like any other
        // character, so " a" and "a" differ.
        return (s0 === s1) || (orEmpty(s0) == orEmpty(s1))
    }

    fun nullToEmpty(text: String?): String {
        var str = orEmpty(text)
        // The literal word "null" in any letter case is treated as missing, so "NULL" gives "".
        str = if (str.equals("null", true)) "" else str
        return str
    }

    fun formatPhoneInternational(phoneNumber: String?): String {
        val ret_val = ""
        if (isBlank(phoneNumber)) return ret_val
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            // The number is trimmed and read with "US" as the region for numbers written without a
            // country code. An invalid or unparseable number yields "". A valid one yields "+",
            // then the country code, then the national digits with no separators: country code 1
            // and national number 2025550143 give "+12025550143".
            val usPhone = phoneUtil.parse(phoneNumber!!.trim { it <= ' ' }, "US")
            if (!phoneUtil.isValidNumber(usPhone)) return ret_val
            return String.format(
                Locale.US,
                "+%s%s",
                usPhone.countryCode.toString(),
                usPhone.nationalNumber.toString()
            )
        } catch (ex: NumberParseException) {
            Timber.tag(TAG).w(ex)
        }

        return ret_val
    }

    fun formatPhoneNumber(phoneNumber: String): String {
        if (isBlank(phoneNumber)) return ""
        var ret_val = phoneNumber
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            val usPhone = phoneUtil.parse(phoneNumber.trim { it <= ' ' }, "US")
            if (phoneUtil.isValidNumber(usPhone)) {
                // Numbers whose country code is the US one are shown as bare national digits, and
                // others in the "+" form of formatPhoneInternational. Unlike that method, an
                // invalid or unparseable number is returned unchanged and untrimmed.
                ret_val = if (usPhone.countryCode == phoneUtil.getCountryCodeForRegion("US")) {
                    String.format(
                        Locale.US,
                        "%s",
                        usPhone.nationalNumber.toString()
                    )
                } else {
                    String.format(
                        Locale.US,
                        "+%s%s",
                        usPhone.countryCode.toString(),
                        usPhone.nationalNumber.toString()
                    )
                }
            }
            return ret_val
        } catch (ex: NumberParseException) {
            Timber.tag(TAG).w(ex)
        }

        return ret_val
    }

    fun formatMoney(amount: Double): String {
        val formatter = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        // '$' is a literal prefix and the pattern has no fraction digits, so amounts round
        // half-even to whole dollars: 1234.5 gives "$1,234". Grouping follows the device locale,
        // and negatives come out as "-$1,234".
        formatter.applyPattern("$#,###,###,###")
        return formatter.format(amount)
    }

    fun formatDollars(dollars: Long): String {
        val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
        formatter.applyPattern("#,###,###,###")
        // Grouping is pinned to Locale.US, so 1500000 gives "$1,500,000". Any negative amount
        // gives "" rather than a signed value.
        return if (dollars >= 0) "$" + formatter.format(dollars) else ""
    }

    fun formatWith(value: Double, format: DecimalFormat): String {
        // Zero, including -0.0, is shown as empty.
        return if (value == 0.0) "" else format.format(value)
    }

    fun formatNumber(value: Float, format: DecimalFormat): String {
        // Unlike formatWith, zero is formatted too.
        return format.format(value.toDouble())
    }

    fun formatDecimal(value: Int): String {
        // Digits grouped in threes with ',', whatever the device locale: 315000 gives "315,000".
        val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
        formatter.applyPattern("#,###")
        return formatter.format(value.toLong())
    }

    fun formatPercent(number: Float): String {
        val formatter = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        // The '%' suffix makes DecimalFormat multiply by 100, so the value is divided by 100 first
        // and shows as given: 12.5 gives "12.5%" and 3.14159 gives "3.14%". There is no grouping,
        // and the decimal separator follows the device locale.
        formatter.applyPattern("###.##%")
        return formatter.format(number / 100.0)
    }

    fun errorMessage(context: Context, e: Throwable): String? {
        var message: String?
        when (e) {
            is ApiException -> message = e.message
            is HttpException -> try {
                // string() reads the whole error body, which OkHttp lets be read only once. A null
                // response or error body throws NullPointerException, which none of the catches
                // below handles.
                val errorBodyStr = e.response()!!.errorBody()!!.string()
                val errorBody = Gson().fromJson(errorBodyStr, ApiResponse::class.java)
                // An empty body makes Gson return null, which gives "" here rather than the
                // internal-error text.
                message = if (errorBody != null) errorBody.message else ""

            } catch (ex: IOException) {
                message = context.getString(R.string.internal_error)
            } catch (ex: JsonSyntaxException) {
                message = context.getString(R.string.internal_error)
            }

            else -> message = context.getString(R.string.internal_error)
        }

        return message
    }

    @Throws(ParseException::class)
    fun parseMoney(moneyString: String): Double {
        val formatter = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        formatter.applyPattern("#,###,###,###.##")
        // Every '$' is removed and the rest is parsed with the device locale's separators. Parsing
        // stops at the first character it cannot use, and ParseException comes only when nothing
        // at the start parses: "$1,234.56" gives 1234.56 in a US locale.
        val percent = formatter.parse(moneyString.replace("$", ""))
        return percent.toDouble()
    }

    @Throws(ParseException::class)
    fun parsePercent(percentString: String): Float {
        val formatter = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        formatter.applyPattern("#,###,###,###.##")
        // Every '%' is removed and nothing is divided, so this reverses formatPercent: "12.5%"
        // gives 12.5.
        val percent = formatter.parse(percentString.replace("%", ""))
        return percent.toFloat()
    }

    fun formatAddress(
        thoroughfare: String,
        city: String,
        state: String,
        zip: String
    ): String {
        // Each non-empty part gets a trailing comma, and the parts are joined with single spaces;
        // trimValue then drops the outer whitespace and the last comma. ("1 Main St", "Austin",
        // "TX", "78701") gives "1 Main St, Austin, TX, 78701", while an empty middle part leaves
        // two spaces, as in "Austin,  78701".
        val addressStr = appendComma(thoroughfare) + " " + appendComma(city) + " " + appendComma(state) + " " + appendComma(zip)
        return trimValue(addressStr).trim { it <= ' ' }
    }

    fun appendComma(src: String): String {
        return if (orEmpty(src).isEmpty()) "" else "$src,"
    }

    fun orEmpty(str: String?): String {
        return str ?: ""
    }

    fun digitsOnly(src: String): String {
        // \D matches every character that is not 0-9, so "+1 (650)" gives "1650".
        return if (isBlank(src)) "" else src.replace("\\D+".toRegex(), "")
    }

    fun isBlank(str: String?): Boolean {
        // A single space is therefore not blank; isNullOrWhiteSpaces in the companion is the
        // whitespace-aware test.
        return str == null || str == ""
    }

    fun isValidPhone(phoneNumber: String?): Boolean {
        if (isBlank(phoneNumber)) return false
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            // The number is not trimmed here, unlike in the formatting methods. Numbers without a
            // country code are read as US, and validity comes from libphonenumber's metadata for
            // that number.
            val usPhone = phoneUtil.parse(phoneNumber, "US")
            return phoneUtil.isValidNumber(usPhone)
        } catch (ex: NumberParseException) {
            Timber.tag(TAG).w(ex)
        }

        return false
    }

    /**
     * True for ten digits laid out as a US number, "2025550143", "202-555-0143" or
     * "(202) 555-0143", with an optional leading "+1"; whether the number is in service is not
     * asked.
     */
    fun isValidPhoneFormat(phoneNumber: String?): Boolean {
        if (isBlank(phoneNumber)) return false
        return PHONE_FORMAT.matches(phoneNumber!!.trim { it <= ' ' })
    }

    fun hasDot(name: String): Boolean {
        // True only for a leading dot, as in ".nomedia"; "a.txt" gives false.
        return !isBlank(name) && name.startsWith(".")
    }

    fun stripPhoneChars(phoneNumber: String): String {
        var str = ""
        if (isBlank(phoneNumber)) return str
        val trimmed = phoneNumber.trim { it <= ' ' }
        val phoneChars = " 0123456789+-"
        for (i in 0 until trimmed.length) {
            var isDigit = false
            for (j in 0 until phoneChars.length) {
                if (trimmed[i] == phoneChars[j]) {
                    isDigit = true
                    break
                }
            }
            // '+' is kept only as the first character after trimming, so "1+2" gives "12".
            // Everything outside space, digits, '+' and '-' is dropped, so "+1 (202) 555-0143"
            // gives "+1 202 555-0143".
            if (isDigit && trimmed[i] == '+' && i > 0) {
                isDigit = false
            }
            if (isDigit) {
                str += trimmed[i]
            }
        }
        return str
    }

    fun splitIntoChunks(src: String, chunkSize: Int): List<String> {
        val stringList = ArrayList<String>()
        if (isBlank(src)) return stringList
        // A chunk size of 0 returns the whole string as one chunk.
        if (chunkSize == 0) {
            stringList.add(src)
        } else {
            // Ceiling division: "abcdefg" in chunks of 3 gives 3 chunks, "abc", "def" and "g". The
            // last, shorter chunk comes from the catch, because its end index runs past the
            // string.
            val chunkCount = (src.length + chunkSize - 1) / chunkSize
            for (i in 0 until chunkCount) {
                val str: String
                val startIndex = i * chunkSize
                val endIndex = (i + 1) * chunkSize
                str = try {
                    src.substring(startIndex, endIndex)
                } catch (e: StringIndexOutOfBoundsException) {
                    src.substring(startIndex)
                }

                stringList.add(str)
            }
        }
        return stringList
    }

    /**
     * The error and rate formatting that the product screens reach as CurrencyFormatter.Parser.
     */
    object Parser {
        fun errorMessage(context: Context, e: Throwable): String? {
            // Forwards to the companion's shared instance, so Parser and the companion give the
            // same results.
            return INSTANCE.errorMessage(context, e)
        }

        fun format(percent: Float): String {
            return INSTANCE.formatPercent(percent)
        }
    }

    companion object CurrencyFormatterCompanion {
        /**
         * Tag for the Timber warnings that the phone methods log when libphonenumber cannot parse
         * a number.
         */
        private val TAG = CurrencyFormatter::class.java.simpleName

        /**
         * At most one space or '-' may sit between the groups, so "+1 202 555 0143" matches but
         * "202.555.0143" and "202  555 0143" do not.
         */
        private val PHONE_FORMAT = Regex("^(\\+?1[ -]?)?(\\(\\d{3}\\)|\\d{3})[ -]?\\d{3}[ -]?\\d{4}$")

        private val INSTANCE : CurrencyFormatter = CurrencyFormatter()

        @JvmStatic
        fun getInstance(): CurrencyFormatter {
            return INSTANCE
        }

        fun splitIntoChunks(src: String, chunkSize: Int): List<String> {
            return INSTANCE.splitIntoChunks(src, chunkSize)
        }

        fun toTextRequestBody(value: String?): RequestBody {
            return INSTANCE.toTextRequestBody(value)
        }

        fun toJsonRequestBody(jsonString: String?): RequestBody {
            return INSTANCE.toJsonRequestBody(jsonString)
        }

        fun normalizeUrl(urlString: String?): String {
            return INSTANCE.normalizeUrl(urlString)
        }

        fun padNumber(value: Int, total: Int): String {
            return INSTANCE.padNumber(value, total)
        }

        fun toNullSafeTextBody(value: String?): RequestBody {
            return INSTANCE.toNullSafeTextBody(value)
        }

        fun sanitizeFileName(filename: String): String {
            return INSTANCE.sanitizeFileName(filename)
        }

        fun base64Encode(plainString: String?): String {
            return INSTANCE.base64Encode(plainString)
        }

        fun equalsIgnoreSpaces(s0: String, s1: String): Boolean {
            return INSTANCE.equalsIgnoreSpaces(s0, s1)
        }

        fun nullToEmpty(str: String?): String {
            return INSTANCE.nullToEmpty(str)
        }

        fun formatPhoneInternational(phoneNumber: String?): String {
            return INSTANCE.formatPhoneInternational(phoneNumber)
        }

        fun formatPhoneNumber(phoneNumber: String): String {
            return INSTANCE.formatPhoneNumber(phoneNumber)
        }

        fun formatMoney(amount: Double): String {
            return INSTANCE.formatMoney(amount)
        }

        fun formatDollars(dollars: Long): String {
            return INSTANCE.formatDollars(dollars)
        }

        fun formatWith(value: Double, format: DecimalFormat): String {
            return INSTANCE.formatWith(value, format)
        }

        fun formatNumber(value: Float, format: DecimalFormat): String {
            return INSTANCE.formatNumber(value, format)
        }

        fun formatDecimal(value: Int): String {
            return INSTANCE.formatDecimal(value)
        }

        fun formatPercent(number: Float): String {
            return INSTANCE.formatPercent(number)
        }

        fun errorMessage(context: Context, e: Throwable): String? {
            return INSTANCE.errorMessage(context, e)
        }

        @Throws(ParseException::class)
        fun parseMoney(moneyString: String): Double {
            return INSTANCE.parseMoney(moneyString)
        }

        @Throws(ParseException::class)
        fun parsePercent(percentString: String): Float {
            return INSTANCE.parsePercent(percentString)
        }

        fun formatAddress(
            thoroughfare: String,
            city: String,
            state: String,
            zip: String
        ): String {
            return INSTANCE.formatAddress(thoroughfare, city, state, zip)
        }

        fun orEmpty(str: String?): String {
            return INSTANCE.orEmpty(str)
        }

        fun digitsOnly(src: String): String {
            return INSTANCE.digitsOnly(src)
        }

        fun isBlank(str: String?): Boolean {
            return INSTANCE.isBlank(str)
        }

        fun isValidPhone(phoneNumber: String?): Boolean {
            return INSTANCE.isValidPhone(phoneNumber)
        }

        fun isValidPhoneFormat(phoneNumber: String?): Boolean {
            return INSTANCE.isValidPhoneFormat(phoneNumber)
        }

        /**
         * Text as shown: trimmed, without a trailing comma (see trimValue).
         */
        fun formatText(text: String): String {
            return INSTANCE.trimValue(text)
        }

        /**
         * A typed phone number reduced to its digits, spaces, '-' and a leading '+'.
         */
        fun normalizePhone(phoneNumber: String): String {
            return INSTANCE.stripPhoneChars(phoneNumber)
        }

        fun formatPhone(phoneNumber: String): String {
            return INSTANCE.formatPhoneNumber(phoneNumber)
        }

        fun createTextBody(value: String?): RequestBody {
            return INSTANCE.toTextRequestBody(value)
        }

        fun createJsonBody(jsonString: String?): RequestBody {
            return INSTANCE.toJsonRequestBody(jsonString)
        }

        /**
         * A multipart text part; null is sent as an empty part.
         */
        fun formatValue(value: String?): RequestBody {
            return INSTANCE.toNullSafeTextBody(value)
        }

        /**
         * A typed value without its formatting, as the server takes it: "(650) 253-0000" gives
         * "6502530000".
         */
        fun stripFormatting(value: String): String {
            return INSTANCE.digitsOnly(value)
        }

        fun isSameText(s0: String, s1: String): Boolean {
            return INSTANCE.equalsIgnoreSpaces(s0, s1)
        }

        fun isNullOrBlank(str: String?): Boolean {
            return INSTANCE.isBlank(str)
        }

        fun getErrorMessage(context: Context, e: Throwable): String? {
            return INSTANCE.errorMessage(context, e)
        }

        fun formatError(context: Context, e: Throwable): String? {
            return INSTANCE.errorMessage(context, e)
        }

        /**
         * Negative amounts give "", as in formatDollars.
         */
        fun formatCurrency(dollars: Long): String {
            return INSTANCE.formatDollars(dollars)
        }

        fun formatRate(rate: Float): String {
            return INSTANCE.formatPercent(rate)
        }

        /**
         * This is overloaded with format(String?) below, and a Float argument picks this one:
         * format(12.5f) gives "12.5%", while format("null") gives "".
         */
        fun format(percent: Float): String {
            return INSTANCE.formatPercent(percent)
        }

        fun normalize(urlString: String?): String {
            return INSTANCE.normalizeUrl(urlString)
        }

        /**
         * A server address as the user types it: a host name or IP address, with or without the
         * http(s) scheme, a port and a path; no spaces.
         */
        fun isValidUrl(urlString: String): Boolean {
            // The text is trimmed first, and the whole remaining text must match Patterns.WEB_URL,
            // not just part of it.
            return android.util.Patterns.WEB_URL.matcher(urlString.trim()).matches()
        }

        /**
         * Like isEmpty and isEmptyText, this treats whitespace-only text as not empty.
         */
        fun isNullOrEmpty(str: String?): Boolean {
            return INSTANCE.isBlank(str)
        }

        fun isEmpty(str: String?): Boolean {
            return INSTANCE.isBlank(str)
        }

        /**
         * Null, empty, or nothing but whitespace.
         */
        fun isNullOrWhiteSpaces(str: String?): Boolean {
            // Kotlin's isNullOrBlank uses Unicode whitespace, a wider test than the <= ' '
            // trimming used elsewhere in this class.
            return str.isNullOrBlank()
        }

        /**
         * A task title that cannot name a photo (none, or blank), so the default photo name is
         * used instead.
         */
        fun isDefaultPhotoName(title: String?): Boolean {
            return title.isNullOrBlank()
        }

        fun isEmptyText(str: String?): Boolean {
            return INSTANCE.isBlank(str)
        }

        fun format(text: String?): String {
            return INSTANCE.nullToEmpty(text)
        }

        fun formatAmount(value: Int, total: Int): String {
            // (5, 2) gives "05"; a value accepted by NumberUtils.isZero gives "", as in padNumber.
            return INSTANCE.padNumber(value, total)
        }

        /**
         * URL-encodes the text as UTF-8; null is encoded as "".
         */
        fun encode(text: String?): String {
            // URLEncoder uses form encoding, so a space becomes '+', not "%20": "a b&c" gives
            // "a+b%26c".
            return encodeUrl(INSTANCE.orEmpty(text))
        }

        fun encodeUrl(text: String): String {
            return URLEncoder.encode(text, "UTF-8")
        }

        fun hasDot(name: String): Boolean {
            return INSTANCE.hasDot(name)
        }

        fun stripPhoneChars(phoneNumber: String): String {
            return INSTANCE.stripPhoneChars(phoneNumber)
        }
    }
}
