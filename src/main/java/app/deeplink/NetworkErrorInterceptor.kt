/*
 * OkHttp interceptor that reports failed or suspect HTTP exchanges to ErrorReporter and passes
 * each response on. For URLs without "download", it reads the whole body into a string, checks it,
 * and rebuilds the response around a new body made from that string, because the original body can
 * be read only once. Exceptions are logged and rethrown; only those not judged to be cancellations
 * are reported.
 */
package app.deeplink

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import logging.Logger
import java.io.IOException
import java.io.InterruptedIOException
import java.net.HttpURLConnection
import java.net.SocketException

class NetworkErrorInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val endpoint = request.url.toString()
        var response: Response? = null
        var responseBody: String? = null
        val responseBuilder: Response.Builder
        try {
            response = chain.proceed(request)
            val code = response!!.code

            // Any URL containing "download" is returned unbuffered, so its body is never read
            // here; only a non-200 code is reported.
            if (endpoint.contains("download")) {
                if (code != HttpURLConnection.HTTP_OK)
                    ErrorReporter.instance?.logError(code, endpoint, "Download error")
                return response
            }

            // string() consumes the body, which is why a fresh body is built below.
            responseBody = response.body!!.string()

            // A 200 is reported only when the body is empty or is JSON with a false "success"
            // flag; any other code is always reported with its body.
            if (code == HttpURLConnection.HTTP_OK) {
                if (responseBody.isEmpty())
                    ErrorReporter.instance?.logError(code, endpoint, "Empty body")
                else if (!isSuccessResponse(responseBody))
                    ErrorReporter.instance?.logError(code, endpoint, responseBody)
            } else {
                ErrorReporter.instance?.logError(code, endpoint, responseBody)
            }

            responseBuilder = response.newBuilder()
            return responseBuilder.body(ResponseBody.create(response.body!!.contentType(), responseBody)).build()

        } catch (error: InterruptedIOException) {
            Logger.tag(TAG).error("InterruptedIOException: " + error.message + " " + request.url)
            throw error
        } catch (throwable: Throwable) {
            Logger.tag(TAG).error("throwable: " + throwable.message + " " + request.url)
            if (!isCancellation(throwable)) {
                // Code -1 marks a failure that produced no HTTP response.
                ErrorReporter.instance?.logError(-1, endpoint, throwable.message + "  " + throwable)
            }
            throw throwable
        }
    }

    /**
     * Returns false only for a JSON object whose "success" is false; non-JSON bodies, arrays,
     * missing keys or non-boolean values all count as success, so {"success":false} fails while
     * "[1]" passes.
     */
    private fun isSuccessResponse(responseBody: String): Boolean {
        try {
            val json = JSONObject(responseBody)
            if (json.has("success"))
                return json.getBoolean("success")
        } catch (ignore: JSONException) {
        }

        return true
    }


    /**
     * The two message checks are case-sensitive: "Canceled" matches the first and not the second;
     * every SocketException counts as a cancellation.
     */
    private fun isCancellation(throwable: Throwable): Boolean {
        return throwable is IOException && throwable.message != null && throwable.message == "Canceled"
                || throwable is IOException && throwable.message != null && throwable.message!!.contains("CANCEL")
                || throwable is SocketException
    }

    companion object {
        private val TAG = NetworkErrorInterceptor::class.java.simpleName
    }
}
