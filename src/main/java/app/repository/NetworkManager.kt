/*
 * Builds and caches the shared Retrofit that the app's API services are created from, and builds
 * one-off clients for two external services. getRetrofit creates the shared instance on first use
 * from currentBaseUrl. It pairs a Gson with custom deserializers, an RxJava2 adapter that
 * subscribes calls on the io scheduler, and an OkHttp client with timeouts and interceptors.
 * Services created from it stay bound to that base URL, so setBaseUrl rebuilds the instance and
 * then asks each repository to drop its cached service. Nested classes supply the request headers
 * and the log output.
 */
package app.repository

import app.api.GeocodeApi
import app.api.LicenseApi
import app.deeplink.NetworkErrorInterceptor
import app.form3.SurveyElement
import app.loan2.FeatureFlags
import app.session.Session
import app.milestone.Task
import app.models.Folder
import app.models.FtConnection
import app.models.Item
import app.models.Message3
import app.network.model.ApiResponse
import app.network.model.LoginResult
import app.user.User2
import app.util.CurrencyFormatter
import app.util.DateFormatter
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.pridevia.pridevia.data.models.deserializers.APIResponseDeserializer
import io.pridevia.pridevia.data.models.deserializers.AccountDeserializer
import io.pridevia.pridevia.data.models.deserializers.AccountListDeserializer
import io.pridevia.pridevia.data.models.deserializers.ActionTypeDeserializer
import io.pridevia.pridevia.data.models.deserializers.BooleanDeserializer
import io.pridevia.pridevia.data.models.deserializers.DateDeserializer
import io.pridevia.pridevia.data.models.deserializers.ElementDeserializer
import io.pridevia.pridevia.data.models.deserializers.FtConnectionDeserializer
import io.pridevia.pridevia.data.models.deserializers.LenderPositionDeserializer
import io.pridevia.pridevia.data.models.deserializers.LoginInfoDeserializer
import io.pridevia.pridevia.data.models.deserializers.StringDeserializer
import io.pridevia.pridevia.data.models.deserializers.TaskDeserializer
import io.pridevia.pridevia.data.models.deserializers.UserDeserializer
import java.io.IOException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.joda.time.DateTime
import com.moczul.ok2curl.CurlInterceptor
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object NetworkManager {

    private var retrofit: Retrofit? = null

    @JvmStatic
    fun currentBaseUrl(): String {
        // When the custom-server flag is set, the URL stored in the session wins. Otherwise
        // ServerConfig picks the URL from the build flavor and the production flag.
        return if (FeatureFlags.useCustomServer()) Session.getInstance().baseUrl else ServerConfig.getBaseUrl()
    }

    private fun createGson(): Gson {
        var gson: Gson
        val builder = GsonBuilder()
        // Each registration routes that type, wherever it appears in a response, through its
        // deserializer instead of Gson's reflection-based default.
        builder.registerTypeAdapter(LoginResult::class.java, LoginInfoDeserializer())
        builder.registerTypeAdapter(User2::class.java, UserDeserializer())
        builder.registerTypeAdapter(SurveyElement::class.java, ElementDeserializer())
        builder.registerTypeAdapter(DateTime::class.java, DateDeserializer())
        builder.registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
        builder.registerTypeAdapter(String::class.java, StringDeserializer())
        builder.registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
        builder.registerTypeAdapter(FtConnection::class.java, FtConnectionDeserializer())
        builder.registerTypeAdapter(Folder::class.java, AccountDeserializer())
        builder.registerTypeAdapter(Message3.ActionType::class.java, ActionTypeDeserializer())
        builder.registerTypeAdapter(Item::class.java, LenderPositionDeserializer())
        builder.registerTypeAdapter(Task::class.java, TaskDeserializer())
        builder.registerTypeAdapter(ApiResponse::class.java, APIResponseDeserializer<Any>())
        // A List<Folder> loses its element type at runtime. The TypeToken subclass captures the
        // full generic type, so this adapter applies only to lists of folders.
        builder.registerTypeAdapter(
            AccountListTypeToken().type,
            AccountListDeserializer()
        )
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        builder.setLenient()
        gson = builder.create()
        return gson
    }

    private fun buildRetrofit(url: String): Retrofit {
        // createWithScheduler makes every Retrofit call subscribe on the io scheduler, so callers
        // do not need to add subscribeOn themselves.
        val adapterFactory = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
        val converterFactory = GsonConverterFactory.create(createGson())
        // Each call builds a new Gson and a new OkHttp client, so services made from separate
        // Retrofit instances share no connection pool.
        return createRetrofitDefinition(url).addConverterFactory(converterFactory)
            .addCallAdapterFactory(adapterFactory).client(buildHttpClient()).build()
    }


    private fun buildHttpClient(): OkHttpClient {
        val loggingInterceptor: HttpLoggingInterceptor
        val logger = HttpLogSink("full" == "demo")
        loggingInterceptor = HttpLoggingInterceptor(logger)
        // HEADERS level logs the request and response lines with their headers but never the
        // bodies. As a network interceptor it sees the headers actually sent, including the ones
        // HeaderInterceptor adds.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS

        // Both timeouts are 60 seconds. Application interceptors run in the order they are added,
        // so the curl command logged by CurlInterceptor already carries the two headers that
        // HeaderInterceptor attaches.
        val builder = OkHttpClient.Builder()
            .connectTimeout(60000L, TimeUnit.MILLISECONDS)
            .readTimeout(60000L, TimeUnit.MILLISECONDS)
            .addNetworkInterceptor(loggingInterceptor)
            .addInterceptor(NetworkErrorInterceptor())
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(CurlInterceptor(CurlLogger()))
        if ("full" == "demo") {
            val trustAllCerts = arrayOf<TrustManager>(TrustAllManager())
            // Install the all-trusting trust manager
            var sslContext: SSLContext? = null
            try {
                sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, trustAllCerts, SecureRandom())
            } catch (e: Exception) {
                logging.Logger.tag("Network Manager").error("Error processing ssl context", e)
            }

            if (sslContext != null) {
                // Create an ssl socket factory with our all-trusting manager
                val sslSocketFactory = sslContext.socketFactory

                builder.sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
                    .hostnameVerifier { s, sslSession -> true }
            }
        }
        return builder.build()
    }

    private fun createRetrofitDefinition(baseUrl: String): Retrofit.Builder {
        return Retrofit.Builder().baseUrl(baseUrl)
    }

    @JvmStatic
    private fun getRetrofit(): Retrofit {
        // The base URL is fixed when this first runs. Later changes to the session or the flags
        // take effect only through setBaseUrl.
        if (retrofit == null) {
            retrofit = buildRetrofit(currentBaseUrl())
        }
        return retrofit!!
    }

    @JvmStatic
    fun <T> createService(type: Class<T>): T {
        return getRetrofit().create(type)
    }

    /**
     * Nothing is cached here: every call builds a separate Retrofit with its own client, so
     * callers should keep the returned service rather than ask again.
     */
    fun getIpInfoService(): LicenseApi {
        val retrofit = buildRetrofit("https://api.ipstack.com/")
        return retrofit.create(LicenseApi::class.java)
    }

    fun getMapsService(): GeocodeApi {
        val retrofit = buildRetrofit("http://maps.googleapis.com/maps/api/")
        return retrofit.create(GeocodeApi::class.java)
    }

    fun setBaseUrl(baseUrl: String) {
        // The new instance has to be in place before the resets below, because
        // ChatRepository.resetChatService calls createService, which now reads this Retrofit.
        retrofit = buildRetrofit(baseUrl)
        AuthRepository.resetClient()
        LoanRepository2.initApiServiceForRetry()
        LoanRepository.reloadApiService()
        ChatRepository.resetChatService()
    }


    private class AccountListTypeToken : TypeToken<List<Folder>>()

    private class HeaderInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // Adds the application id and the timezone offset in minutes to every request made
            // through this client.
            return chain.proceed(
                chain.request().newBuilder()
                    .addHeader("Application-Identifier", FeatureFlags.getApplicationId().toString())
                    .addHeader("Accept-Timezone", DateFormatter.getTimezoneOffsetMinutes().toString())
                    .build()
            )
        }
    }

    private class CurlLogger : com.moczul.ok2curl.logger.Logger {
        override fun log(message: String) {
            // Log.isLoggable defaults to INFO, so curl output appears only once the Ok2Curl tag is
            // raised to VERBOSE, for example through a log.tag system property.
            if (Log.isLoggable("Ok2Curl", Log.VERBOSE)) {
                Log.v("Ok2Curl", message!!)
            }
        }
    }

    private class TrustAllManager : X509TrustManager {
        override fun checkServerTrusted(
            chain: Array<X509Certificate>,
            authType: String
        ) {
        }

        override fun checkClientTrusted(
            chain: Array<X509Certificate>,
            authType: String
        ) {
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf()
        }
    }

    private class HttpLogSink internal constructor(private val isDemo: Boolean) :
        HttpLoggingInterceptor.Logger {

        /**
         * Nothing is written when isDemo is true. Otherwise each message is split by
         * splitIntoChunks with a size of 1024, and every piece is logged at INFO under the
         * NetworkManager tag.
         */
        override fun log(message: String) {
            if (!isDemo) {
                val chunks = CurrencyFormatter.splitIntoChunks(message, 1024)
                for (s in chunks) {
                    Log.i(NetworkManager::class.java.simpleName, s)
                }
            }
        }

    }

}
