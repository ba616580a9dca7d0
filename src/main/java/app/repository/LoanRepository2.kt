/*
 * Wraps the document and loan endpoints of a lazily created DocsService in RxJava 2 Flowables, so
 * callers get parsed results or an error instead of raw ApiResponse objects. Nearly every public
 * method reads the current session token, calls one endpoint, and maps the reply through a private
 * checker that throws ApiException when success is false and otherwise returns true, a cast
 * payload or the caller's own object. Two methods chain several calls: downloadAccountFile finds
 * or creates a default account, uploads a PDF to it and links the new file ids to a task, and
 * clearAccount deletes an account's documents and connections before the account itself. The
 * cached service is the only shared state; it is built on first use and replaced by
 * initApiServiceForRetry.
 */
package app.repository

import android.content.Context
import android.net.Uri
import android.util.Pair
import app.api.DocsService
import app.deeplink.ApiException
import app.io.IoUtils
import app.milestone.Task
import app.models.FileInfo
import app.models.FtConnection
import app.models.Folder
import app.models.Interaction
import app.models.InteractionDraft
import app.models.Item as LenderProfile
import app.models.Loan
import app.models.Message3
import app.models.DocSource
import app.network.model.ApiResponse
import app.network.model.AppInfo
import app.session.AuthSession
import app.session.Session
import app.util.CurrencyFormatter
import app.util.FileUtils
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.reactivestreams.Publisher
import retrofit2.HttpException
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object LoanRepository2 {

    /**
     * Throwing inside a map operator turns into onError for the subscriber, so a failed delete
     * reaches the caller as an ApiException carrying the server message; true is only a success
     * signal.
     */
    private fun checkDeleteResponse(response: ApiResponse<*>): Boolean {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return true
    }

    @JvmStatic
    fun deleteFile(fileId: String?, loanId: String?): Flowable<Boolean> {
        // With no Session instance the token is null and is passed on as null; the !! on the
        // service result throws at call time, before any Flowable exists.
        val sessionToken = Session.getInstance()?.sessionToken
        return getApiService().deleteAccountFile(sessionToken, fileId, loanId)!!
            .map { response: ApiResponse<*> -> this.checkDeleteResponse(response) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Creates the service on the first call and reuses it afterwards; only initApiServiceForRetry
     * replaces it.
     */
    private fun getApiService(): DocsService {
        if (apiService == null) {
            apiService = NetworkManager.createService(DocsService::class.java)
        }
        return apiService!!
    }

    private fun checkContactsResponse(response: ApiResponse<*>): Boolean {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return true
    }

    @JvmStatic
    fun addContact(userId: String?, message: String?): Flowable<Boolean> {
        val sessionToken = Session.getInstance()?.sessionToken
        // Besides the session token, the request carries the lender position id held by
        // AuthSession, so the contact is added on behalf of the current position.
        val positionId = AuthSession.getCurrentLenderPositionId()

        return getApiService()
            .addContact(sessionToken, positionId, userId, message)!!
            .map { response: ApiResponse<*> -> this.checkAddContactResponse(response) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Same success check as the other Boolean checkers; a failure surfaces as ApiException with
     * the server message.
     */
    private fun checkAddContactResponse(response: ApiResponse<*>): Boolean {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return true
    }

    private fun checkDeleteLoanResponse(response: ApiResponse<*>): Boolean {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return true
    }

    /**
     * Reads the whole body into memory with bytes() and writes it out; use closes the stream even
     * when writing fails. Any exception, including the one a null file causes in FileOutputStream,
     * is replaced by an ApiException, so the original cause is not passed on. The same file object
     * is returned on success.
     */
    private fun saveFileFromBody(file: File?, responseBody: ResponseBody): File? {
        try {
            FileOutputStream(file).use { out -> IoUtils.write(responseBody.bytes(), out) }
            return file
        } catch (ex: Exception) {
            throw ApiException("")
        }
    }

    /**
     * Behaves the same as saveFileFromBody; downloadPdf uses this one and downloadFile the other.
     */
    private fun saveFileFromBodyCopy(file: File?, responseBody: ResponseBody): File? {
        try {
            FileOutputStream(file).use { out -> IoUtils.write(responseBody.bytes(), out) }
            return file
        } catch (ex: Exception) {
            throw ApiException("")
        }
    }

    /**
     * Returns the account the caller sent rather than anything from the response, so downstream
     * sees the local edits, not a server copy.
     */
    private fun checkAccountSaved(account: Folder, response: ApiResponse<*>): Folder {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return account
    }

    /**
     * Cached service; null until getApiService or initApiServiceForRetry first sets it.
     */
    private var apiService: DocsService? = null

    /**
     * Only getAccountById reads the token through here; the other methods read Session directly.
     */
    private fun getAccessToken(): String? {
        val session = Session.getInstance()
        return session?.sessionToken
    }

    /**
     * A failed response throws; a successful one with null data throws too, because null cannot be
     * cast to the non-null Folder.
     */
    private fun extractAccount(response: ApiResponse<*>): Folder {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as Folder
    }

    @JvmStatic
    fun getAccountsByIds(accounts: List<Folder>): Flowable<List<Folder>> {
        val sessionToken = Session.getInstance()?.sessionToken
        // Keys are indexed form names: two folders with ids "a" and "b" give id[0]=a and id[1]=b;
        // an empty list sends an empty map.
        val accountIds = HashMap<String, String?>()
        for (i in accounts.indices) {
            val accountId = accounts[i].id
            accountIds["id[$i]"] = accountId
        }
        return getApiService().getDocsAccounts(sessionToken, accountIds)!!
            .map { response: ApiResponse<*> -> this.extractAccountsByIds(response) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The cast checks only that data is a List; element types are not checked until elements are
     * read.
     */
    private fun extractAccountsByIds(response: ApiResponse<*>): List<Folder> {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as List<Folder>
    }

    @JvmStatic
    fun fetchAccounts(): Flowable<List<Folder>> {
        val sessionToken = Session.getInstance()?.sessionToken
        return getApiService().getAllAccounts(sessionToken)!!
            .map { response: ApiResponse<*> -> this.extractAccountsResponse(response) }
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun downloadAccountFile(tempDirPath: String?, fileName: String, fileId: String?, connectionId: String?): Flowable<Task> {
        // Runs in sequence: all accounts are fetched, the owner's default account is picked or
        // created, the PDF is uploaded to it, and the new file ids are linked to a task. An error
        // at any stage ends the whole chain with that error.
        return fetchAccounts()
            .flatMap { accounts: List<Folder> -> this.findOrCreateAccount(connectionId, accounts) }
            .flatMap { account: Folder -> this.downloadFilesToAccount(tempDirPath, fileName, account) }
            .flatMap { accountListPair: Pair<Folder, List<String>> -> this.linkFilesFromPair(fileId, accountListPair) }
    }

    /**
     * Picks the first account that is both the default and owned by the user. If the list is empty
     * or none match, a new default Folder with only connectionId set is created on the server, and
     * the created folder comes from createAccount's response.
     */
    private fun findOrCreateAccount(connectionId: String?, accounts: List<Folder>): Publisher<Folder> {
        var defaultAccount: Folder? = null
        for (account in accounts) {
            if (account.defaultAccount && account.owner) {
                defaultAccount = account
                break
            }
        }
        return if (defaultAccount == null) {
            val newAccount = Folder()
            newAccount.connectionId = connectionId
            newAccount.defaultAccount = true
            createAccount(newAccount)
        } else {
            Flowable.just(defaultAccount)
        }
    }

    private fun downloadFilesToAccount(tempDirPath: String?, fileName: String, account: Folder): Publisher<Pair<Folder, List<String>>> {
        // The temp path itself is uploaded as the PDF, named fileName plus ".pdf"; each returned
        // file's id is collected and then paired with the account so the next stage has both.
        val tempDir = File(tempDirPath)
        return uploadPdfToAccount(account.id, tempDir, fileName)
            .map { files: List<FileInfo> -> this.collectFileNames(files) }
            .map { fileIds: List<String> -> this.pairAccountWithFiles(account, fileIds) }
    }

    /**
     * Same check and unchecked List cast as extractAccountsByIds.
     */
    private fun extractAccountsResponse(response: ApiResponse<*>): List<Folder> {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as List<Folder>
    }

    /**
     * The values collected are the file ids, sent downstream as the file_ids of linkFilesToTask.
     */
    private fun collectFileNames(files: List<FileInfo>): List<String> {
        val fileIds: MutableList<String> = ArrayList()
        for (file in files) {
            // A file with a null id throws here and ends the upload chain with an error.
            fileIds.add(file.id!!)
        }
        return fileIds
    }

    /**
     * Failed responses throw; otherwise data is cast to a list of feed messages.
     */
    private fun extractActivityFeed(response: ApiResponse<*>): List<Message3> {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as List<Message3>
    }

    /**
     * android.util.Pair: first is the account, second the file ids; linkFilesFromPair reads them
     * in that order.
     */
    private fun pairAccountWithFiles(account: Folder, fileIds: List<String>): Pair<Folder, List<String>> {
        return Pair(account, fileIds)
    }

    /**
     * Unchecked List cast of the sources payload after the usual success check.
     */
    private fun extractSharedItems(response: ApiResponse<*>): List<DocSource> {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as List<DocSource>
    }

    private fun linkFilesFromPair(fileId: String?, accountListPair: Pair<Folder, List<String>>): Publisher<Task> {
        // Links the uploaded ids to the account with fileNumber 0, passing the caller's fileId as
        // the source argument.
        return linkFilesToTask(accountListPair.second, accountListPair.first.id, 0, fileId)
    }

    /**
     * Casts to ArrayList, so data must be that concrete type or a ClassCastException is thrown.
     */
    private fun extractLenderPositions(response: ApiResponse<*>): ArrayList<LenderProfile> {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as ArrayList<LenderProfile>
    }

    @JvmStatic
    fun getAccountList(fileIds: String?): Flowable<List<Folder>> {
        val sessionToken = Session.getInstance()?.sessionToken
        // The ids are sent as one string exactly as given, not split or indexed.
        return getApiService().getTaskAccounts(sessionToken, fileIds)!!
            .map { response: ApiResponse<*> -> this.extractAccountsPayload(response) }
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun uploadFile(context: Context, fileId: String?, fileUri: Uri?, fileName: String, fileType: String?, fileNumber: String?): Flowable<FileInfo> {
        val sessionToken = Session.getInstance()?.sessionToken
        try {
            // A null fileUri makes !! throw a NullPointerException, which neither catch below
            // handles.
            val stream = context.contentResolver.openInputStream(fileUri!!)
            // A provider that returns no stream yields an empty FileInfo and no request is sent.
            if (stream == null) {
                return Flowable.just(FileInfo())
            }
            // The whole file is read into memory before the request is built, and use closes the
            // stream afterwards.
            val bytes = stream.use { IoUtils.toByteArray(it) }

            val mimeType = FileUtils.getMimeType(context, fileUri)
            val mediaType = mimeType.toMediaTypeOrNull()
            val requestFile = bytes.toRequestBody(mediaType)
            // The part is named document[0]; its file name joins fileName and the extension, e.g.
            // "scan" and "jpg" give "scan.jpg".
            val body = MultipartBody.Part.createFormData("document[0]", "$fileName.${FileUtils.getExtension(context, fileUri)}", requestFile)

            return getApiService()
                .addFilesAndLink(sessionToken, fileNumber, fileType, fileId, "0", body)!!
                .map { response: ApiResponse<*> -> this.extractUploadedFileFromUri(response) }
                .subscribeOn(Schedulers.io())
        } catch (ex: FileNotFoundException) {
            // These exceptions are thrown while the method runs, not through the Flowable, so
            // callers must catch them around the call. FileNotFoundException extends IOException,
            // so it has to be caught first to keep its own message.
            throw ApiException("File not found")
        } catch (ex: IOException) {
            throw ApiException("IOException")
        }
    }

    /**
     * Same check and unchecked List cast as the other account-list extractors.
     */
    private fun extractAccountsPayload(response: ApiResponse<*>): List<Folder> {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as List<Folder>
    }

    @JvmStatic
    fun uploadPdf(loanid: String?, file: File?, fileName: String, mainDocType: String?, docType: String?): Flowable<FileInfo> {
        val sessionToken = Session.getInstance()?.sessionToken

        val mediaType = "application/pdf".toMediaTypeOrNull()
        // asRequestBody reads the file only when the request body is written, so the file must
        // still exist when the Flowable is subscribed; a null file throws here.
        val requestFile = file!!.asRequestBody(mediaType)
        // The file name always gets ".pdf", e.g. "statement" becomes "statement.pdf", whatever the
        // file's own name.
        val body = MultipartBody.Part.createFormData("document[0]", "$fileName.pdf", requestFile)

        return getApiService()
            .addFilesAndLink(sessionToken, docType, mainDocType, loanid, "0", body)!!
            .map { response: ApiResponse<*> -> this.extractUploadedFile(response) }
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun getAccounts(): Flowable<List<Folder>> {
        // Delegates to fetchAccounts, so both return the same request.
        return fetchAccounts()
    }

    private fun extractUploadedFile(response: ApiResponse<*>): FileInfo {
        if (!response.success) {
            // This check and extractUploadedFileFromUri are the only two that pass losErrorData
            // into ApiException, so upload failures carry that extra data to the caller.
            throw ApiException(response.message, response.losErrorData)
        }
        return response.data as FileInfo
    }

    /**
     * Same as extractUploadedFile; uploadFile uses this one, uploadPdf the other.
     */
    private fun extractUploadedFileFromUri(response: ApiResponse<*>): FileInfo {
        if (!response.success) {
            throw ApiException(response.message, response.losErrorData)
        }
        return response.data as FileInfo
    }

    @JvmStatic
    fun getAgents(doctype: String?): Flowable<ArrayList<FileInfo>> {
        val sessionToken = Session.getInstance()?.sessionToken
        // The doctype string is forwarded as given; the result is an ArrayList of files.
        return getApiService().getAgentFiles(sessionToken, doctype)!!
            .map { response: ApiResponse<*> -> this.extractAgents(response) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Requires data to be an ArrayList, not just any List.
     */
    private fun extractAgents(response: ApiResponse<*>): ArrayList<FileInfo> {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as ArrayList<FileInfo>
    }

    /**
     * Used by uploadPdfToAccount; unchecked List cast after the success check.
     */
    private fun extractFileList(response: ApiResponse<*>): List<FileInfo> {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as List<FileInfo>
    }

    @JvmStatic
    fun uploadFileList(context: Context, positionId: String?, fileUri: Uri?, fileName: String): Flowable<List<FileInfo>> {
        val sessionToken = Session.getInstance()?.sessionToken
        try {
            // Same reading path as uploadFile: a null Uri throws, a null stream yields an empty
            // list without a request, and I/O failures become ApiException at call time.
            val stream = context.contentResolver.openInputStream(fileUri!!)
            if (stream == null) {
                return Flowable.just(ArrayList())
            }
            val bytes = stream.use { IoUtils.toByteArray(it) }

            val mimeType = FileUtils.getMimeType(context, fileUri)
            val mediaType = mimeType.toMediaTypeOrNull()
            val requestFile = bytes.toRequestBody(mediaType)
            val body = MultipartBody.Part.createFormData("document[0]", "$fileName.${FileUtils.getExtension(context, fileUri)}", requestFile)

            return getApiService()
                .addBundleFiles(sessionToken, positionId, body)!!
                .map { response: ApiResponse<*> -> this.extractUploadedList(response) }
                .subscribeOn(Schedulers.io())
        } catch (ex: FileNotFoundException) {
            throw ApiException("File not found")
        } catch (ex: IOException) {
            throw ApiException("IOException")
        }
    }

    @JvmStatic
    fun getApiVersion(companyId: Int): Flowable<AppInfo?> {
        // The only call here sent without a session token; the company id goes as its decimal
        // string, e.g. 12 becomes "12".
        return getApiService().getApplication(companyId.toString())!!
            .map { response: ApiResponse<*> -> this.extractApiVersion(response) }
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun uploadPdfList(loanId: String?, file: File?, fileName: String): Flowable<List<FileInfo>> {
        val sessionToken = Session.getInstance()?.sessionToken

        val mediaType = "application/pdf".toMediaTypeOrNull()
        // Builds the same document[0] PDF part as uploadPdf, but sends it to addBundleFiles with
        // the loan id.
        val requestFile = file!!.asRequestBody(mediaType)
        val body = MultipartBody.Part.createFormData("document[0]", "$fileName.pdf", requestFile)

        return getApiService()
            .addBundleFiles(sessionToken, loanId, body)!!
            .map { response: ApiResponse<*> -> this.extractFileListPayload(response) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The cast target is nullable, so it only fails on data of another type.
     */
    private fun extractApiVersion(response: ApiResponse<*>): AppInfo? {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as AppInfo?
    }

    /**
     * Used by uploadFileList; success check then unchecked List cast.
     */
    private fun extractUploadedList(response: ApiResponse<*>): List<FileInfo> {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as List<FileInfo>
    }

    /**
     * Used by uploadPdfList; same pattern as extractUploadedList.
     */
    private fun extractFileListPayload(response: ApiResponse<*>): List<FileInfo> {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as List<FileInfo>
    }

    /**
     * Used by getFiles; same pattern as the other file-list extractors.
     */
    private fun extractFilesList(response: ApiResponse<*>): List<FileInfo> {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as List<FileInfo>
    }

    /**
     * Used by createAccount: the emitted Folder is the server's copy, so fields such as the id
     * come from the response.
     */
    private fun extractAccountPayload(response: ApiResponse<*>): Folder {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as Folder
    }

    @JvmStatic
    fun getConnections(fileId: String?): Flowable<List<Interaction>> {
        val sessionToken = Session.getInstance()?.sessionToken
        // The file id is forwarded as given and the reply is cast to a list of interactions.
        return getApiService().getConnectionInteractions(sessionToken, fileId)!!
            .map { response: ApiResponse<*> -> this.extractConnectionList(response) }
            .subscribeOn(Schedulers.io())
    }

    private fun extractConnectionList(response: ApiResponse<*>): List<Interaction> {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as List<Interaction>
    }

    /**
     * Used by createBusinessInfo; data must be an FtConnection.
     */
    private fun extractBusinessInfo(response: ApiResponse<*>): FtConnection {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as FtConnection
    }

    @JvmStatic
    fun getLoans(borrowerName: String?): Flowable<List<Folder>> {
        val sessionToken = Session.getInstance()?.sessionToken
        val positionId = AuthSession.getCurrentLenderPositionId()

        // The borrower name comes first in the call, ahead of the token and the position id.
        return getApiService().getBundleAccounts(borrowerName, sessionToken, positionId)!!
            .map { response: ApiResponse<*> -> this.extractPropertyList(response) }
            .subscribeOn(Schedulers.io())
    }

    private fun extractPropertyList(getPropertiesAPIResponse: ApiResponse<*>): List<Folder> {
        if (!getPropertiesAPIResponse.success) {
            throw ApiException(getPropertiesAPIResponse.message)
        }
        return getPropertiesAPIResponse.data as List<Folder>
    }

    /**
     * Final step of clearAccount: deletes the account by id through the two-argument
     * deleteAccount. It adds no subscribeOn, so it runs on whatever thread the upstream step emits
     * on.
     */
    private fun removeAccountFlow(accessToken: String?, account: Folder, ignore: Boolean?): Publisher<Boolean> {
        return getApiService()
            .deleteAccount(accessToken, account.id)!!
            .map { response: ApiResponse<*> -> this.checkRemoveAccount(response) }
    }

    private fun checkRemoveAccount(response: ApiResponse<*>): Boolean {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return true
    }

    @JvmStatic
    fun linkFilesToTask(fileIds: List<String>, accountId: String?, fileNumber: Int, source: String?): Flowable<Task> {
        val sessionToken = Session.getInstance()?.sessionToken
        // Builds indexed form keys: ["f1","f2"] gives file_ids[0]=f1 and file_ids[1]=f2; an empty
        // list sends no file ids.
        val fileIdMap = HashMap<String, String>()
        for (i in fileIds.indices) {
            val fileId = fileIds[i]
            fileIdMap["file_ids[$i]"] = fileId
        }

        return getApiService()
            .linkTaskToAccount(sessionToken, fileIdMap, accountId, fileNumber, source)!!
            .map { response: ApiResponse<*> -> this.extractTaskPayload(response) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Used inside clearAccount to read the account's files before they are deleted.
     */
    private fun extractAccountFilesPayload(response: ApiResponse<*>): List<FileInfo> {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as List<FileInfo>
    }

    /**
     * Data must be a non-null Task; a null payload throws.
     */
    private fun extractTaskPayload(response: ApiResponse<*>): Task {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as Task
    }

    /**
     * Emits each file separately so clearAccount can filter and delete them one by one; an empty
     * list completes with no items.
     */
    private fun wrapList(list: List<FileInfo>): Publisher<FileInfo> {
        return Flowable.fromIterable(list)
    }

    @JvmStatic
    fun renameFile(fileId: String?, newFileName: String?): Flowable<Boolean> {
        val sessionToken = Session.getInstance()?.sessionToken
        // Sends the new name as given and emits true once the server reports success.
        return getApiService().renameFile(sessionToken, fileId, newFileName)!!
            .map { response: ApiResponse<*> -> this.checkRenameResponse(response) }
            .subscribeOn(Schedulers.io())
    }

    private fun hasFileUrl(file: FileInfo): Boolean {
        // hasAccess must be non-null or !! throws; && short-circuits, so link is checked only for
        // accessible files. For example, hasAccess true with a null link gives false and the file
        // is skipped.
        return file.hasAccess!! && file.link != null
    }

    private fun checkRenameResponse(response: ApiResponse<*>): Boolean {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return true
    }

    /**
     * Sends the file URL to deleteDocument. A 404 is treated as success by handleNotFound; any
     * other HTTP or network error is turned into an ApiException.
     */
    private fun fetchFileRecord(accessToken: String?, file: FileInfo): Publisher<String> {
        // onErrorReturn sits before map, so the replacement 404 response also passes through
        // extractString and becomes an empty string.
        return getApiService()
            .deleteDocument(accessToken, file.link)!!
            .onErrorReturn { throwable: Throwable -> this.handleNotFound(throwable) }
            .map { response: ApiResponse<*> -> this.extractString(response) }
    }

    /**
     * A 404 becomes a successful empty response; for any other error the rethrown exception
     * carries the throwable's message.
     */
    private fun handleNotFound(throwable: Throwable): ApiResponse<String> {
        // A 404 means the document is already gone, so it counts as deleted.
        if (throwable is HttpException && throwable.code() == 404) {
            // data stays null here, which extractString turns into an empty string.
            val response = ApiResponse<String>()
            response.success = true
            response.message = ""
            return response
        }
        throw ApiException(throwable.message)
    }

    @JvmStatic
    fun respondToRequest(actionTypeId: String?, borrowerId: String?, draft: InteractionDraft?): Flowable<Boolean> {
        val sessionToken = Session.getInstance()?.sessionToken
        // The draft object is passed through unchanged; the emitted value is the Boolean the
        // server returns, not a fixed true.
        return getApiService()
            .respondToConnectionInteraction(sessionToken, actionTypeId, borrowerId, draft)!!
            .map { response: ApiResponse<*> -> this.extractBooleanResponse(response) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Data that is not a String throws a ClassCastException; null data becomes an empty string.
     */
    private fun extractString(response: ApiResponse<*>): String {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data as String? ?: ""
    }

    private fun extractBooleanResponse(response: ApiResponse<*>): Boolean {
        if (!response.success) {
            throw ApiException(response.message)
        }
        // Null or non-Boolean data throws, since the cast target is non-null Boolean.
        return response.data as Boolean
    }

    private fun removeAccount(accessToken: String?, account: Folder, accountList: List<String>): Publisher<Boolean> {
        // Deletes the account's connections by connectionId; clearAccount reaches this only after
        // every document delete has finished.
        return getApiService()
            .deleteAccountConnections(accessToken, account.connectionId)!!
            .map { response: ApiResponse<*> -> this.checkRemoveAccountResult(response) }
    }

    private fun checkRemoveAccountResult(response: ApiResponse<*>): Boolean {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return true
    }

    /**
     * Success check used by sendFeeRequest.
     */
    private fun checkShareResponse(response: ApiResponse<*>): Boolean {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return true
    }

    /**
     * Takes the task off the account (TasksAccountsActivity does it for a default account whose
     * last file was deleted).
     */
    @JvmStatic
    fun unlinkAccount(accountId: String?, taskId: String?): Flowable<Boolean> {
        val sessionToken = Session.getInstance()?.sessionToken
        // Shares checkDeleteAccountResponse with deleteAccount, so both report failure the same
        // way.
        return getApiService().unlinkTaskFromAccount(sessionToken, accountId, taskId)!!
            .map { response: ApiResponse<*> -> this.checkDeleteAccountResponse(response) }
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun deleteAccount(bundleId: String?, deleteAll: String?): Flowable<Boolean> {
        val sessionToken = Session.getInstance()?.sessionToken
        // The three-argument deleteAccount, with the bundle id and the deleteAll string forwarded
        // as given.
        return getApiService().deleteAccount(sessionToken, bundleId, deleteAll)!!
            .map { response: ApiResponse<*> -> this.checkDeleteAccountResponse(response) }
            .subscribeOn(Schedulers.io())
    }

    private fun checkDeleteAccountResponse(response: ApiResponse<*>): Boolean {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return true
    }

    /**
     * Success check used by shareRenneRo.
     */
    private fun checkShareFolderResponse(response: ApiResponse<*>): Boolean {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return true
    }

    fun shareRenneRo(renneRo: Loan): Flowable<Boolean> {
        val sessionToken = Session.getInstance()?.sessionToken
        val contactIds = HashMap<String, String?>()
        // Each member's userId goes under contacts[i]: two members give contacts[0] and
        // contacts[1]. A null members list throws through !!, and an empty one sends an empty map.
        for (i in renneRo.members!!.indices) {
            contactIds["contacts[$i]"] = renneRo.members!![i].userId
        }
        return getApiService().shareBundle(sessionToken, renneRo.loanId, contactIds)!!
            .map { response: ApiResponse<*> -> this.checkShareFolderResponse(response) }
            .subscribeOn(Schedulers.io())
    }

    fun withdrawLoan(borrowerId: String?): Flowable<Boolean> {
        val sessionToken = Session.getInstance()?.sessionToken
        // Uses checkContactsResponse, so success emits true and failure throws with the server
        // message.
        return getApiService().withdrawInvitation(sessionToken, borrowerId)!!
            .map { response: ApiResponse<*> -> this.checkContactsResponse(response) }
            .subscribeOn(Schedulers.io())
    }

    fun deleteLoan(loanId: String?): Flowable<Boolean> {
        val sessionToken = Session.getInstance()?.sessionToken
        // Emits true on success; a failure is thrown by checkDeleteLoanResponse.
        return getApiService().deleteLoan(sessionToken, loanId)!!
            .map { response: ApiResponse<*> -> this.checkDeleteLoanResponse(response) }
            .subscribeOn(Schedulers.io())
    }

    fun downloadFile(file: File?, fileId: String?): Flowable<File?> {
        val sessionToken = Session.getInstance()?.sessionToken
        // The bundle body is read fully into memory and written to the given file, which is
        // emitted on success.
        return getApiService().downloadBundle(sessionToken, fileId)!!
            .map { responseBody: ResponseBody -> this.saveFileFromBody(file, responseBody) }
            .subscribeOn(Schedulers.io())
    }

    fun downloadPdf(file: File?, fileId: String?): Flowable<File?> {
        val sessionToken = Session.getInstance()?.sessionToken
        // Same flow as downloadFile but against downloadAccountFile, saving through
        // saveFileFromBodyCopy.
        return getApiService().downloadAccountFile(sessionToken, fileId)!!
            .map { responseBody: ResponseBody -> this.saveFileFromBodyCopy(file, responseBody) }
            .subscribeOn(Schedulers.io())
    }

    fun updateAccount(account: Folder): Flowable<Folder> {
        val sessionToken = Session.getInstance()?.sessionToken
        var referredBy: String? = null
        // referredBy is set only when both group and its institution are present; otherwise null
        // is sent.
        if (account.group != null && account.group!!.institution != null) {
            referredBy = account.group!!.institution!!.id
        }
        return getApiService()
            .editAccount(sessionToken, account.id, account.name, account.notes, if (account.defaultAccount) "1" else "0", account.connectionId, account.connectionImg, referredBy)!!
            .map { response: ApiResponse<*> ->
                this.checkAccountSaved(
                    account,
                    response
                )
            }
            .subscribeOn(Schedulers.io())
    }

    fun getAccountById(accountId: String?): Flowable<Folder> {
        val sessionToken = getAccessToken()
        // Argument order here is account id first, then token.
        return getApiService().getAccount(accountId, sessionToken)!!
            .map { response: ApiResponse<*> -> this.extractAccount(response) }
            .subscribeOn(Schedulers.io())
    }

    fun getActivityFeed(): Flowable<List<Message3>> {
        val sessionToken = Session.getInstance()?.sessionToken
        // The two numeric arguments are fixed, so every call sends the same feed request.
        return getApiService().getFeeds(sessionToken, "50", "1")!!
            .map { response: ApiResponse<*> -> this.extractActivityFeed(response) }
            .subscribeOn(Schedulers.io())
    }

    fun uploadPdfToAccount(accountId: String?, file: File?, fileName: String): Flowable<List<FileInfo>> {
        val sessionToken = Session.getInstance()?.sessionToken

        val mediaType = "application/pdf".toMediaTypeOrNull()
        val requestFile = file!!.asRequestBody(mediaType)
        // Same document[0] PDF part as uploadPdf, sent to addAccountFiles for the given account
        // id; downloadAccountFile's upload stage goes through here.
        val body = MultipartBody.Part.createFormData("document[0]", "$fileName.pdf", requestFile)

        return getApiService()
            .addAccountFiles(sessionToken, accountId, body)!!
            .map { response: ApiResponse<*> -> this.extractFileList(response) }
            .subscribeOn(Schedulers.io())
    }

    fun createAccount(account: Folder): Flowable<Folder> {
        val sessionToken = Session.getInstance()?.sessionToken
        var referredBy: String? = null
        // Same referredBy rule as updateAccount: only set when both group and institution exist.
        if (account.group != null && account.group!!.institution != null) {
            referredBy = account.group!!.institution!!.id
        }
        return getApiService()
            .createAccount(sessionToken, account.name, account.notes, if (account.defaultAccount) "1" else "0", account.connectionId, account.connectionImg, referredBy)!!
            .map { response: ApiResponse<*> -> this.extractAccountPayload(response) }
            .subscribeOn(Schedulers.io())
    }

    fun getAllShares(): Flowable<List<DocSource>> {
        val sessionToken = Session.getInstance()?.sessionToken
        return getApiService().getSources(sessionToken)!!
            .map { response: ApiResponse<*> -> this.extractSharedItems(response) }
            .subscribeOn(Schedulers.io())
    }

    fun getFiles(position: String?): Flowable<List<FileInfo>> {
        val sessionToken = Session.getInstance()?.sessionToken
        // The position argument comes first, then the token; the reply is a list of files.
        return getApiService().getAccountFiles(position, sessionToken)!!
            .map { response: ApiResponse<*> -> this.extractFilesList(response) }
            .subscribeOn(Schedulers.io())
    }

    fun createBusinessInfo(loanId: String?, companyName: String?, segment: String?, ownership: String?, businessId: String?): Flowable<FtConnection> {
        val sessionToken = Session.getInstance()?.sessionToken
        // Every argument, the loan id included, goes through CurrencyFormatter.formatValue before
        // it is sent.
        return getApiService().createAccountConnection(
            sessionToken,
            CurrencyFormatter.formatValue(loanId),
            CurrencyFormatter.formatValue(""),
            CurrencyFormatter.formatValue(companyName),
            CurrencyFormatter.formatValue(segment),
            CurrencyFormatter.formatValue(ownership),
            CurrencyFormatter.formatValue(businessId)
        )!!
            .map { response: ApiResponse<*> -> this.extractBusinessInfo(response) }
            .subscribeOn(Schedulers.io())
    }

    fun clearAccount(account: Folder): Flowable<Boolean> {
        val sessionToken = Session.getInstance()?.sessionToken
        val removeAccounts: Flowable<Boolean>

        // An account without a connectionId skips the document and connection cleanup and goes
        // straight to deleting the account.
        if (account.connectionId.isNullOrEmpty()) {
            removeAccounts = Flowable.just(true)
        } else {
            // Lists the account's files, keeps those with access and a link, and deletes their
            // documents one at a time; concatMap waits for each delete before starting the next.
            // For example, three files with one lacking access give two deleteDocument calls.
            // toList waits for all of them before the connections are removed, and any error other
            // than a 404 stops the chain before the account is deleted.
            removeAccounts = getApiService()
                .getAccountFiles(account.id, sessionToken)!!
                .map { payload: ApiResponse<*> -> this.extractAccountFilesPayload(payload) }
                .flatMap { files: List<FileInfo> -> this.wrapList(files) }
                .filter { file: FileInfo -> this.hasFileUrl(file) }
                .concatMap { file: FileInfo -> this.fetchFileRecord(sessionToken, file) }
                .toList()
                .toFlowable()
                .flatMap { docs: List<String> -> this.removeAccount(sessionToken, account, docs) }
        }

        // Both branches end in the account delete; there is no subscribeOn here, so the subscriber
        // decides where the chain starts.
        return removeAccounts
            .flatMap { ignore: Boolean -> this.removeAccountFlow(sessionToken, account, ignore) }
    }

    fun getLoanPositions(): Flowable<ArrayList<LenderProfile>> {
        val sessionToken = Session.getInstance()?.sessionToken
        // The reply must be an ArrayList of lender profiles, per extractLenderPositions.
        return getApiService().getLoanOfficers(sessionToken)!!
            .map { response: ApiResponse<*> -> this.extractLenderPositions(response) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Replaces the cached service with a fresh one; later calls use it, while Flowables already
     * built keep the service they were created with.
     */
    fun initApiServiceForRetry() {
        apiService = NetworkManager.createService(DocsService::class.java)
    }

    fun sendFeeRequest(loanId: String?, uuid: String?, feeType: String?, amount: String?): Flowable<Boolean> {
        val sessionToken = Session.getInstance()?.sessionToken
        // The four values are forwarded as given; checkShareResponse makes success emit true.
        return getApiService().sendFeeRequest(sessionToken, loanId, uuid, feeType, amount)!!
            .map { response: ApiResponse<*> -> this.checkShareResponse(response) }
            .subscribeOn(Schedulers.io())
    }

}
