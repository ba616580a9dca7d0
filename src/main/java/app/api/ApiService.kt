/*
 * Declares the Retrofit routes of the app's REST API. Each method returns an RxJava Flowable that
 * Retrofit builds from the method's annotations. Most private routes send the access token as the
 * access_token query and the lender position as the Current-Lender-Position header, and both are
 * left off the request when null. Replies come in two shapes: a bare MetaDataResponse, or one
 * wrapped in Response, which also gives the caller the status code and headers. The first type
 * argument of MetaDataResponse holds paging meta such as FolderPaging or ChatPaging, or Void where
 * none is read. Several update methods post multipart forms to one shared URL and differ only in
 * which parts they send.
 */
package app.api

import app.form3.Survey
import app.form3.SurveyShortDescription
import app.milestone.Milestone
import app.milestone.Task
import app.models.Applicant
import app.models.Attachment
import app.models.Conversation
import app.models.QuestionGroup as CountriesResponse
import app.models.FileInfo
import app.models.Item
import app.models.Loan
import app.models.Connection as LosSystem
import app.models.Message2
import app.models.Notification
import app.models.Reference
import app.network.model.MetaDataResponse
import app.user.User2
import template.TaskTemplate
import loan.application.PricingCatalog
import loan.application.QuickPricingId
import app.model.QuickPricingResponse
import retrofit2.Response
import user.stats.ChatPaging
import user.stats.FolderPaging
import okhttp3.RequestBody
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService {

    @POST("/api/public/leads")
    fun createLead(
        @Query("access_token") token: String?,
        @Body body: RequestBody?
    ): Flowable<Response<MetaDataResponse<Void, Loan>>>

    /**
     * Sends neither a token nor a lender header. It is the only public GET in this interface.
     */
    @GET("/api/public/loanofficers")
    fun getLoanOfficers(): Flowable<MetaDataResponse<Void, List<Applicant.LoanOfficer>>>

    /**
     * Uses the same path as createUser but with GET. The email filter is sent as a query parameter
     * and dropped when null.
     */
    @GET("/api/private/users")
    fun findUsersByEmail(
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?,
        @Query("email") email: String?
    ): Flowable<Response<MetaDataResponse<Void, List<User2>>>>

    // The part name also carries the file name of the uploaded image
    @Multipart
    @POST("/api/private/uploads")
    fun uploadImage(
        @Part("upload\"; filename=\"image.jpg") image: RequestBody,
        @Query("access_token") token: String?
    ): Flowable<MetaDataResponse<Void, Attachment>>

    /**
     * LosSystem is an import alias for app.models.Connection, so the list is parsed into
     * Connection objects.
     */
    @GET("/api/private/lossystems")
    fun getLosSystems(
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") current: String?
    ): Flowable<MetaDataResponse<Void, List<LosSystem>>>

    /**
     * folderId goes out as the renneRoId query parameter. It and borrowerRole are omitted when
     * null. Header and query arguments are matched by annotation, so their order in the signature
     * has no effect on the request.
     */
    @GET("/api/private/lossystems/documenttypes")
    fun getDocumentTypes(
        @Header("Current-Lender-Position") current: String?,
        @Query("access_token") token: String?,
        @Query("renneRoId") folderId: String?,
        @Query("borrowerRole") borrowerRole: String?
    ): Flowable<MetaDataResponse<Void, List<Reference>>>

    /**
     * login and password are separate multipart parts, and a null part is left out of the form
     * rather than sent empty. The reply is the nested ConnectionInfo of the aliased Connection
     * class.
     */
    @POST("/api/private/lossystems/{losSystemId}/connections")
    @Multipart
    fun createLosConnection(
        @Path("losSystemId") systemId: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?,
        @Part("login") login: RequestBody?,
        @Part("password") password: RequestBody?
    ): Flowable<MetaDataResponse<Void, LosSystem.ConnectionInfo>>

    /**
     * Sends the same two-part form as createLosConnection, posted under the existing connection's
     * id. Both path ids must be non-null.
     */
    @POST("/api/private/lossystems/{losSystemId}/connections/{connectionId}")
    @Multipart
    fun updateLosConnection(
        @Path("losSystemId") systemId: String?,
        @Path("connectionId") connectionId: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?,
        @Part("login") login: RequestBody?,
        @Part("password") password: RequestBody?
    ): Flowable<MetaDataResponse<Void, LosSystem.ConnectionInfo>>

    /**
     * The Response wrapper lets a caller read the HTTP status and headers along with the parsed
     * body, unlike routes that return MetaDataResponse directly.
     */
    @POST("/api/private/users")
    fun createUser(
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?,
        @Body body: RequestBody?
    ): Flowable<Response<MetaDataResponse<Void, User2>>>

    /**
     * Results are wrapped in Response here while some other routes return MetaDataResponse directly;
     * callers must unwrap to match the declared type.
     */
    @GET("/api/private/chats/{id}/messages")
    fun getChatMessages(
        @Path("id") refId: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<Response<MetaDataResponse<Void, List<Message2>>>>

    /**
     * Posts to the same path that getChatMessages reads from. The reply data is the single message
     * that was sent.
     */
    @POST("/api/private/chats/{id}/messages")
    fun sendChatMessage(
        @Path("id") refId: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?,
        @Body body: RequestBody?
    ): Flowable<Response<MetaDataResponse<Void, Message2>>>

    /**
     * PATCH on the chat itself. Both type arguments are Void, so no meta or data model is expected
     * back.
     */
    @PATCH("/api/private/chats/{id}")
    fun updateChat(
        @Path("id") refId: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?,
        @Body body: RequestBody?
    ): Flowable<Response<MetaDataResponse<Void, Void>>>

    /**
     * Not wrapped in Response, unlike the other chat routes, so callers see only the parsed
     * MetaDataResponse and never the status code or headers.
     */
    @DELETE("/api/private/chats/{chatId}/messages/{messageId}")
    fun deleteChatMessage(
        @Path("chatId") refId: String?,
        @Path("messageId") id: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<Void, Void>>

    /**
     * The data is typed Any, so callers get no specific model back and must check its shape
     * themselves.
     */
    @POST("/api/private/users/{userId}/invitations")
    fun inviteUser(
        @Path("userId") id: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?,
        @Body body: RequestBody?
    ): Flowable<Response<MetaDataResponse<Void, Any>>>


    /**
     * The folder id in the path scopes the list to one loan folder.
     */
    @GET("/api/private/loanfolders/{id}/milestones")
    fun getMilestones(
        @Path("id") id: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<Void, List<Milestone>>>

    /**
     * Lists the tasks of one folder. getTask fetches a single task by the pair of folder id and
     * task id.
     */
    @GET("/api/private/loanfolders/{id}/tasks")
    fun getTasks(
        @Path("id") id: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<Void, List<Task>>>

    @GET("/api/private/loanfolders/{renneRoId}/tasks/{taskId}")
    fun getTask(
        @Path("renneRoId") renneRoId: String?,
        @Path("taskId") refId: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<Void, Task>>

    /**
     * DELETE on the same path that getTask reads. The data type is nullable Void, so no task is
     * parsed from the reply.
     */
    @DELETE("/api/private/loanfolders/{renneRoId}/tasks/{taskId}")
    fun deleteTask(
        @Path("renneRoId") renneRoId: String?,
        @Path("taskId") refId: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<Void, Void?>>


    /**
     * The fields list is fixed in the URL, and Retrofit appends isArchived after it. For example,
     * isArchive "true" gives ...permissions&isArchived=true, while null sends only the fields
     * list.
     */
    @GET("/api/private/loanfolders?fields=id,name,sum,loanProduct,closeDate,createdDate,loanProgress,owner,members,los,loanOfficers,unreadMessagesCount,newFilesCount,permissions")
    fun getLoanFoldersPage(
        @Query("access_token") token: String?,
        @Query("isArchived") isArchive: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<FolderPaging, List<Loan>>>

    /**
     * Same PATCH route and body type as putTaskFileLink. The two differ only in whether the reply
     * data is parsed as a FileInfo list or as a single FileInfo, so the caller picks the one that
     * matches the reply it expects.
     */
    @PATCH("/api/private/loanfolders/{renneRoId}/tasks/{taskId}/filelinks")
    fun putTaskFileLinks(
        @Header("Current-Lender-Position") lenderId: String?,
        @Path("renneRoId") renneRoId: String?,
        @Path("taskId") taskId: String?,
        @Query("access_token") token: String?,
        @Body body: RequestBody?
    ): Flowable<MetaDataResponse<Void, List<FileInfo>>>

    /**
     * Single-item counterpart of putTaskFileLinks on the same URL.
     */
    @PATCH("/api/private/loanfolders/{renneRoId}/tasks/{taskId}/filelinks")
    fun putTaskFileLink(
        @Header("Current-Lender-Position") lenderId: String?,
        @Path("renneRoId") renneRoId: String?,
        @Path("taskId") taskId: String?,
        @Query("access_token") token: String?,
        @Body body: RequestBody?
    ): Flowable<MetaDataResponse<Void, FileInfo>>

    /**
     * The fields list is split across two literals joined at compile time, which is allowed
     * because annotation arguments must be constants. It asks for a different field set than
     * getLoanFoldersPage, adding fields such as isArchived, viewedByUser and creator.
     */
    @GET("/api/private/loanfolders?fields=loanOfficers,id,name,sum,loanProduct,closeDate,createdDate,viewedByUser," +
            "isArchived,defaultImage,customPropertyImage,source,los,loanProgress,creator")
    fun getRenneRoSummaries(
        @Query("access_token") token: String?,
        @Query("isArchived") isArchive: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<FolderPaging, List<Loan>>>

    /**
     * Each folder field is its own multipart part, and null parts are omitted, so one call can
     * send any subset of them. The part name customPropertyImage[id] is sent exactly as written,
     * brackets included.
     */
    @POST("/api/private/loanfolders/{id}")
    @Multipart
    fun updateRenneRo(
        @Path("id") id: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?,
        @Part("name") name: RequestBody?,
        @Part("defaultImage") defaultImage: RequestBody?,
        @Part("customPropertyImage[id]") customPropertyImageId: RequestBody?,
        @Part("address") address: RequestBody?,
        @Part("unit") unit: RequestBody?,
        @Part("city") city: RequestBody?,
        @Part("state") state: RequestBody?,
        @Part("zipCode") zipCode: RequestBody?,
        @Part("viewedByUser") viewedByUser: RequestBody?
    ): Flowable<MetaDataResponse<Void, Loan>>

    /**
     * Posts only the isArchived part to the folder route that updateRenneRo also uses.
     */
    @POST("/api/private/loanfolders/{id}")
    @Multipart
    fun setArchived(
        @Path("id") id: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?,
        @Part("isArchived") isArchived: RequestBody?
    ): Flowable<MetaDataResponse<Void, Loan>>

    /**
     * A third form on the folder route that sends only viewedByUser. updateRenneRo can send the
     * same part together with the other fields.
     */
    @POST("/api/private/loanfolders/{id}")
    @Multipart
    fun markViewedByUser(
        @Path("id") id: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?,
        @Part("viewedByUser") viewedByUser: RequestBody?
    ): Flowable<MetaDataResponse<Void, Loan>>

    /**
     * No fields list is given, unlike getLoanFoldersPage and getRenneRoSummaries.
     */
    @GET("/api/private/loanfolders")
    fun getLoanFolders(
        @Query("access_token") token: String?,
        @Query("isArchived") isArchive: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<FolderPaging, List<Loan>>>

    /**
     * GET on the single folder. updateRenneRo, setArchived and markViewedByUser POST to this same
     * path.
     */
    @GET("/api/private/loanfolders/{id}")
    fun getRenneRo(
        @Path("id") id: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<Void, Loan>>

    /**
     * The body parameter is named milestone, and the reply is parsed as a Milestone list.
     * getTaskTemplates reads TaskTemplate items from the same path.
     */
    @POST("/api/private/loanfolders/{renneRoId}/tasktemplates")
    fun createTaskTemplate(
        @Path("renneRoId") renneRoId: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?,
        @Body milestone: RequestBody?
    ): Flowable<MetaDataResponse<Void, List<Milestone>>>

    @GET("/api/private/loanfolders/{renneRoId}/tasktemplates")
    fun getTaskTemplates(
        @Path("renneRoId") renneRoId: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<Void, List<TaskTemplate>>>

    /**
     * DELETE on the folder path that getRenneRo reads. The data type is nullable Void.
     */
    @DELETE("/api/private/loanfolders/{id}")
    fun deleteRenneRo(
        @Path("id") id: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<Void, Void?>>

    /**
     * A narrower form of updateTask on the same task path that sends only the title and
     * approvalState parts.
     */
    @POST("/api/private/loanfolders/{renneRoId}/tasks/{taskId}")
    @Multipart
    fun updateTaskApprovalState(
        @Path("renneRoId") renneRoId: String?,
        @Path("taskId") taskId: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?,
        @Part("title") title: RequestBody?,
        @Part("approvalState") approvalState: RequestBody?
    ): Flowable<MetaDataResponse<Void, Task>>

    /**
     * Sends the same parts as createTask, except approvalState takes the place of type. Null
     * arguments are dropped, so only the parts given reach the server.
     */
    @POST("/api/private/loanfolders/{renneRoId}/tasks/{taskId}")
    @Multipart
    fun updateTask(
        @Path("renneRoId") renneRoId: String?,
        @Path("taskId") taskId: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?,
        @Part("title") title: RequestBody?,
        @Part("filesNeeded") filesNeeded: RequestBody?,
        @Part("approvalState") approvalState: RequestBody?,
        @Part("milestoneId") milestoneId: RequestBody?,
        @Part("surveyTemplateId") surveyTemplateId: RequestBody?,
        @Part("responsibleUserId") responsibleUserId: RequestBody?,
        @Part("dueDate") dueDate: RequestBody?,
        @Part("taskState") taskState: RequestBody?
    ): Flowable<MetaDataResponse<Void, Task>>

    /**
     * Posts a new task to the folder's task list, and the created Task comes back as data.
     */
    @POST("/api/private/loanfolders/{id}/tasks")
    @Multipart
    fun createTask(
        @Path("id") id: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?,
        @Part("title") title: RequestBody?,
        @Part("filesNeeded") filesNeeded: RequestBody?,
        @Part("type") type: RequestBody?,
        @Part("milestoneId") milestoneId: RequestBody?,
        @Part("surveyTemplateId") surveyTemplateId: RequestBody?,
        @Part("responsibleUserId") responsibleUserId: RequestBody?,
        @Part("dueDate") dueDate: RequestBody?,
        @Part("taskState") taskState: RequestBody?
    ): Flowable<MetaDataResponse<Void, Task>>

    @GET("/api/private/surveys/{id}")
    fun getSurvey(
        @Path("id") id: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<Void, Survey>>

    /**
     * Returns SurveyShortDescription items rather than full Survey objects, and getSurvey loads
     * one survey in full.
     */
    @GET("/api/private/surveytemplates")
    fun getSurveyTemplates(
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<Void, List<SurveyShortDescription>>>

    @PUT("/api/private/surveys/{id}")
    fun updateSurvey(
        @Path("id") id: String?,
        @Query("access_token") token: String?,
        @Query("currentPage") currentPage: String?,
        @QueryMap map: Map<String, String>,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<Void, Void>>

    /**
     * PATCH on one user with a request body. The reply is wrapped in Response, as createUser's is.
     */
    @PATCH("/api/private/users/{id}")
    fun updateUser(
        @Path("id") id: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?,
        @Body body: RequestBody?
    ): Flowable<Response<MetaDataResponse<Void, User2>>>

    /**
     * Same path as updateSurvey but with POST; renneRoId and currentPage are dropped from the
     * URL when null.
     */
    @POST("/api/private/surveys/{id}")
    fun submitSurvey(
        @Path("id") id: String?,
        @Query("access_token") token: String?,
        @Query("renneRoId") renneRoId: String?,
        @Query("currentPage") currentPage: String?,
        @QueryMap map: Map<String, String>,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<Void, Void>>

    /**
     * Returns the same User2 list shape as findUsersByEmail, also wrapped in Response.
     */
    @GET("/api/private/contacts")
    fun getContacts(
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<Response<MetaDataResponse<Void, List<User2>>>>

    /**
     * Private counterpart of createLead. It uses the same body and reply types but posts to
     * /api/private/leads and adds the lender header.
     */
    @POST("/api/private/leads")
    fun createLoanLead(
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?,
        @Body body: RequestBody?
    ): Flowable<Response<MetaDataResponse<Void, Loan>>>

    /**
     * lastRequestDate is sent only when non-null. ChatPaging is parsed into the meta slot
     * alongside the Conversation list.
     */
    @GET("/api/private/chats")
    fun getChats(
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?,
        @Query("lastRequestDate") lastRequestDate: String?
    ): Flowable<Response<MetaDataResponse<ChatPaging, List<Conversation>>>>

    @GET("/api/private/notifications")
    fun getNotifications(
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<Void, List<Notification>>>

    /**
     * Not wrapped in Response, so only the parsed body reaches the caller.
     */
    @DELETE("/api/private/notifications/{id}")
    fun deleteNotification(
        @Path("id") id: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<Void, Void>>

    /**
     * This path uses the singular /user/ segment, which is separate from the /users routes above.
     */
    @GET("/api/private/user/positions")
    fun getUserPositions(
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<Void, List<Item>>>

    /**
     * Replies with a QuickPricingId. verifyQuickPricing takes a quickPricingId path value and
     * replies with a QuickPricingResponse.
     */
    @POST("/api/private/v2/lospricings/quickpricings")
    fun createQuickPricing(
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?,
        @Body body: RequestBody?
    ): Flowable<Response<MetaDataResponse<Void, QuickPricingId>>>

    @GET("/api/private/v2/lospricings/{quickPricingId}/verify")
    fun verifyQuickPricing(
        @Path("quickPricingId") quickPricingId: String?,
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<Response<MetaDataResponse<Void, QuickPricingResponse>>>

    @GET("/api/private/catalogs")
    fun getCatalogs(
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<MetaDataResponse<Void, List<PricingCatalog>>>

    /**
     * CountriesResponse is an import alias for app.models.QuestionGroup, so the reply data is
     * parsed into that model.
     */
    @GET("/api/private/catalogs/country")
    fun getCountries(
        @Query("access_token") token: String?,
        @Header("Current-Lender-Position") lenderId: String?
    ): Flowable<Response<MetaDataResponse<Void, CountriesResponse>>>

    /**
     * Sends no lender header, and the reply is typed Response<Void>, so no body is parsed.
     */
    @GET("/api/private/solnero/progressive/{refId}")
    fun getProgressiveQuote(
        @Path("refId") refId: String?,
        @Query("access_token") token: String?,
        @Query("renneRoId") renneRoId: String?
    ): Flowable<Response<Void>>
}
