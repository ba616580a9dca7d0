/*
 * Gives callers an instance-based entry point to account, file and task requests. Every method
 * hands its arguments unchanged to the matching LoanRepository2 call and returns that Flowable as
 * is. The class holds no state, so instances are interchangeable, and any threading or error
 * handling comes from LoanRepository2.
 */
package app.repository

import app.milestone.Task
import app.models.Folder
import app.models.FtConnection
import java.io.File
import io.reactivex.Flowable

class AccountApiFacade {

    fun fetchAccount(account: Folder): Flowable<Folder> {
        return LoanRepository2.createAccount(account)
    }

    fun requestToken(
        accountId: String?,
        taskId: String?,
        taskType: String?,
        taskDescription: String?,
        ftConnectionId: String?
    ): Flowable<FtConnection> {
        return LoanRepository2.createBusinessInfo(
            accountId,
            taskId,
            taskType,
            taskDescription,
            ftConnectionId
        )
    }

    fun downloadFile(file: File?, userId: String?): Flowable<File?> {
        return LoanRepository2.downloadFile(file, userId)
    }

    fun uploadFile(file: File?, userId: String?): Flowable<File?> {
        return LoanRepository2.downloadPdf(file, userId)
    }

    fun updateAccount(account: Folder): Flowable<Folder> {
        return LoanRepository2.updateAccount(account)
    }

    /**
     * The arguments keep their order on the way to linkFilesToTask, and max and lastId are passed
     * through untouched for that call to interpret.
     */
    fun fetchFileInfos(
        fileIds: List<String>,
        accountId: String?,
        max: Int,
        lastId: String?
    ): Flowable<Task> {
        return LoanRepository2.linkFilesToTask(fileIds, accountId, max, lastId)
    }
}
