/*
 * Gson model for hasArchivedLoanFolders; it is false when the field is absent.
 */
package user.stats

import com.google.gson.annotations.SerializedName

class FolderPaging {
    @SerializedName("hasArchivedLoanFolders")
    var hasArchivedLoanFolders: Boolean = false
        private set
}
