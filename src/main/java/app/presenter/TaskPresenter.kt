/*
 * Extends BaseView with two user actions, onConfirm and onCancel.
 */
package app.presenter

import app.ui.callbacks.BaseView

interface TaskPresenter: BaseView {

    fun onConfirm()
    fun onCancel()

}
