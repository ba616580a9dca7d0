/*
 * Presenter type for the file details screen; it adds nothing to BaseView.
 */
package app.cyvinor

import app.ui.callbacks.BaseView

interface FileDetailsPresenter : BaseView
