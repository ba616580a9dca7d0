/*
 * Supplies the session values sent with requests and a set of RxJava transformers that
 * repositories compose onto Retrofit calls. A typical chain first maps the Response wrapper
 * through parseResponseOrThrow, which returns the body on success and throws ServiceException
 * otherwise. It then reshapes the MetaDataResponse into the data alone, a meta/data Pair, or just
 * true for calls without a payload. The transformers in that second step also subscribe upstream
 * on the io scheduler.
 */
package app.repository

import android.util.Pair
import app.deeplink.ServiceException
import app.network.model.ErrorInfo
import app.network.model.MetaDataResponse
import app.session.AuthSession
import app.session.Session
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher
import retrofit2.Response

object RequestUtils {

    private val tag = RequestUtils::class.java.simpleName

    /** The access token of the private routes (their access_token): the session token login stored. */
    @JvmStatic
    fun getUserId(): String? {
        return Session.getInstance()?.sessionToken
    }

    @JvmStatic
    fun getDeviceId(): String? {
        // Returns the current lender position id, which the chat calls send alongside the session
        // token.
        return AuthSession.getCurrentLenderPositionId()
    }

    @JvmStatic
    fun <T> processResponseWithErrorData(): FlowableTransformer<Response<MetaDataResponse<Void, T>>, MetaDataResponse<Void, T>> {
        return FlowableTransformer { processResponseWithError(it) }
    }

    private fun <T> processResponseWithError(apiResponseV2Flowable: Flowable<Response<MetaDataResponse<Void, T>>>)
            : Flowable<MetaDataResponse<Void, T>> {
        return apiResponseV2Flowable
            .map(Function { parseResponseOrThrow(it) })
    }

    @JvmStatic
    fun <T> processVoidResponseWithoutMeta(): FlowableTransformer<MetaDataResponse<Void, T>, Boolean> = FlowableTransformer { mapToTrue(it) }


    fun <V, T> processResponseInstance(): FlowableTransformer<Response<MetaDataResponse<V, T>>, MetaDataResponse<V, T>> {
        return FlowableTransformer { processResponse(it) }
    }

    private fun <V, T> processResponse(apiResponseV2Flowable: Flowable<Response<MetaDataResponse<V, T>>>): Flowable<MetaDataResponse<V, T>> {
        return apiResponseV2Flowable
            .map(Function { parseResponseOrThrow(it) })
    }

    private fun <V, T> parseResponseOrThrow(response: Response<MetaDataResponse<V, T>>): MetaDataResponse<V, T> {
        // isSuccessful means a 2xx status, and only then is the body returned.
        if (response.isSuccessful) {
            return response.body()!!
        }
        val parser = JsonParser()
        val apiResponseV2: MetaDataResponse<*, *>
        val errorBody = response.errorBody()
        // A failed response ends one of three ways. No error body gives a ServiceException with no
        // message. A parsed error object gives its message and the ErrorInfo. An unparsable body,
        // or one without an error object, gives the raw body text as the message.
        if (errorBody == null) {
            throw ServiceException(null as String?, null, null)
        } else {
            var serverResponse: String? = null
            val errorInfo = try {
                // The error body can only be read once, so its text is kept for the fallback
                // message.
                serverResponse = errorBody.string()
                val root = parser.parse(serverResponse)
                // A plain Gson is used here, so none of the deserializers registered in
                // NetworkManager apply to error bodies.
                apiResponseV2 = Gson().fromJson(root, MetaDataResponse::class.java)
                // A body without an error object yields null here.
                apiResponseV2.error
            } catch (e: Exception) {
                logging.Logger.tag(tag).error("Exception during error processing", e)
                // If string() itself threw, serverResponse is still null, so the exception thrown
                // below carries no message.
                null
            }
            if (errorInfo == null) {
                throw ServiceException(serverResponse, null as ErrorInfo?, null)
            }
            throw ServiceException(errorInfo.message, errorInfo, null)
        }
    }

    /**
     * Each emitted response becomes true whatever its content, while an error from upstream still
     * passes through as an error.
     */
    private fun <T> toTrue(response: MetaDataResponse<Void, T>): Boolean {
        return true
    }

    private fun <T> mapToTrue(apiResponseV2Flowable: Flowable<MetaDataResponse<Void, T>>): Publisher<Boolean> {
        return apiResponseV2Flowable
            .map(Function { toTrue(it) })
            .compose(observeIoThread())
    }


    @JvmStatic
    fun locationHeaderTransformer(): FlowableTransformer<Response<Void>, String?> {
        return FlowableTransformer { mapLocationHeader(it) }
    }

    private fun mapLocationHeader(apiResponseV2Flowable: Flowable<Response<Void>>): Publisher<String?> {
        return apiResponseV2Flowable
            .map(Function { extractLocationHeader(it) })
            .compose(observeIoThread())
    }

    private fun extractLocationHeader(it: Response<Void>): String? {
        // Reads the location header of the response that came before the final one, such as a
        // redirect OkHttp followed. Without one, priorResponse is null and the assertion throws
        // inside map, which ends the stream with an error.
        return it.raw().priorResponse!!.headers["location"]
    }


    @JvmStatic
    fun <V, T> processResponseWithMeta(): FlowableTransformer<MetaDataResponse<V, T>, Pair<V, T>> {
        return FlowableTransformer { mapWithMeta(it) }
    }

    private fun <V, T> mapWithMeta(apiResponseV2Flowable: Flowable<MetaDataResponse<V, T>>): Flowable<Pair<V, T>> {
        return apiResponseV2Flowable
            .map(Function { toPair(it) })
            .compose(observeIoThread())
    }

    private fun <V, T> toPair(apiResponseV2: MetaDataResponse<V, T>): Pair<V, T> {
        // This is android.util.Pair, so meta goes into first and data into second.
        return Pair(apiResponseV2.meta, apiResponseV2.data)
    }

    fun <T> processResponseWithoutMeta(): FlowableTransformer<MetaDataResponse<Void, T>, T> {
        return FlowableTransformer { extractDataWithoutMeta(it) }
    }

    private fun <T> extractDataWithoutMeta(
        apiResponseV2Flowable: Flowable<MetaDataResponse<Void, T>>
    ): Flowable<T> {
        return apiResponseV2Flowable.map(Function { extractData(it) }).compose(observeIoThread())
    }

    private fun <T> extractData(voidTAPIResponseV2: MetaDataResponse<Void, T>): T =
            voidTAPIResponseV2.data!!

    private fun <T> observeIoThread(): FlowableTransformer<T, T> = FlowableTransformer { applyIoScheduler(it) }

    /**
     * subscribeOn acts on the upstream subscription wherever it sits in the chain, and when there
     * are several, the one nearest the source wins.
     */
    private fun <T> applyIoScheduler(task: Flowable<T>): Publisher<T> =
            task.subscribeOn(Schedulers.io())


}
