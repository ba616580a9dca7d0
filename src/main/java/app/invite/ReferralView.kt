package app.invite

import android.content.Context
import app.user.User2

/**
 * Display side of a referral or invite form; context is non-null, unlike ShareLinkView.
 */
interface ReferralView {
    fun getContext(): Context?

    fun showSubtitle(subtitle: String?)

    fun showToast(message: String?)

    /**
     * Submit and cancel are toggled in one call so both buttons change state together.
     */
    fun setButtonsEnabled(enabledSubmit: Boolean, enabledCancel: Boolean)

    fun setEmailVisible(visible: Boolean)

    fun showErrorMessage(message: String?)

    fun setCancelVisible(visible: Boolean)

    fun setPlaceholder(placeholder: String?)

    fun setLoading(loading: Boolean)

    fun setCheckboxChecked(checked: Boolean)

    fun setInputEnabled(enabled: Boolean)

    fun setSubmitEnabled(enabled: Boolean)

    fun showLabel(label: String?)

    fun showHint(hint: String?)

    fun showTitle(title: String?)

    /**
     * The animate flag lets callers skip the transition, for example when restoring state.
     */
    fun setProgressVisible(visible: Boolean, animate: Boolean)

    fun showUserDialog(user: User2?)

    fun setRefreshing(refreshing: Boolean)

    fun updateUserRole(role: Int, user: User2?)

    fun setDescription(text: CharSequence?)

    fun showWarning(text: String?)

    fun showMessage(message: String?)
}
