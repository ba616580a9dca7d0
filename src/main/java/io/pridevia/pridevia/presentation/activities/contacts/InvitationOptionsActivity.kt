/*
 * Acts as the view for a BorrowerInvitePresenter: onCreate reads a user, an optional
 * ContactDialogType and four flags from the launch intent, builds the presenter from them, and
 * from then on clicks and lifecycle events (start, stop, save and restore state) are forwarded to
 * it. The presenter drives the screen back through the ReferralView methods, which set texts,
 * toggle visibility and restyle the email and SMS cards. It can open EditContactActivity under
 * request code 2041 and hands the returned user to the presenter, or open a phone-number dialog.
 * The screen ends through updateUserRole, which returns the user to the caller; the companion
 * builds the matching launch intent.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import app.binding.ButtonCardBinding
import app.binding.InvitationOptionsBinding
import app.invite.BorrowerInvitePresenter
import app.invite.ContactDialogType
import app.invite.InviteDialogPresenter
import app.invite.ReferralView
import app.user.User2
import app.util.ViewUtils
import com.hbb20.CountryCodePicker
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.profile.EditContactActivity
import logging.Logger

class InvitationOptionsActivity : BaseActivity(), ReferralView, View.OnClickListener {


    /**
     * Inflated in onCreate; every view method below reads it, so none may run before onCreate.
     */
    private lateinit var binding: InvitationOptionsBinding
    /**
     * Binding of the SMS card layout; showWarning and setButtonsEnabled write to it.
     */
    private lateinit var cardBinding: ButtonCardBinding
    private lateinit var emailCard: CardView
    private lateinit var smsCard: CardView
    /**
     * Set once in onCreate through setPresenter; the !! uses below assume onCreate has already
     * run.
     */
    private var presenter: InviteDialogPresenter? = null
    /**
     * Raised elevation in whole pixels from R.dimen.button_elevation, truncated to Int; it is 0
     * until the end of onCreate. Only cards that are enabled and not selected get it.
     */
    private var cardElevation = 0


    override fun getContext(): Context = this


    /**
     * Uses the same EXTRA_USER key that getUserFromIntent reads, so the caller can pull the user
     * out of its onActivityResult data together with resultCode.
     */
    override fun updateUserRole(resultCode: Int, user: User2?) {
        val intent = Intent()
        intent.putExtra("EXTRA_USER", user)
        setResult(resultCode, intent)
        finish()
    }


    override fun showUserDialog(user: User2?) {
        // 2041 must match the request code checked in onActivityResult.
        EditContactActivity.start(this, user, 2041)
    }


    /**
     * Only request 2041 with RESULT_OK and a non-null user reaches the presenter; a cancelled edit
     * or any other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2041 -> if (resultCode == Activity.RESULT_OK) {
                val user = EditContactActivity.getUserFromIntent(data)
                if (user != null) {
                    presenter!!.setUser(user)
                }
            }
        }
    }


    override fun showHint(hint: String?) {
        binding.textViewPhone.text = hint
    }


    override fun showToast(message: String?) {
        showErrorDialog(message)
    }


    override fun showWarning(message: String?) {
        cardBinding.textViewButtonTitle.text = message
    }


    override fun showMessage(text: String?) {
        binding.inviteWithEmailLayout.textViewButtonTitle.text = text
    }


    override fun showErrorMessage(message: String?) {
        binding.textViewPhone.text = message
    }


    /**
     * INVISIBLE rather than GONE, so the email card keeps its space in the layout while hidden.
     */
    override fun setInputEnabled(isEnabled: Boolean) {
        emailCard.visibility = if (isEnabled) View.VISIBLE else View.INVISIBLE
    }


    /**
     * GONE here removes the field and its label from the layout, so the rest of the screen
     * reflows.
     */
    override fun setEmailVisible(visible: Boolean) {
        if (visible) {
            binding.layoutNameEdit.visibility = View.VISIBLE
            binding.textViewEmail.visibility = View.VISIBLE
        } else {
            binding.layoutNameEdit.visibility = View.GONE
            binding.textViewEmail.visibility = View.GONE
        }
    }


    /**
     * Only the text colour of the done button changes: greyish when checked, dark_text when not.
     */
    override fun setCheckboxChecked(checked: Boolean) {
        if (checked) {
            binding.buttonDone.setTextColor(resources.getColor(R.color.greyish))
        } else {
            binding.buttonDone.setTextColor(resources.getColor(R.color.dark_text))
        }
    }


    override fun setPlaceholder(placeholder: String?) {
        binding.textViewEmail.text = placeholder
    }


    /**
     * Three looks. With enabled=true and selected=false the card is raised and white, with a
     * primary title and a primary chat-bubble icon. Any other pair flattens it and greys the
     * title; selected=true then shows a primary check icon, while selected=false shows a grey
     * bubble.
     */
    override fun setButtonsEnabled(enabled: Boolean, selected: Boolean) {
        smsCard.isEnabled = enabled
        val icon = R.drawable.chatbubble
        if (enabled && !selected) {
            smsCard.cardElevation = cardElevation.toFloat()
            smsCard.setCardBackgroundColor(resources.getColor(R.color.white))
            cardBinding.textViewButtonTitle.setTextColor(resources.getColor(R.color.colorPrimary))
            cardBinding.imageView.setImageResource(icon)
            cardBinding.imageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        } else {
            smsCard.cardElevation = 0f
            smsCard.setBackgroundResource(R.drawable.selector_dialog_image_button_background)
            cardBinding.textViewButtonTitle.setTextColor(resources.getColor(R.color.greyish))
            cardBinding.imageView.setImageResource(if (selected) R.drawable.checkcircle else icon)
            cardBinding.imageView.imageTintList =
                    if (selected)
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
                    else
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.greyish))
        }
    }


    override fun showTitle(text: String?) {
        binding.textViewTitle.text = text
    }


    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
        }
    }


    override fun setRefreshing(visible: Boolean) {
        if (visible) {
            binding.textViewEdit.visibility = View.VISIBLE
        } else {
            binding.textViewEdit.visibility = View.GONE
        }
    }


    /**
     * Builds a modal dialog whose message is R.string.enter_phone formatted with label; OK hands
     * the full number to the presenter, Cancel only closes it.
     */
    override fun showLabel(label: String?) {
        val alert = AlertDialog.Builder(getContext())
        alert.setTitle(R.string.phone_number)
        alert.setMessage(getString(R.string.enter_phone, label))
        // The content view is passed as the parent with attachToRoot false, so the layout
        // parameters resolve but the dialog, not the activity, holds the view.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.phone_dialog, findViewById<ViewGroup>(android.R.id.content), false)
        val editText = view.findViewById<EditText>(R.id.et_phone_dialog)
        val country = view.findViewById<CountryCodePicker>(R.id.ccp_dialog)
        // Links the text box to the picker, so fullNumberWithPlus joins the selected country code
        // and the typed digits into a single "+"-prefixed number.
        country.registerCarrierNumberEditText(editText)
        editText.inputType = InputType.TYPE_CLASS_PHONE
        editText.setText("")
        alert.setView(view)
        alert.setPositiveButton(R.string.ok) { _, _ ->
            hideKeyboard()
            val phoneNumber = country.fullNumberWithPlus
            presenter!!.onPhoneNumberEntered(phoneNumber)
        }
        alert.setNegativeButton(R.string.item_cancel) { dialog, _ ->
            hideKeyboard()
            dialog.cancel()
        }
        // The listener is attached after show() because getButton returns the positive button only
        // once the dialog exists; from then on validity changes switch OK on and off.
        val dialog = alert.show()
        editText.requestFocus()
        country.setPhoneNumberValidityChangeListener { isPhoneValid ->
            if (isPhoneValid) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true
            } else {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
            }
        }
    }


    fun setPresenter(presenter: BorrowerInvitePresenter?) {
        this.presenter = presenter
    }


    override fun showSubtitle(text: String?) {
        binding.textViewUsername.text = text
    }


    /**
     * viewStartLoan and the SMS card are always set to opposite visibility; INVISIBLE keeps the
     * hidden one's space.
     */
    override fun setCancelVisible(visible: Boolean) {
        if (visible) {
            smsCard.visibility = View.INVISIBLE
            binding.viewStartLoan.visibility = View.VISIBLE
        } else {
            binding.viewStartLoan.visibility = View.INVISIBLE
            smsCard.visibility = View.VISIBLE
        }
    }


    override fun setSubmitEnabled(visible: Boolean) {
        // Only the SMS card changes; INVISIBLE keeps its space.
        smsCard.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }


    /**
     * Same three looks as setButtonsEnabled, applied to the email card with the airplane icon. In
     * the else branch the grey tint is set first and then replaced according to selected, so a
     * selected card ends with a primary check icon.
     */
    override fun setProgressVisible(isEnabled: Boolean, selected: Boolean) {
        emailCard.isEnabled = isEnabled
        if (isEnabled && !selected) {
            emailCard.cardElevation = cardElevation.toFloat()
            emailCard.setCardBackgroundColor(resources.getColor(R.color.white))
            binding.inviteWithEmailLayout.textViewButtonTitle.setTextColor(resources.getColor(R.color.colorPrimary))
            binding.inviteWithEmailLayout.imageView.setImageResource(R.drawable.airplanecircle)
            binding.inviteWithEmailLayout.imageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        } else {
            emailCard.cardElevation = 0f
            emailCard.setBackgroundResource(R.drawable.selector_dialog_image_button_background)
            binding.inviteWithEmailLayout.textViewButtonTitle.setTextColor(resources.getColor(R.color.greyish))
            binding.inviteWithEmailLayout.imageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.greyish))
            if (selected) {
                binding.inviteWithEmailLayout.imageView.setImageResource(R.drawable.checkcircle)
                binding.inviteWithEmailLayout.imageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
            } else {
                binding.inviteWithEmailLayout.imageView.setImageResource(R.drawable.airplanecircle)
                binding.inviteWithEmailLayout.imageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.greyish))
            }
        }
    }


    override fun setDescription(text: CharSequence?) {
        binding.buttonDone.text = text
    }


    /**
     * Order matters: the binding has to be inflated before the card fields are taken from it, and
     * those fields must exist before the presenter is built, since its callbacks use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Below API 26 the screen is locked to portrait; on newer versions the manifest or system
        // decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding = InvitationOptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        cardBinding = binding.inviteWithSMSLayout
        emailCard = binding.inviteWithEmailLayout.root as CardView
        smsCard = binding.inviteWithSMSLayout.root as CardView
        //Button
        binding.viewStartLoan.setOnClickListener(this)
        emailCard.setOnClickListener(this)
        smsCard.setOnClickListener(this)
        binding.buttonDone.setOnClickListener(this)
        binding.textViewEdit.setOnClickListener(this)
        //Load data
        val user = intent.getParcelableExtra<User2>("EXTRA_USER")!!
        val type = intent.getIntExtra("EXTRA_MODE", -1)
        // The mode travels as its enum ordinal. -1 (key absent) becomes null, and ordinal 1 maps
        // back to the second declared ContactDialogType.
        val mode = if (type == -1) null else ContactDialogType.values()[type]
        val isEmailSent = intent.getBooleanExtra("EXTRA_EMAIL_SENT", false)
        val isSMSSent = intent.getBooleanExtra("EXTRA_SMS_SENT", false)
        val emailSelected = intent.getBooleanExtra("EXTRA_EMAIL_ENABLED", false)
        val smsSelected = intent.getBooleanExtra("EXTRA_SMS_ENABLED", false)
        setPresenter(BorrowerInvitePresenter(this, user, mode, isEmailSent, isSMSSent, emailSelected, smsSelected))
        //Setting elevation
        cardElevation = resources.getDimension(R.dimen.button_elevation).toInt()
        //Tint
        ViewUtils.tintCompoundDrawables(this, binding.viewLoanTextView, R.color.colorPrimary)
    }

    /**
     * Gives the presenter the bundle stored under EXTRA_PRESENTER_STATE by onSaveInstanceState;
     * getBundle yields null when that key is absent.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        presenter!!.restoreState(savedInstanceState.getBundle("EXTRA_PRESENTER_STATE"))
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // The presenter's state is written into outState before super saves the view hierarchy;
        // nothing is stored while presenter is null.
        presenter?.let { outState.putBundle("EXTRA_PRESENTER_STATE", it.getState()) }
        super.onSaveInstanceState(outState)
    }


    /**
     * The cards are matched by the ids of their include tags, which become the ids of the cards'
     * root views; each id maps to exactly one presenter call.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.viewStartLoan -> presenter!!.showDialog()
            R.id.inviteWithEmailLayout -> presenter!!.dismissDialog()
            R.id.inviteWithSMSLayout -> presenter!!.onCancel()
            R.id.buttonDone -> presenter!!.refreshList()
            R.id.textViewEdit -> presenter!!.onConfirm()
        }
    }


    override fun onStart() {
        super.onStart()
        // Forwarded after super, so the activity is started before the presenter reacts.
        presenter!!.onStart()
    }


    override fun onStop() {
        super.onStop()
        // Forwarded after super.onStop, pairing with onStart.
        presenter!!.onStop()
    }


    companion object {


        private val TAG = InvitationOptionsActivity::class.java.simpleName


        /**
         * Packs the extras onCreate reads, storing mode as its ordinal; onCreate still needs a
         * non-null user.
         */
        fun createIntent(
                context: Context?,
                user: User2?,
                mode: ContactDialogType,
                isEmailSent: Boolean,
                isSMSSent: Boolean,
                emailSelected: Boolean,
                smsSelected: Boolean
        ): Intent {
            val intent = Intent(context, InvitationOptionsActivity::class.java)
            intent.putExtra("EXTRA_MODE", mode.ordinal)
            intent.putExtra("EXTRA_EMAIL_SENT", isEmailSent)
            intent.putExtra("EXTRA_SMS_SENT", isSMSSent)
            intent.putExtra("EXTRA_EMAIL_ENABLED", emailSelected)
            intent.putExtra("EXTRA_SMS_ENABLED", smsSelected)
            intent.putExtra("EXTRA_USER", user)
            return intent
        }


        /**
         * Reads the user put by updateUserRole; throws when data is null or has no EXTRA_USER.
         */
        fun getUserFromIntent(data: Intent?): User2 {
            return data?.getParcelableExtra<User2>("EXTRA_USER")!!
        }


        /**
         * Builds the intent with the activity's base context; the result comes back to that
         * activity's onActivityResult under code.
         */
        fun startForResult(
                activity: Activity,
                user: User2?,
                mode: ContactDialogType,
                isEmailSent: Boolean,
                isSMSSent: Boolean,
                emailSelected: Boolean,
                smsSelected: Boolean,
                code: Int
        ) {
            Logger.tag(TAG).log("Start for result " + TAG)
            val intent = createIntent(activity.baseContext, user, mode, isEmailSent, isSMSSent, emailSelected, smsSelected)
            activity.startActivityForResult(intent, code)
        }


        /**
         * Same intent as startForResult, but the fragment starts it, so the result goes to the
         * fragment's onActivityResult under code.
         */
        fun startForResultFromFragment(
                fragment: BaseFragment,
                user: User2?,
                mode: ContactDialogType,
                isEmailSent: Boolean,
                isSMSSent: Boolean,
                emailSelected: Boolean,
                smsSelected: Boolean,
                code: Int
        ) {
            Logger.tag(TAG).log("Start for result " + TAG)
            val intent = createIntent(fragment.activity, user, mode, isEmailSent, isSMSSent, emailSelected, smsSelected)
            fragment.startActivityForResult(intent, code)
        }


    }


}
