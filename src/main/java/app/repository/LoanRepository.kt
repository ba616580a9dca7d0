/*
 * Wraps the REST ApiService in one shared object that turns app models into request bodies and
 * server replies into RxJava Flowables. Most calls get the shared service, pass the current user
 * id and device id from RequestUtils, and compose RequestUtils transformers. Those transformers
 * unwrap the body, the body with paging, a Location header or a plain success flag. Write calls
 * build plain-text parts or JSON bodies through the CurrencyFormatter helpers. The composite
 * loaders chain a folder fetch with its milestones, tasks and files, taking one emission from each
 * step so the chain completes. Survey submission flattens a form tree into bracket-keyed form
 * fields.
 */
package app.repository

import android.text.TextUtils
import android.util.Log
import android.util.Pair
import app.api.ApiService
import app.deeplink.ApiException
import app.form3.PhoneElement
import app.form3.Survey
import app.form3.SurveyShortDescription
import app.loan2.FeatureFlags
import app.milestone.DocumentTask
import app.milestone.Milestone
import app.milestone.SmartFormTask
import app.milestone.Task
import app.model.QuickPricingResponse
import app.models.Address2
import app.models.Applicant
import app.models.Reference as DocumentType
import app.models.FileInfo
import app.models.Notification as InternalNotification
import app.models.Connection as LOSAccount
import app.models.RenneRo as LeadInfo
import app.models.Item as LenderPosition
import app.models.Loan
import app.models.QuestionGroup
import app.models.Attachment as UploadedImage
import user.stats.FolderPaging
import app.repository.RequestUtils.processResponseWithErrorData as errorTransformer
import app.repository.RequestUtils.getDeviceId
import app.repository.RequestUtils.getUserId
import app.repository.RequestUtils.locationHeaderTransformer
import app.repository.RequestUtils.processResponseWithMeta as pairTransformer
import app.repository.RequestUtils.processResponseWithoutMeta as responseWithoutMetaTransformer
import app.repository.RequestUtils.processVoidResponseWithoutMeta as successTransformer
import app.repository.NetworkManager.createService
import app.session.AuthSession
import app.session.Session
import template.TaskTemplate
import template.TemplateRequest
import app.text.StringUtils
import app.user.NotificationType
import app.user.Participant
import app.user.User2 as User
import app.util.CurrencyFormatter
import app.util.DateFormatter
import com.google.gson.Gson
import io.reactivex.Flowable
import loan.application.PricingCatalog
import loan.application.QuickPricingId
import loan.application.QuickPricingResponse as QuickPricingRequest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import logging.Logger
import java.io.File

/**
 * Holds one lazily built ApiService used by the calls here; a Flowable already returned stays
 * bound to the instance that created it, even after reloadApiService swaps the field.
 */
object LoanRepository {
    private val TAG = LoanRepository::class.java.simpleName
    /**
     * Null until the first getApiService or getApiServiceInternal call; both fill this same field,
     * so whichever runs first creates the instance the other reuses.
     */
    private var apiService: ApiService? = null

    // --- MILESTONES ---
    fun getMilestones(loanId: String?): Flowable<List<Milestone>> {
        // The !! on the service call turns a null return into a NullPointerException thrown right
        // here, before any Flowable exists, rather than an error delivered to subscribers.
        val response = getApiService()!!
            .getMilestones(loanId, getUserId(), getDeviceId())!!

        // responseWithoutMetaTransformer strips the response envelope and emits just the milestone
        // list; the composite loaders sort it by order afterwards.
        return response.compose(responseWithoutMetaTransformer())
    }

    // --- TASKS ---
    fun getTasks(loanId: String?): Flowable<List<Task>> {
        // Emits every task of the folder as the server returns it; only the composite path through
        // filterTasksByAccount narrows it to the signed-in user's tasks.
        return getApiService()!!
            .getTasks(loanId, getUserId(), getDeviceId())!!
            .compose(responseWithoutMetaTransformer())
    }

    /**
     * Fetches one task by id; loadTaskPair pairs the result with its already-loaded folder.
     */
    fun getTask(loanId: String?, taskId: String?): Flowable<Task> {
        return getApiService()!!
            .getTask(loanId, taskId, getUserId(), getDeviceId())!!
            .compose(responseWithoutMetaTransformer())
    }

    // --- DOCUMENT TYPES ---
    fun getDocumentTypes(loanId: String?, isBorrower: Boolean): Flowable<List<DocumentType>> {
        // Unlike the calls built on RequestUtils ids, this request is keyed by the session account
        // id and the current lender position id; isBorrower true sends the role "borrower" and
        // false sends "coBorrower".
        val accountId = Session.getInstance()!!.accountId
        val currentPositionId = AuthSession.getCurrentLenderPositionId()

        val lenderRole = if (isBorrower) "borrower" else "coBorrower"

        return getApiService()!!
            .getDocumentTypes(
                currentPositionId, accountId, loanId, lenderRole
            )!!
            .compose(responseWithoutMetaTransformer())
    }

    // --- APPROVE / UPDATE ---
    fun updateTaskApproval(
        loanId: String?,
        taskId: String?,
        comment: String?,
        approvalState: Task.ApprovalState
    ): Flowable<Task> {
        // comment!! throws a NullPointerException before any request is made when no comment is
        // given, so callers must pass at least an empty string.
        val body1 = RequestBody.create("text/plain".toMediaTypeOrNull(), comment!!)
        // The approval state goes as its string value in a second text part, passed after the user
        // and device ids and the comment part.
        val body2 = CurrencyFormatter.createTextBody(approvalState.getStringValue())

        return getApiService()!!
            .updateTaskApprovalState(
                loanId, taskId, getUserId(), getDeviceId(), body1, body2
            )!!
            .compose(responseWithoutMetaTransformer())
    }

    // Обновляет задачу
    fun editTask(
        loanId: String?,
        taskId: String?,
        comment: String?,
        approvalState: Task.ApprovalState,
        templateId: Int,
        title: String?,
        description: String?,
        responsibleAccountId: String?,
        dueDate: DateTime?,
        isDraft: Boolean
    ): Flowable<Task> {

        // As in updateTaskApproval, a null comment throws here; the remaining parts are built
        // through CurrencyFormatter.createTextBody.
        val commentBody1 = RequestBody.create("text/plain".toMediaTypeOrNull(), comment!!)
        val commentBody2 = CurrencyFormatter.createTextBody(templateId.toString())
        val commentBody3 = CurrencyFormatter.createTextBody(approvalState.getStringValue())
        val commentBody4 = CurrencyFormatter.createTextBody(title)
        // A null description or due date leaves that part null, and null is passed in its place to
        // updateTask.
        val commentBody5 = description?.let { CurrencyFormatter.createTextBody(it) }
        val commentBody6 = CurrencyFormatter.createTextBody(responsibleAccountId)
        // Due dates are sent as the ISO text produced by DateFormatter.formatIsoDate.
        val commentBody7 = dueDate?.let { CurrencyFormatter.createTextBody(DateFormatter.formatIsoDate(it)) }

        // The last part encodes visibility: isDraft true sends "draft", false sends "public";
        // createTask uses the same encoding.
        val response = getApiService()!!.updateTask(
            loanId, taskId, getUserId(), getDeviceId(),
            commentBody1, commentBody2, commentBody3,
            commentBody4, commentBody5, commentBody6, commentBody7,
            CurrencyFormatter.createTextBody(if (isDraft) "draft" else "public")
        )!!

        return response.compose(responseWithoutMetaTransformer())
    }

    // --- FILES ---
    fun deleteFile(loanId: String?, fileId: String?): Flowable<Boolean> {
        // Goes through the service's deleteTask endpoint with the file id; successTransformer maps
        // the reply to a Boolean instead of a body.
        return getApiService()!!
            .deleteTask(loanId, fileId, getUserId(), getDeviceId())!!
            .compose(successTransformer())
    }

    /**
     * Builds one JSON object with the file's new approval state and sends it under the file's own
     * task id.
     */
    fun updateFileApproval(loanId: String?, file: FileInfo): Flowable<Boolean> {
        val accountId = Session.getInstance()!!.accountId
        val lenderPositionId = AuthSession.getCurrentLenderPositionId()
        val taskId = file.taskId

        // 1. Создаем JSON объект

        //create the JSON object
        val jsonObj = JSONObject()
        try {
            //build a JSONObject
            jsonObj.put("approvalState", file.approvalStatus!!.stringValue)
            jsonObj.put("fileId", file.fileId)
            // isNew is sent as the string form of newItem, not as a raw JSON value.
            jsonObj.put("isNew", file.newItem.toString())
            jsonObj.put("taskAccountId", file.accountId)
            // A missing comment is sent as an empty string, so the comment key is present in every
            // payload.
            jsonObj.put("comment", if (file.comment != null) file.comment else "")
            // documentTypeId is added only for approved files, and documentType!! then requires a
            // type to be set; other states leave the key out.
            if (file.approvalStatus == FileInfo.ApprovalStatus.APPROVED) {
                jsonObj.put("documentTypeId", file.documentType!!.id)
            }
        } catch (e: JSONException) {
            // On a JSON error the method only logs and carries on, sending whatever keys were put
            // before the failure.
            Logger.tag(TAG).error("Error creationg file JSON")
        }

        val jsonArr = JSONArray()
        jsonArr.put(jsonObj)

        //put the JSONObject into a RequestBody
        val body = CurrencyFormatter.createJsonBody(jsonObj.toString())

        return getApiService()!!
            .putTaskFileLink(
                lenderPositionId, loanId, taskId, accountId, body
            )!!
            .compose(successTransformer())
    }

    /**
     * Batch form of updateFileApproval: each file becomes one object in a JSON array, and all of
     * them go in a single request.
     */
    fun updateFilesApproval(loanId: String?, files: List<FileInfo>): Flowable<Boolean> {
        val accountId = Session.getInstance()!!.accountId
        val lenderPositionId = AuthSession.getCurrentLenderPositionId()

        // An empty list throws ApiException synchronously from this call instead of returning an
        // error Flowable, so callers must guard or catch it.
        if (files.isEmpty()) {
            throw ApiException("update files statuses for empty list")
        }

        // The task id is read from the first file only, so files with other task ids are still
        // sent under this first task id.
        val taskId = files[0].taskId
        //create the JSONArray to hold the JSONObjects
        val jsonArr = JSONArray()

        // The try wraps the whole loop, so a JSONException on any file stops the loop, and the
        // files added before it are still sent.
        try {
            //create the JSON object
            for (fileInfo in files) {
                val jsonObj = JSONObject()
                //build a JSONObject
                jsonObj.put("approvalState", fileInfo.approvalStatus!!.stringValue)
                jsonObj.put("fileId", fileInfo.fileId)
                jsonObj.put("isNew", fileInfo.newItem.toString())
                jsonObj.put("taskAccountId", fileInfo.accountId)
                jsonObj.put("comment", if (fileInfo.comment != null) fileInfo.comment else "")
                if (fileInfo.approvalStatus == FileInfo.ApprovalStatus.APPROVED) {
                    jsonObj.put("documentTypeId", fileInfo.documentType!!.id)
                }
                //put the JSONObject into the JSONArray
                jsonArr.put(jsonObj)
            }
        } catch (e: JSONException) {
            Logger.tag(TAG).error("Error creationg files JSON")
        }

        //put the JSONArray into a RequestBody
        val body = CurrencyFormatter.createJsonBody(jsonArr.toString())

        return getApiService()!!
            .putTaskFileLinks(
                lenderPositionId, loanId, taskId, accountId, body
            )!!
            .compose(successTransformer())
    }

    // --- LOAN FOLDERS (Core) ---
    fun createLead(leadInfo: LeadInfo, loanOfficerId: String?): Flowable<Loan> {
        // Starts from the lead's own JSON and adds publicLoanOfficerId; with a null officer id,
        // JSONObject.put removes that key rather than storing null.
        val body = CurrencyFormatter.createJsonBody(leadInfo.toJson().apply {
            try {
                put("publicLoanOfficerId", loanOfficerId)
            } catch (e: JSONException) {
                Logger.tag(TAG).error("Error creationg JSON", e)
            }
        }.toString())

        // errorTransformer is composed first, so it sees the raw response before
        // responseWithoutMetaTransformer unwraps it.
        return getApiService()!!
            .createLead(getUserId(), body)!!
            .compose(errorTransformer())
            .compose(responseWithoutMetaTransformer())
    }

    /**
     * pairTransformer emits an android.util.Pair of paging metadata and the folder list, unlike
     * the unwrapping transformer used elsewhere.
     */
    fun getAllLoanFolders(truncate: Boolean): Flowable<Pair<FolderPaging, List<Loan>>> {
        return getApiService()!!
            .getLoanFolders(
                getUserId(), null, getDeviceId()
            )!!
            .compose(pairTransformer())
    }

    /**
     * truncate=true sends null for the flag and false sends the literal "false". For example,
     * getRenneRoSummaries(id, "false", dev) asks for untruncated summaries.
     */
    fun getLoanFolders(truncate: Boolean): Flowable<Pair<FolderPaging, List<Loan>>> {
        return getApiService()!!
            .getRenneRoSummaries(
                getUserId(), if (truncate) null else "false", getDeviceId()
            )!!
            .compose(pairTransformer())
    }

    /**
     * Uses the same truncation encoding as getLoanFolders, but against the paged folders endpoint.
     */
    fun fetchLoanFolders(truncate: Boolean): Flowable<Pair<FolderPaging, List<Loan>>> {
        getUserId()
        return getApiService()!!
            .getLoanFoldersPage(
                getUserId(), if (truncate) null else "false", getDeviceId()
            )!!
            .compose(pairTransformer())
    }

    /**
     * Single-folder fetch that each composite loader below starts from.
     */
    fun getRenneRoById(loanId: String?): Flowable<Loan> {
        return getApiService()!!
            .getRenneRo(loanId, getUserId(), getDeviceId())!!
            .compose(responseWithoutMetaTransformer())
    }

    /**
     * Sends each editable folder field as its own text part, so name, images and the full address
     * are written in one call.
     */
    fun updateRenneRo(renneRo: Loan): Flowable<Loan> {
        val name = CurrencyFormatter.createTextBody(renneRo.name)
        val defaultImage = CurrencyFormatter.createTextBody(renneRo.defaultImage)
        // A folder without a custom image sends an empty string in place of the image id.
        val customImage = CurrencyFormatter.createTextBody(
            if (renneRo.customPropertyImage != null) renneRo.customPropertyImage!!.id else ""
        )
        val address = CurrencyFormatter.createTextBody(renneRo.address)
        val unit = CurrencyFormatter.createTextBody(renneRo.unit)
        val city = CurrencyFormatter.createTextBody(renneRo.city)
        val state = CurrencyFormatter.createTextBody(renneRo.state)
        val zipCode = CurrencyFormatter.createTextBody(renneRo.zipCode)
        // viewed is the negation of isViewedByUser: a folder now marked viewed sends "false" and
        // an unviewed one sends "true"; updateRenneRoVisibility sends the same toggled value.
        val viewed = CurrencyFormatter.createTextBody(renneRo.isViewedByUser.not().toString())

        return getApiService()!!
            .updateRenneRo(
                renneRo.loanId,
                getUserId(),
                getDeviceId(),
                name, defaultImage, customImage,
                address, unit, city, state, zipCode, viewed
            )!!
            .compose(responseWithoutMetaTransformer())
    }

    fun updateRenneRoVisibility(renneRo: Loan): Flowable<Loan> {
        return getApiService()!!.markViewedByUser(
            renneRo.loanId, getUserId(), getDeviceId(),
            CurrencyFormatter.createTextBody(renneRo.isViewedByUser.not().toString())
        )!!.compose(responseWithoutMetaTransformer())
    }

    /**
     * Unlike the visibility call, isArchived is sent unchanged, so the caller sets the wanted
     * state on the model before calling.
     */
    fun updateRenneRoFlag(renneRo: Loan): Flowable<Loan> {
        return getApiService()!!.setArchived(
            renneRo.loanId, getUserId(), getDeviceId(),
            CurrencyFormatter.createTextBody(renneRo.isArchived.toString())
        )!!.compose(responseWithoutMetaTransformer())
    }

    /**
     * Resolves to a Boolean through successTransformer; no folder body is emitted.
     */
    fun deleteRenneRo(loanId: String?): Flowable<Boolean> {
        return getApiService()!!
            .deleteRenneRo(loanId, getUserId(), getDeviceId())!!
            .compose(successTransformer())
    }

    /**
     * The export link is taken from the reply's Location header by locationHeaderTransformer, not
     * from the body; extension is passed through to the endpoint.
     */
    fun getExportUrl(loanId: String?, extension: String?): Flowable<String> {
        return getApiService()!!
            .getProgressiveQuote(loanId, getUserId(), extension)!!
            .compose(locationHeaderTransformer())
    }

    // --- USERS & PROFILES ---
    fun inviteUser(
        inviteUserModel: Participant, notificationType: NotificationType
    ): Flowable<User> {
        // A null device id is sent as an empty string here and in the other user calls that do the
        // same. The flatMap result is cast to Flowable<User> because resolveUserInvite returns a
        // star-projected Flowable.
        val deviceId = getDeviceId()
        val body = CurrencyFormatter.createJsonBody(inviteUserModel.toJson().toString())
        inviteUserModel.toJson().toString()

        // The created User is emitted: with NotificationType.NONE at once, with any other type
        // once sendInvitation has succeeded.
        return getApiService()!!
            .createUser(getUserId(), deviceId ?: "", body)!!
            .compose(errorTransformer())
            .compose(responseWithoutMetaTransformer())
            .flatMap { user -> resolveUserInvite(notificationType, user) } as Flowable<User>
    }

    fun updateUserProfile(
        user: User, avatar: String?
    ): Flowable<User> {
        // Targets the userId of the given model, while getUserId() is still sent as the acting
        // user.
        val userId = user.userId
        val deviceId = getDeviceId()

        val body = CurrencyFormatter.createJsonBody(JSONObject().apply {
            try {
                put("firstName", user.firstName)
                put("lastName", user.lastName)
                // title is put only for lender users; for other roles the key is left out of the
                // body.
                if (user.role == User.UserRole.LENDER) {
                    put("title", user.jobTitle)
                }
                put("address", user.address)
                put("city", user.city)
                put("state", user.state)
                put("countryCode", user.countryCode)
                put("zipCode", user.zipCode)
                // avatar is put only when it is neither null nor empty, so otherwise the key is
                // absent from the body.
                if (!TextUtils.isEmpty(avatar)) {
                    avatar.let { put("avatar", it) }
                }
                // mfaEnabled is sent from isOptedIn on every profile update, not only through
                // updateMfaEnabled.
                put("mfaEnabled", user.isOptedIn)
            } catch (e: JSONException) {
                Logger.tag(TAG).error("Error creationg email JSON")
            }
        }.toString())

        return getApiService()!!
            .updateUser(userId, getUserId(), deviceId ?: "", body)!!
            .compose(errorTransformer())
            .compose(responseWithoutMetaTransformer())
    }

    /**
     * Sends a body holding only the email key to the same updateUser endpoint as the profile
     * update, and reports success as a Boolean; a null email yields an empty object, since
     * JSONObject.put removes the key for null.
     */
    fun updateEmail(
        userId: String?, email: String?
    ): Flowable<Boolean> {
        val deviceId = getDeviceId()
        // 1. Form json body
        val bodyJSON = CurrencyFormatter.createJsonBody(JSONObject().apply {
            try {
                put("email", email)
            } catch (e: JSONException) {
                Logger.tag(TAG).error("Error creationg email JSON")
            }
        }.toString())

        // 2. Call API
        return getApiService()!!
            .updateUser(userId, getUserId(), deviceId ?: "", bodyJSON)!!
            .compose(errorTransformer()).compose(successTransformer())
    }

    /**
     * Same single-key pattern as updateEmail, with phone; a null phone likewise produces an empty
     * JSON object.
     */
    fun updatePhone(
        userId: String?, phone: String?
    ): Flowable<Boolean> {
        val deviceId = getDeviceId()
        // 1. Form json body
        val bodyJSON = CurrencyFormatter.createJsonBody(JSONObject().apply {
            try {
                put("phone", phone)
            } catch (e: JSONException) {
                Logger.tag(TAG).error("Error creationg phone JSON")
            }
        }.toString())

        // 2. Call API
        return getApiService()!!
            .updateUser(userId, getUserId(), deviceId ?: "", bodyJSON)!!
            .compose(errorTransformer()).compose(successTransformer())
    }

    /**
     * Sets only the MFA flag, stored as a JSON boolean, unlike the string flags in the file
     * approval payloads.
     */
    fun updateMfaEnabled(
        userId: String?, isEnabled: Boolean
    ): Flowable<Boolean> {
        val deviceId = getDeviceId()
        // 1. Form json body
        val bodyJSON = CurrencyFormatter.createJsonBody(JSONObject().apply {
            try {
                put("mfaEnabled", isEnabled)
            } catch (e: JSONException) {
                Logger.tag(TAG).error("Error creationg email JSON")
            }
        }.toString())

        // 2. Call API
        return getApiService()!!
            .updateUser(userId, getUserId(), deviceId ?: "", bodyJSON)!!
            .compose(errorTransformer()).compose(successTransformer())
    }

    /**
     * searchText is passed unchanged to the service's findUsersByEmail lookup.
     */
    fun getUsersByRole(searchText: String?): Flowable<List<User>> {
        val deviceId = getDeviceId()
        return getApiService()!!
            .findUsersByEmail(getUserId(), deviceId ?: "", searchText)!!
            .compose(errorTransformer())
            .compose(responseWithoutMetaTransformer())
    }

    /**
     * Loads contacts keyed by the session account id and the current lender position, not by
     * RequestUtils ids; the result is typed as users.
     */
    fun getCompanies(): Flowable<List<User>> {
        val userId = Session.getInstance()!!.accountId
        val currentRole = AuthSession.getCurrentLenderPositionId()

        return getApiService()!!
            .getContacts(userId, currentRole)!!
            .compose(errorTransformer())
            .compose(responseWithoutMetaTransformer())
    }

    /**
     * Returns the task templates for the folder; the session accountId!! throws when the session
     * has no account id.
     */
    fun getLenderBankers(loanId: String?): Flowable<List<TaskTemplate>> {
        val userId = Session.getInstance()!!.accountId!!
        val positionId = AuthSession.getCurrentLenderPositionId()

        return getApiService()!!
            .getTaskTemplates(loanId, userId, positionId)!!
            .compose(responseWithoutMetaTransformer())
    }

    fun getLenderPositions(): Flowable<List<LenderPosition>> {
        return getApiService()!!.getUserPositions(getUserId(), getDeviceId())!!
            .compose(responseWithoutMetaTransformer())
    }

    /**
     * The body is the JSON text of the notification type's jSONImplementation; resolveUserInvite
     * calls this after a user is created.
     */
    fun sendInvitation(accountId: String?, notificationType: NotificationType): Flowable<Boolean> {
        val deviceId = getDeviceId()
        val body = CurrencyFormatter.createJsonBody(notificationType.jSONImplementation.toString())

        return getApiService()!!
            .inviteUser(accountId, getUserId(), deviceId ?: "", body)!!
            .compose(errorTransformer())
            .compose(successTransformer())
    }

    // --- LOFI / LENDER ---
    fun getLenderList(): Flowable<List<Applicant.LoanOfficer>> {
        // Takes no user or device ids, unlike the other list calls here.
        return getApiService()!!
            .getLoanOfficers()!!
            .compose(responseWithoutMetaTransformer())
    }

    // --- LOS SYSTEM ---
    fun getLosAccounts(): Flowable<List<LOSAccount>> {
        return getApiService()!!
            .getLosSystems(getUserId(), getDeviceId())!!
            .compose(responseWithoutMetaTransformer())
    }

    /**
     * Credentials go as two plain-text parts; the reply is the new connection's info.
     */
    fun loginLosAccount(
        losId: String?, login: String?, password: String?
    ): Flowable<LOSAccount.ConnectionInfo> {
        val loginBody = CurrencyFormatter.createTextBody(login)
        val passwordBody = CurrencyFormatter.createTextBody(password)

        return getApiService()!!
            .createLosConnection(
                losId, getUserId(), getDeviceId(), loginBody, passwordBody
            )!!
            .compose(responseWithoutMetaTransformer())
    }

    /**
     * Same as loginLosAccount, but aimed at the existing connection connId.
     */
    fun updateLosAccount(
        losId: String?, connId: String?, login: String?, password: String?
    ): Flowable<LOSAccount.ConnectionInfo> {
        val loginBody = CurrencyFormatter.createTextBody(login)
        val passwordBody = CurrencyFormatter.createTextBody(password)

        return getApiService()!!
            .updateLosConnection(
                losId, connId, getUserId(), getDeviceId(), loginBody, passwordBody
            )!!
            .compose(responseWithoutMetaTransformer())
    }

    // --- MILESTONES TEMPLATE ---
    fun saveTaskMilestones(
        loanId: String?, taskTemplate: TemplateRequest?
    ): Flowable<List<Milestone>> {
        // Gson serializes the whole template request as it is; a null request serializes to the
        // JSON text null.
        val userId = Session.getInstance()!!.accountId!!
        val positionId = AuthSession.getCurrentLenderPositionId()

        // Convert the request to a JSON body
        val jsonString = Gson().toJson(taskTemplate)
        val body = CurrencyFormatter.createJsonBody(jsonString)

        return getApiService()!!
            .createTaskTemplate(loanId, userId, positionId, body)!!
            .compose(responseWithoutMetaTransformer())
    }

    /**
     * The reply is a single QuestionGroup rather than a list.
     */
    fun getCountries(): Flowable<QuestionGroup> {
        val userId = getUserId()
        val deviceId = getDeviceId()
        return getApiService()!!.getCountries(userId, deviceId)!!
            .compose(errorTransformer())
            .compose(responseWithoutMetaTransformer())
    }

    // --- NOTIFICATIONS ---
    fun getNotifications(): Flowable<List<InternalNotification>> {
        return getApiService()!!.getNotifications(getUserId(), getDeviceId())!!
            .compose(responseWithoutMetaTransformer())
    }

    /**
     * Removes the notification with this id and reports success as a Boolean.
     */
    fun deleteTask(notificationId: String?): Flowable<Boolean> {
        return getApiService()!!
            .deleteNotification(notificationId, getUserId(), getDeviceId())!!
            .compose(successTransformer())
    }

    // --- HELPER METHODS (Routing & Utils) ---

    /**
     * Загружает опрос задачи.
     */
    fun getSurveyForTask(task: SmartFormTask?): Flowable<Survey> {
        // A missing task or survey description yields an error Flowable instead of a throw, so
        // subscribers get the failure in onError.
        if (task != null && task.survey != null) {
            val description = task.survey
            if (description != null) {
                val surveyId = description.surveyId
                getSurvey(surveyId)
                return getSurvey(surveyId)
            }
        }

        return Flowable.error(Throwable("Wrong survey task data"))
    }

    /**
     * Комплексный хелпер загрузки папок с задачами.
     */
    fun getRenneRoByIdWithTasks(loanId: String?): Flowable<Pair<Loan, List<Task>>> {
        // Each take(1) caps a step at one emission, so the chain completes after the folder, its
        // sorted milestones and then the user's own tasks each load once. The emitted pair holds
        // the folder with milestones attached and the filtered tasks.
        return getRenneRoById(loanId)
            .take(1)
            .flatMap { loan -> loadMilestonesWithTasks(loan) }
            .take(1)
            .flatMap { loan -> loadTasksForLoan(loan) }
    }

    /**
     * Комплексный хелпер загрузки и задач, и файлов папки.
     */
    fun getRenneRoWithTasksAndFiles(loanId: String?): Flowable<Pair<Loan, List<Task>>> {
        // Adds the folder's attachments to the pair from getRenneRoByIdWithTasks; the same pair
        // object is emitted with its folder mutated.
        return getRenneRoByIdWithTasks(loanId)
            .flatMap { x -> loadLoanFiles(x) }
    }

    fun getRenneRoWithTask(
        loanId: String?, taskId: String?
    ): Flowable<Pair<Loan, Task>> {
        // Starts like the tasks helper with the folder and its sorted milestones, then fetches one
        // task by id and applies no responsible-user filter.
        return getRenneRoById(loanId)
            .take(1)
            .flatMap { loan -> loadMilestonesForLoan(loan) }
            .take(1)
            .flatMap { loan -> loadTaskPair(taskId, loan) }
    }

    @JvmStatic
    fun getSurvey(surveyId: String?): Flowable<Survey> {
        return getApiService()!!
            .getSurvey(surveyId, getUserId(), getDeviceId())!!
            .compose(responseWithoutMetaTransformer())
    }

    fun getQuickPricingId(request: QuickPricingRequest?): Flowable<QuickPricingId> {
        // Serializes the pricing request with Gson and posts it; the reply carries the id that
        // getQuickPricing then passes to verifyQuickPricing.
        return Gson().toJson(request).let { body ->
            getApiServiceInternal()!!
                .createQuickPricing(
                    getUserId(), getDeviceId(), CurrencyFormatter.createJsonBody(body)
                )!!
                .compose(errorTransformer())
                .compose(responseWithoutMetaTransformer())
        }
    }

    fun getQuickPricing(quickPricingIdObj: QuickPricingId): Flowable<QuickPricingResponse> {
        // Second step after getQuickPricingId: the id from that reply is sent to
        // verifyQuickPricing to fetch the pricing result.
        return quickPricingIdObj.id.let { qid ->
            getApiServiceInternal()!!
                .verifyQuickPricing(qid, getUserId(), getDeviceId())!!
                .compose(errorTransformer())
                .compose(responseWithoutMetaTransformer())
        }
    }

    @JvmStatic
    fun submitSurveyAnswers(
        taskId: String?, surveyId: String?, survey: Survey, isFinal: Boolean, version: Int
    ): Flowable<Boolean> {

        // Answers are gathered as flat form fields keyed group[name][index][field]; for example,
        // field city of the second entry in group address becomes group[address][1][city].
        val body = HashMap<String, String>()

        // Fields whose values are normalized before sending
        val referencedFields = collectReferencedFields(survey)

        if (survey.pages != null) {
            for (page in survey.pages!!) {
                // Null pages, hidden pages and pages without groups add no fields at all.
                if (page != null && page.groups != null && !page.isHidden) {
                    for (group in page.groups!!) {
                        // Skip hidden groups, except 'declarationsSectionA'
                        if (group.isHidden && !"declarationsSectionA".equals(group.name)) continue

                        // values defaults to the group's stored answers and is replaced below only
                        // for the estimated purchase price group.
                        var values: List<Map<String, Any?>>? = group.values

                        // Estimated Purchase Price and Down Payment Section
                        if (group.name.equals("estimatedPurchasePrice") &&
                            FeatureFlags.isEstimatedPurchasePriceEnabled() &&
                            group.values != null
                        ) {
                            // With the feature flag on, the group's answers are rebuilt from
                            // session values plus two fields of the first stored entry, and only
                            // this one rebuilt entry is sent; values must hold at least one entry
                            // or indexing [0] throws.
                            val vals1 = group.values!![0]
                            val newVals = HashMap<String, Any?>()
                            // The new data to be sent and parsed
                            val newValues = ArrayList<Map<String, Any?>>()
                            values = newValues

                            newVals["borrowerRequestedLoanAmount"] = Session.getInstance()!!.borrowerRequestedLoanAmount
                            group.findElement("downPaymentBudget")
                            // The budget's text form goes through StringUtils.replace with "," and
                            // an empty string; a missing budget becomes the text "null" through
                            // toString.
                            newVals["downPaymentBudget"] =
                                StringUtils.replace(group.values!![0]["downPaymentBudget"].toString(), ",", "", false)
                            newVals["downPaymentPercent"] = Session.getInstance()!!.downPaymentPercent
                            newVals["estimatedPurchasePrice"] = Session.getInstance()!!.estimatedPurchasePrice
                            newVals["downPaymentType"] = group.values!![0]["downPaymentType"]

                            newValues.add(newVals)
                            Log.i("", "")
                        }

                        // Multiple groups send at most sortOrder entries and single groups only
                        // the first; for example, a multiple group with sortOrder 2 and three
                        // stored entries sends entries 0 and 1.
                        val number = if (group.isMultiple) group.sortOrder else 1

                        if (values != null) {
                            for (i in 0 until minOf(values.size, number)) {
                                val groupValues = values[i]
                                for (key in groupValues.keys) {

                                    // The estimated purchase price group skips the hidden-element
                                    // check used for other groups, so each key of its entries is
                                    // considered.
                                    if (group.name.equals("estimatedPurchasePrice")) {
                                        val bodyKey = "group[${group.name}][$i][$key]"
                                        val value = groupValues[key]

                                        // Only String and Address2 values are written; null values
                                        // and values of any other type are left out of the body,
                                        // in this branch and the generic one.
                                        if (value != null) {
                                            if (value is String) {
                                                if (containsFieldPair(
                                                        referencedFields, group.name,
                                                        key
                                                    )
                                                ) {
                                                    // Phone fields are sent stripped of formatting and
                                                    // skipped when stripping leaves nothing; other
                                                    // strings are sent when non-empty.
                                                    if (CurrencyFormatter.stripFormatting(value).isNullOrEmpty().not()) {
                                                        body[bodyKey] = CurrencyFormatter.stripFormatting(value)
                                                    }
                                                } else if (value.isNullOrEmpty().not()) body[bodyKey] = value
                                            } else if (value is Address2) {
                                                if (!value.isEmpty()) {
                                                    // Addresses are sent as their encodedJson text and
                                                    // skipped when isEmpty reports true.
                                                    body[bodyKey] = value.encodedJson
                                                }
                                            }
                                        }
                                        // continue keeps this group's keys out of the generic path
                                        // below, which applies the hidden-element check.
                                        continue
                                    }

                                    val element = group.findElement(key)
                                    // A key is sent when no element matches it, when its element
                                    // is visible, or when the element is named
                                    // applicationTakenMethodType even though hidden.
                                    if (element == null || !element.isHidden || StringUtils.matches(
                                            element.name, "applicationTakenMethodType", false
                                        )
                                    ) {

                                        val bodyKey = "group[${group.name}][$i][$key]"
                                        val value = groupValues[key]

                                        if (value != null) {
                                            if (value is String) {
                                                if (containsFieldPair(referencedFields, group.name, key)) {
                                                    if (CurrencyFormatter.stripFormatting(value).isNullOrEmpty().not()) {
                                                        body[bodyKey] = CurrencyFormatter.stripFormatting(value)
                                                    }
                                                } else if (value.isNullOrEmpty().not()) body[bodyKey] = value
                                            } else if (value is Address2) {
                                                if (!value.isEmpty()) {
                                                    body[bodyKey] = value.encodedJson
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // isFinal picks submitSurvey, which also carries the task id, over updateSurvey; both send
        // the version as text and the same field map.
        return if (isFinal) {
            getApiService()!!.submitSurvey(
                surveyId, getUserId(), taskId, version.toString(), body, getDeviceId()
            )!!.compose(successTransformer())
        } else {
            getApiService()!!.updateSurvey(
                surveyId, getUserId(), version.toString(), body, getDeviceId()
            )!!.compose(successTransformer())
        }
    }

    /**
     * Null survey pages, pages and groups are skipped. Hidden
     * pages and groups are included too.
     */
    private fun collectReferencedFields(survey: Survey): ArrayList<Pair<String, String>> {
        val pairs = ArrayList<Pair<String, String>>()
        val pages = survey.pages ?: return pairs
        for (page in pages) {
            val groups = page?.groups ?: continue
            for (group in groups) {
                group.elements?.let { elems ->
                    for (element in elems) {
                        // Only phone elements are recorded, so in submitSurveyAnswers only phone
                        // values are normalized.
                        if (element is PhoneElement) {
                            pairs.add(Pair(group.name, element.name))
                        }
                    }
                }
            }
        }
        return pairs
    }

    /**
     * Linear scan that returns true at the first pair matching both names; a pair with a null side
     * never matches.
     */
    private fun containsFieldPair(
        list: ArrayList<Pair<String, String>>, groupName: String, fieldName: String
    ): Boolean {
        for (p in list) {
            if (p.first != null && p.first == groupName && p.second != null && p.second == fieldName) {
                return true
            }
        }
        return false
    }

    private fun resolveUserInvite(
        type: NotificationType, user: User?
    ): Flowable<*> {
        // NONE skips the invitation and emits the created user directly.
        if (type == NotificationType.NONE) return Flowable.just(user)

        // Any other type needs the user's id: the invite's Boolean is dropped and the user is
        // emitted instead, while a missing user or id becomes an error.
        return if (user != null && user.userId != null) {
            sendInvitation(user.userId, type).map { user }
        } else {
            Flowable.error<Any>(Throwable("Error during user creation"))
        }
    }

    private fun loadLoanFiles(part: Pair<Loan, List<Task>>): Flowable<Pair<Loan, List<Task>>> {
        // The list emitted by LoanRepository2.getAgents is attached to the folder; part.first!!
        // requires the pair to carry a folder.
        val renneRo = part.first!!
        return LoanRepository2.getAgents(renneRo.loanId)
            .map { files -> attachFiles(part, files) }
            .onErrorReturn { part } // keep the loaded folder when files fail to load
    }

    private fun attachFiles(
        part: Pair<Loan, List<Task>>, files: ArrayList<FileInfo>
    ): Pair<Loan, List<Task>> {
        // Mutates the folder inside the given pair and returns that same pair rather than a copy.
        val renneRo = part.first!!
        renneRo.attachments = files
        return part
    }

    private fun loadTasksForLoan(loan: Loan): Flowable<Pair<Loan, List<Task>>> {
        // Only the first task-list reply is used before filtering.
        return getTasks(loan.loanId)
            .take(1)
            .map { x -> filterTasksByAccount(loan, x) }
    }

    private fun filterTasksByAccount(
        loan: Loan, tasks: List<Task>
    ): Pair<Loan, List<Task>> {
        val clonedTasks = ArrayList<Task>()
        for (task in tasks) {
            // Keeps only the tasks whose responsible user is the signed-in user; a task without a
            // responsible user, or no signed-in user, throws NullPointerException from !!.
            if (task.responsibleUser!!.userId == AuthSession.getAuthorizedUser()!!.userId) {
                clonedTasks.add(task)
            }
        }
        return Pair(loan, clonedTasks)
    }

    private fun loadTaskPair(taskId: String?, loan: Loan): Flowable<Pair<Loan, Task>> {
        return getTask(loan.loanId, taskId)
            .take(1)
            .map { task -> makeTaskPair(loan, task) }
    }

    private fun makeTaskPair(loan: Loan, task: Task): Pair<Loan, Task> {
        return Pair(loan, task)
    }

    /**
     * Flattens the list into single milestones, sorts them by order ascending, collects them back
     * into a list and stores it on the folder; toList gives a Single, so toFlowable turns it back
     * into a Flowable.
     */
    private fun loadMilestonesForLoan(loan: Loan): Flowable<Loan> {
        return getMilestones(loan.loanId)
            .take(1)
            .flatMap { x -> wrapMilestones(x) }
            .map { x -> passMilestone(x) }
            .sorted { first, second -> compareMilestones(first, second) }
            .toList()
            .map { milestones ->
                attachMilestones(
                    loan,
                    milestones
                )
            }
            .toFlowable()
    }

    /**
     * Runs the same steps as loadMilestonesForLoan through a parallel set of helpers, with the
     * same result.
     */
    private fun loadMilestonesWithTasks(loan: Loan): Flowable<Loan> {
        return getMilestones(loan.loanId)
            .take(1)
            .flatMap { x -> wrapMilestonesAgain(x) }
            .map { x -> passMilestoneAgain(x) }
            .sorted { first, second -> compareMilestonesAgain(first, second) }
            .toList()
            .map { x -> attachMilestonesAgain(loan, x) }
            .toFlowable()
    }


    private fun wrapMilestones(list: List<Milestone>): Flowable<Milestone> {
        return Flowable.fromIterable(list)
    }

    private fun passMilestone(milestone: Milestone) = milestone

    private fun compareMilestones(first: Milestone, second: Milestone): Int {
        // Subtraction gives ascending order: orders 3 and 1 yield 2, so the second milestone is
        // placed first.
        return first.order - second.order
    }

    private fun attachMilestones(
        loan: Loan, milestones: List<Milestone>
    ): Loan {
        // Overwrites the folder's milestones in place and returns the same instance.
        loan.milestones = milestones
        return loan
    }

    private fun wrapMilestonesAgain(milestones: List<Milestone>): Flowable<Milestone> {
        return Flowable.fromIterable(milestones)
    }

    private fun passMilestoneAgain(milestone: Milestone) = milestone

    private fun compareMilestonesAgain(first: Milestone, second: Milestone): Int {
        return first.order - second.order
    }

    private fun attachMilestonesAgain(
        loan: Loan, milestones: List<Milestone>
    ): Loan {
        // Same in-place assignment as attachMilestones.
        loan.milestones = milestones
        return loan
    }

    // Хелпер для создания задачи через FormData (Multipart)
    fun createTask(
        task: Task, loanId: String?, responsibleUser: User, isDraft: Boolean
    ): Flowable<Task> {

        // templateId and surveyId stay null unless the task supplies one; at most one of them is
        // set for a given task.
        var templateId: RequestBody? = null
        var surveyId: RequestBody? = null

        val titleBody = CurrencyFormatter.createTextBody(task.title)

        // type!! requires the task to have a type; its type string goes in its own part.
        val typeBody = CurrencyFormatter.createTextBody(task.type!!.getTypeString())

        // [Milestone-ID]
        val milestoneBody = CurrencyFormatter.createTextBody(task.milestoneId)
        val duedateBody = task.dueDate?.let { CurrencyFormatter.createTextBody(DateFormatter.formatIsoDate(it)) }

        val accountBody = CurrencyFormatter.createTextBody(responsibleUser.userId)

        // DOCUMENT tasks are cast to DocumentTask and all other types to SmartFormTask, so a
        // non-document task of any other class throws ClassCastException.
        if (task.type == Task.TaskType.DOCUMENT) {
            // A document task without a template leaves templateId null.
            templateId = (task as DocumentTask).template?.let { CurrencyFormatter.createTextBody(it.id) }
        } else {
            val descriptionBody = (task as SmartFormTask).survey
            if (descriptionBody != null) {
                // The survey part carries the survey description's templateId, not its surveyId.
                surveyId = CurrencyFormatter.createTextBody(descriptionBody.templateId)
            }
        }

        val publicBody = CurrencyFormatter.createTextBody(if (isDraft) "draft" else "public")

        return getApiService()!!
            .createTask(
                loanId, getUserId(), getDeviceId(),
                titleBody, templateId, typeBody, milestoneBody, surveyId,
                accountBody, duedateBody, publicBody
            )!!
            .compose(responseWithoutMetaTransformer())
    }

    /**
     * Creates the service on first use through NetworkManager.createService and returns the cached
     * instance after that.
     */
    fun getApiService(): ApiService? {
        if (apiService == null) {
            apiService = createService(ApiService::class.java)
        }
        return apiService
    }

    /**
     * Same lazy creation as getApiService on the same field; the quick pricing and catalog calls
     * use this private accessor.
     */
    private fun getApiServiceInternal(): ApiService? {
        if (apiService == null) {
            apiService = createService(ApiService::class.java)
        }
        return apiService
    }

    // Recreates the API service instance
    fun reloadApiService() {
        // Replaces the cached service unconditionally, so later calls use whatever
        // NetworkManager.createService now builds.
        apiService = createService(ApiService::class.java)
    }

    // Получить шаблоны описаний опросов
    fun getSurveyShortDescriptions(): Flowable<List<SurveyShortDescription>> {
        return getApiService()!!.getSurveyTemplates(getUserId(), getDeviceId())!!
            .compose(responseWithoutMetaTransformer())
    }

    /**
     * Emits the catalog list from the service's getCatalogs endpoint.
     */
    fun getSurveyDescriptions(): Flowable<List<PricingCatalog>> {
        return getApiServiceInternal()!!.getCatalogs(getUserId(), getDeviceId())!!
            .compose(responseWithoutMetaTransformer())
    }

    fun addLead(leadInfo: LeadInfo): Flowable<Loan> {
        // Passes getDeviceId() as the loanOfficerId argument of addLeadWithOfficer.
        return addLeadWithOfficer(leadInfo, getDeviceId())
    }

    /**
     * A null officer id is sent as an empty string; unlike createLead, the officer id is a
     * separate argument to createLoanLead rather than a key in the JSON body.
     */
    fun addLeadWithOfficer(leadInfo: LeadInfo, loanOfficerId: String?): Flowable<Loan> {
        val body = CurrencyFormatter.createJsonBody(leadInfo.toJson().toString())
        return getApiService()!!.createLoanLead(
            getUserId(), loanOfficerId ?: "", body
        )!!.compose(errorTransformer())
            .compose(responseWithoutMetaTransformer())
    }

    fun uploadImage(file: File?): Flowable<UploadedImage> {
        // file!! throws for a null file before any request; the file is sent with the image/jpeg
        // media type whatever its actual content.
        val imageBody: RequestBody = RequestBody.create(
            "image/jpeg".toMediaTypeOrNull(), file!!
        )

        // The upload carries only the user id, with no device id; the reply is the uploaded
        // attachment record.
        return getApiService()!!.uploadImage(imageBody, getUserId())!!
            .compose(responseWithoutMetaTransformer())
    }
}
