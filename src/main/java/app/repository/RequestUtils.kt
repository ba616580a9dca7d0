package app.repository

import android.util.Pair
import app.deeplink.ServiceException
import app.network.model.ErrorInfo
import app.network.model.MetaDataResponse
import app.session.AuthSession
import app.session.Session
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.IOException
import la.e_2
import la.i_2
import lf.a_2
import pf.m_2
import ra.f_2

object RequestUtils {

    private val tag = RequestUtils::class.java.simpleName

    @JvmStatic
    fun getUserId(): String? {
        return Session.getInstance()?.getUserId()
    }

    @JvmStatic
    fun getDeviceId(): String? {
        return AuthSession.getCurrentLenderPositionId()
    }

    @JvmStatic
    fun <T> processResponseWithErrorData(): i_2<m_2<MetaDataResponse<Void, T>>, MetaDataResponse<Void, T>> {
        return i_2 { processResponseWithError(it) }
    }

    private fun <T> processResponseWithError(apiResponseV2Flowable: e_2<m_2<MetaDataResponse<Void, T>>>)
            : e_2<MetaDataResponse<Void, T>> {
        return apiResponseV2Flowable
            .G(f_2 { parseResponseOrThrowWithError(it) })
    }

    /**
     * Any non-success response is turned into a ServiceException. The exception carries the
     * server's error message when the body parses as a MetaDataResponse. If there is no error
     * body, all fields are null.
     */
    private fun <T> parseResponseOrThrowWithError(response: m_2<MetaDataResponse<Void, T>>): MetaDataResponse<Void, T> {
        // For a successful response, a null body fails on the non-null assertion.
        if (response.e()) {
            return response.a()!!
        }
        val parser = JsonParser()
        val apiResponseV2: MetaDataResponse<*, *>
        val errorBody = response.d()
        if (errorBody == null) {
            throw ServiceException(null as String?, null, null)
        } else {
            try {
                // The error body can only be read once. If reading it throws an IOException, the
                // second string() call in the catch block reads an already consumed stream.
                val root = parser.parse(errorBody.string())
                apiResponseV2 = Gson().fromJson(root, MetaDataResponse::class.java)
                // This is thrown inside the try block, but it is not an IOException, so it
                // propagates past the catch. A body without an error object throws
                // NullPointerException here instead.
                throw ServiceException(
                    apiResponseV2.error!!.message,
                    apiResponseV2.error,
                    null as Throwable?)
            } catch (e: IOException) {
                logging.Logger.tag(tag).error("Exception during error processing", e)
                val serverResponse = errorBody.string()
                throw ServiceException(serverResponse, null as ErrorInfo?, null)
            }
        }
    }

    @JvmStatic
    fun <T> processVoidResponseWithoutMeta(): i_2<MetaDataResponse<Void, T>, Boolean> = i_2 { mapToTrue(it) }


    fun <V, T> processResponseInstance(): i_2<m_2<MetaDataResponse<V, T>>, MetaDataResponse<V, T>> {
        return i_2 { processResponse(it) }
    }

    private fun <V, T> processResponse(apiResponseV2Flowable: e_2<m_2<MetaDataResponse<V, T>>>): e_2<MetaDataResponse<V, T>> {
        return apiResponseV2Flowable
            .G(f_2 { parseResponseOrThrow(it) })
    }

    /**
     * Same error mapping as parseResponseOrThrowWithError, but it keeps the meta type parameter.
     */
    private fun <V, T> parseResponseOrThrow(response: m_2<MetaDataResponse<V, T>>): MetaDataResponse<V, T> {
        if (response.e()) {
            return response.a()!!
        }
        val parser = JsonParser()
        val apiResponseV2: MetaDataResponse<*, *>
        val errorBody = response.d()
        if (errorBody == null) {
            throw ServiceException(null as String?, null, null)
        } else {
            try {
                val root = parser.parse(errorBody.string())
                apiResponseV2 = Gson().fromJson(root, MetaDataResponse::class.java)
                throw ServiceException(apiResponseV2.error!!.message, apiResponseV2.error, null as Throwable?)
            } catch (e: IOException) {
                logging.Logger.tag(tag).error("Exception during error processing", e)
                val serverResponse = errorBody.string()
                throw ServiceException(serverResponse, null as ErrorInfo?, null)
            }
        }
    }

    private fun <T> toTrue(response: MetaDataResponse<Void, T>): Boolean {
        return true
    }

    /**
     * Discards the payload and emits true for each successful response, then applies the I/O
     * scheduler.
     */
    private fun <T> mapToTrue(apiResponseV2Flowable: e_2<MetaDataResponse<Void, T>>): a_2<Boolean> {
        return apiResponseV2Flowable
            .G(f_2 { toTrue(it) })
            .d(observeIoThread())
    }


    @JvmStatic
    fun <T> locationHeaderTransformer(): i_2<m_2<Void>, String?> {
        return i_2 { mapLocationHeader(it) }
    }

    private fun mapLocationHeader(apiResponseV2Flowable: e_2<m_2<Void>>): a_2<String?> {
        return apiResponseV2Flowable
            .G(f_2 { extractLocationHeader(it) })
            .d(observeIoThread())
    }

    /**
     * Reads the location header from the prior response, that is, the redirect that was followed.
     * It throws if no redirect happened.
     */
    private fun extractLocationHeader(it: m_2<Void>): String? {
        return it.g().priorResponse!!.headers["location"]
    }


    @JvmStatic
    fun <V, T> processResponseWithMeta(): i_2<MetaDataResponse<V, T>, Pair<V, T>> {
        return i_2 { mapWithMeta(it) }
    }

    private fun <V, T> mapWithMeta(apiResponseV2Flowable: e_2<MetaDataResponse<V, T>>): e_2<Pair<V, T>> {
        return apiResponseV2Flowable
            .G(f_2 { toPair(it) })
            .d(observeIoThread())
    }

    /**
     * The first value in the pair is meta and the second is data.
     */
    private fun <V, T> toPair(apiResponseV2: MetaDataResponse<V, T>): Pair<V, T> {
        return Pair(apiResponseV2.meta, apiResponseV2.data)
    }

    fun <T> processResponseWithoutMeta(): i_2<MetaDataResponse<Void, T>, T> {
        return i_2 { extractDataWithoutMeta(it) }
    }

    private fun <T> extractDataWithoutMeta(
        apiResponseV2Flowable: e_2<MetaDataResponse<Void, T>>
    ): e_2<T> {
        return apiResponseV2Flowable.G(f_2 { extractData(it) }).d(observeIoThread())
    }

    private fun <T> extractData(voidTAPIResponseV2: MetaDataResponse<Void, T>): T =
            voidTAPIResponseV2.data

    private fun <T> observeIoThread(): i_2<T, T> = i_2 { applyIoScheduler(it) }

    /**
     * Moves the work onto the scheduler that NetworkManager also passes to the call adapter.
     */
    private fun <T> applyIoScheduler(task: e_2<T>): a_2<T> =
            task.Z(hb.a_2.b())


}
