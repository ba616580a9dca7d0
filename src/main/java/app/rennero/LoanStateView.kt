/*
 * Extends BaseView with Bundle state save and restore, back and next navigation, messages and a
 * retry prompt.
 */
package app.rennero

import android.os.Bundle
import app.ui.callbacks.BaseView

interface LoanStateView : BaseView {
  fun getState(): Bundle?
  fun restoreState(state: Bundle?)
  fun goBack()
  fun goNext()
  fun showMessage(message: String?)
  fun showRetry()
}
