/*
 * Declares the Retrofit contract for the document, account, bundle, user and feed REST calls, and
 * Retrofit builds the implementation from these annotations at runtime. Every method except
 * getApplication sends the session token as the access_token query parameter. Each call returns a
 * Flowable that runs the HTTP request when subscribed. Most payloads come wrapped in ApiResponse,
 * while the two downloads return the raw ResponseBody.
 */
package app.api

import io.reactivex.Flowable
import app.milestone.Task
import app.models.DocSource
import app.models.FileInfo
import app.models.Folder
import app.models.FtConnection
import app.models.Interaction
import app.models.Item
import app.models.Message3
import app.models.InteractionDraft as OptionElement
import app.network.model.ApiResponse
import app.network.model.AppInfo
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Paths that begin with a slash resolve from the host root and drop any path in the base URL,
 * while paths without one are appended to the base URL's path, so the two forms reach the same
 * endpoint only when the base URL has no path.
 */
interface DocsService {
    @GET("/restapi/docsonline/get_sources")
    fun getSources(@Query("access_token") string: String?): Flowable<ApiResponse<List<DocSource>>>

    /**
     * Each RequestBody goes out as a separately named form-data part, and all six are non-null, so
     * the caller builds one for every field, fetch_all included.
     */
    @POST("restapi/docsonline/create_account_connection")
    @Multipart
    fun createAccountConnection(
        @Query("access_token") string: String?,
        @Part("name") name: RequestBody,
        @Part("info") info: RequestBody,
        @Part("username") username: RequestBody,
        @Part("password") password: RequestBody,
        @Part("source_id") source_id: RequestBody,
        @Part("fetch_all") fetch_all: RequestBody
    ): Flowable<ApiResponse<FtConnection>>

    @GET("/restapi/docsonline/get_accounts")
    fun getDocsAccounts(@Query("access_token") string: String?, @QueryMap hashMap: Map<String, String?>): Flowable<ApiResponse<List<Folder>>>

    @GET("restapi/docsonline/get_connection_interactions")
    fun getConnectionInteractions(@Query("access_token") string: String?, @Query("connection_id") connection_id: String?): Flowable<ApiResponse<List<Interaction>>>

    @PUT("/restapi/docsonline/respond_to_connection_interaction")
    fun respondToConnectionInteraction(
        @Query("access_token") string: String?,
        @Query("connection_id") connection_id: String?,
        @Query("interaction_id") interaction_id: String?,
        @Body optionElement: OptionElement?
    ): Flowable<ApiResponse<Boolean>>

    @DELETE("/restapi/docsonline/delete_account_connections")
    fun deleteAccountConnections(@Query("access_token") string: String?, @Query("connection_id") connection_id: String?): Flowable<ApiResponse<String>>

    @DELETE("/restapi/docsonline/delete_document")
    fun deleteDocument(@Query("access_token") string: String?, @Query("document_id") document_id: String?): Flowable<ApiResponse<String>>

    /**
     * id fills the {id} path segment and is URL-encoded; Retrofit throws on a null path value
     * instead of omitting it.
     */
    @GET("/restapi/account/get/{id}")
    fun getAccount(@Path("id") id: String?, @Query("access_token") string: String?): Flowable<ApiResponse<Folder>>

    @GET("/restapi/account/get/all")
    fun getAllAccounts(@Query("access_token") string: String?): Flowable<ApiResponse<List<Folder>>>

    /**
     * Every field travels as a query parameter, not in a body; is_default_account is a String, so
     * the caller picks its text form.
     */
    @POST("restapi/account/create")
    fun createAccount(
        @Query("access_token") access_token: String?,
        @Query("name") name: String?,
        @Query("notes") notes: String?,
        @Query("is_default_account") is_default_account: String?,
        @Query("connectionid") connectionid: String?,
        @Query("connectionimg") connectionimg: String?,
        @Query("sourceid") sourceid: String?
    ): Flowable<ApiResponse<Folder>>

    /**
     * Void cannot be instantiated, so any list elements are null and only ApiResponse's own fields
     * carry information; editAccount and deleteAccount use the same payload type.
     */
    @GET("restapi/account/rename_file")
    fun renameFile(
        @Query("access_token") access_token: String?,
        @Query("file_id") file_id: String?,
        @Query("name") name: String?
    ): Flowable<ApiResponse<List<Void?>>>

    /**
     * Takes the same fields as createAccount plus account_id; a null field is left off the request
     * rather than sent blank.
     */
    @PUT("restapi/account/edit")
    fun editAccount(
        @Query("access_token") string: String?,
        @Query("account_id") account_id: String?,
        @Query("name") name: String?,
        @Query("notes") notes: String?,
        @Query("is_default_account") is_default_account: String?,
        @Query("connectionid") connectionid: String?,
        @Query("connectionimg") connectionimg: String?,
        @Query("sourceid") sourceid: String?
    ): Flowable<ApiResponse<List<Void?>>>

    /**
     * The two-argument deleteAccount overload targets restapi/account/delete, while the
     * three-argument one below targets restapi/bundle/delete, so the argument count decides which
     * endpoint is hit.
     */
    @POST("restapi/account/delete")
    fun deleteAccount(
        @Query("access_token") string: String?,
        @Query("account_id") account_id: String?
    ): Flowable<ApiResponse<List<Void?>>>

    @POST("restapi/bundle/share")
    fun shareBundle(
        @Query("access_token") string: String?,
        @Query("bundle_id") bundle_id: String?,
        @QueryMap hashMap: Map<String, String?>
    ): Flowable<ApiResponse<Any?>>

    /**
     * bundle_id comes before the token here; Retrofit names parameters by their annotations, so
     * only the Kotlin call order is affected.
     */
    @GET("/restapi/bundle/get_bundle_accounts")
    fun getBundleAccounts(
        @Query("bundle_id") bundle_id: String?,
        @Query("access_token") string: String?,
        @Query("current_lender_position_id") current_lender_position_id: String?
    ): Flowable<ApiResponse<List<Folder>>>

    @POST("restapi/bundle/unlink_task_with_account")
    fun unlinkTaskFromAccount(
        @Query("access_token") string: String?,
        @Query("account_id") account_id: String?,
        @Query("task_id") task_id: String?
    ): Flowable<ApiResponse<Task?>>

    @GET("restapi/bundle/get_task_accounts")
    fun getTaskAccounts(@Query("access_token") string: String?, @Query("task_id") task_id: String?): Flowable<ApiResponse<List<Folder>>>

    /**
     * The query key is bundleid without an underscore, unlike the bundle_id used by the other
     * bundle calls.
     */
    @GET("restapi/bundle/agent_files")
    fun getAgentFiles(@Query("access_token") string: String?, @Query("bundleid") bundleid: String?): Flowable<ApiResponse<ArrayList<FileInfo>>>

    @POST("restapi/user/feedback")
    fun sendFeedback(
        @Query("access_token") string: String?,
        @Query("message") message: String?,
        @Query("subject") subject: String?,
        @Query("name") name: String?,
        @Query("email") email: String?
    ): Flowable<ApiResponse<Any?>>

    /**
     * The map entries are appended before account_id because Retrofit adds parameters in
     * declaration order; override_files is an Int sent as decimal text, whereas addFilesAndLink
     * takes it as a String.
     */
    @POST("restapi/bundle/link_task_with_account")
    fun linkTaskToAccount(
        @Query("access_token") string: String?,
        @QueryMap hashMap: Map<String, String?>,
        @Query("account_id") account_id: String?,
        @Query("override_files") override_files: Int,
        @Query("task_id") task_id: String?
    ): Flowable<ApiResponse<Task?>>

    /**
     * Every level of the result type is nullable, so callers must null-check the response, its
     * payload and each item.
     */
    @GET("restapi/user/get_loan_officers")
    fun getLoanOfficers(@Query("access_token") string: String?): Flowable<ApiResponse<ArrayList<Item?>?>?>

    @GET("restapi/account/files")
    fun getAccountFiles(@Query("account_id") account_id: String?, @Query("access_token") string: String?): Flowable<ApiResponse<List<FileInfo>>>

    @GET("restapi/account/download_file")
    fun downloadAccountFile(@Query("access_token") string: String?, @Query("id") id: String?): Flowable<ResponseBody>

    @POST("/restapi/user/withdraw_invitation")
    fun withdrawInvitation(
        @Query("access_token") string: String?,
        @Query("user_id") user_id: String?
    ): Flowable<ApiResponse<Any?>>

    /**
     * Same raw, fully buffered download as downloadAccountFile, keyed by id.
     */
    @GET("/restapi/bundle/download")
    fun downloadBundle(@Query("access_token") string: String?, @Query("id") id: String?): Flowable<ResponseBody>

    /**
     * limit and page are passed as strings, so callers convert numeric paging values themselves.
     */
    @POST("/restapi/feed/feeds")
    fun getFeeds(
        @Query("access_token") string: String?,
        @Query("limit") limit: String?,
        @Query("page") page: String?
    ): Flowable<ApiResponse<List<Message3>>>

    /**
     * Sends no access_token, unlike every other method here.
     */
    @GET("/restapi/application/get/{id}")
    fun getApplication(@Path("id") id: String?): Flowable<ApiResponse<AppInfo?>?>

    @POST("restapi/bundle/delete/{id}")
    fun deleteBundle(
        @Query("access_token") string: String?,
        @Query("bundle_id") bundle_id: String?
    ): Flowable<ApiResponse<Any?>?>

    /**
     * The Nothing? payload can only be null, so outcome is read from ApiResponse's other fields.
     */
    @DELETE("restapi/bundle/delete_file")
    fun deleteBundleFile(
        @Query("access_token") string: String?,
        @Query("current_lender_position_id") current_lender_position_id: String?,
        @Query("file_id") file_id: String?,
        @Query("bundle_id") bundle_id: String?
    ): Flowable<ApiResponse<Nothing?>>

    @Multipart
    @POST("restapi/bundle/add_files")
    fun addBundleFiles(
        @Query("access_token") string: String?,
        @Query("bundle") bundle: String?,
        @Part part: MultipartBody.Part?
    ): Flowable<ApiResponse<List<FileInfo>>>

    /**
     * Same upload shape as addBundleFiles but keyed by account_id, with a result nullable at both
     * the response and list level.
     */
    @POST("restapi/account/add_files")
    @Multipart
    fun addAccountFiles(
        @Query("access_token") string: String?,
        @Query("account_id") account_id: String?,
        @Part part: MultipartBody.Part?
    ): Flowable<ApiResponse<List<FileInfo>?>?>

    /**
     * Uploads one part and links it to the task in a single request, returning one FileInfo rather
     * than a list.
     */
    @POST("restapi/account/add_files_and_link")
    @Multipart
    fun addFilesAndLink(
        @Query("access_token") string: String?,
        @Query("task_id") task_id: String?,
        @Query("account_id") account_id: String?,
        @Query("owner_id") owner_id: String?,
        @Query("override_files") override_files: String?,
        @Part part: MultipartBody.Part?
    ): Flowable<ApiResponse<FileInfo?>?>

    @DELETE("restapi/account/delete_file")
    fun deleteAccountFile(
        @Query("access_token") string: String?,
        @Query("file_id") file_id: String?,
        @Query("account_id") account_id: String?
    ): Flowable<ApiResponse<List<Void?>?>?>

    /**
     * All four values are query parameters, so the message text is URL-encoded into the query
     * string.
     */
    @POST("restapi/user/add_contact")
    fun addContact(
        @Query("access_token") string: String?,
        @Query("current_lender_position_id") current_lender_position_id: String?,
        @Query("user_id") user_id: String?,
        @Query("message") message: String?
    ): Flowable<ApiResponse<Any?>>

    /**
     * This overload adds delete_all to the bundle deletion and is separate from the account
     * deletion that shares its name.
     */
    @POST("restapi/bundle/delete")
    fun deleteAccount(
        @Query("access_token") string: String?,
        @Query("bundle_id") bundle_id: String?,
        @Query("delete_all") delete_all: String?
    ): Flowable<ApiResponse<Any?>>

    @POST("restapi/bundle/delete_loan")
    fun deleteLoan(@Query("access_token") string: String?, @Query("bundle_id") bundle_id: String?): Flowable<ApiResponse<Any?>>

    /**
     * amount is a String, so its number format is whatever the caller writes into it.
     */
    @POST("restapi/bundle/fee_request")
    fun sendFeeRequest(
        @Query("access_token") string: String?,
        @Query("bundle_id") bundle_id: String?,
        @Query("uuid") uuid: String?,
        @Query("fee_type") fee_type: String?,
        @Query("amount") amount: String?
    ): Flowable<ApiResponse<Any?>>
}
