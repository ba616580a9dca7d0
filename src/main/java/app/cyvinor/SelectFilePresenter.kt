/*
 * Presenter contract for one file whose selection the user can toggle.
 */
package app.cyvinor

import app.ui.callbacks.BaseView

interface SelectFilePresenter : BaseView {
    fun toggleSelection()
}
