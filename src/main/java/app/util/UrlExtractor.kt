/*
 * Finds every http, https, ftp or www-prefixed URL in free text, in order of appearance.
 */
package app.util

import java.util.ArrayList
import java.util.regex.Pattern

object UrlExtractor {
    fun extractUrls(input: String?): ArrayList<String> {
        val result = ArrayList<String>()
        val pattern = Pattern.compile(
                "\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]")
        val m = pattern.matcher(input)
        while (m.find()) {
            var urlStr = m.group()
            if (urlStr.startsWith("(") && urlStr.endsWith(")")) {
                urlStr = urlStr.substring(1, urlStr.length - 1)
            }
            result.add(urlStr)
        }
        return result
    }
}
