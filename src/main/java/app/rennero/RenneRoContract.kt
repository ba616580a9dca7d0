/*
 * Operations RenneRoPresenterImpl exposes: replacing loan and folder, opening it, moving on.
 */
package app.rennero

import app.models.Loan
import app.ui.callbacks.BaseView

interface RenneRoContract : BaseView {
    fun updateFolder(renneRo: Loan, folderId: String?, animate: Boolean)
    fun openSelectedFolder()
    fun proceedToNext()
}
