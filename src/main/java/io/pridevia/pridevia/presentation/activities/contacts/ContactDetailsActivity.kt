/*
 * Ties a ShareLinkPresenter to the lifecycle of this screen and turns the presenter's view
 * callbacks into screen changes. onCreate builds the presenter from the contact extra. onStart
 * attaches it and onStop detaches it, and its state is saved to the instance-state bundle and
 * restored from it. The callbacks toggle visibility, open the dialer, an e-mail or a share
 * chooser, and start two screens for a result. onActivityResult reads those results by request
 * code and passes any returned user back to the presenter through setUser.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.invite.ContactDialogType
import app.invite.ShareLinkPresenter
import app.invite.ShareLinkPresenterImpl
import app.invite.ShareLinkView
import app.binding.ActivityContactDetailsBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.profile.EditContactActivity
import logging.Logger
import app.user.User2
import app.util.AvatarLoader
import app.util.ContactUtils

/**
 * Shows one contact and passes every click to a ShareLinkPresenter, which calls back through the
 * ShareLinkView methods to change the screen.
 */
class ContactDetailsActivity : BaseActivity(), ShareLinkView, View.OnClickListener {

    /**
     * Set once from onCreate through setPresenter, and dereferenced with !! everywhere else, so it
     * must stay non-null after onCreate.
     */
    private var presenter: ShareLinkPresenter? = null
    private var binding: ActivityContactDetailsBinding? = null

    /**
     * Visibility of the edit menu item. setPrimaryVisible sets it, and onCreateOptionsMenu reads
     * it each time the menu is rebuilt.
     */
    private var canEdit: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityContactDetailsBinding.inflate(layoutInflater)

        setTitle(R.string.contact_details_title)
        setContentView(binding!!.rootView)

        setupActionBar()

        // The contact extra is required, so a missing or null extra throws here before any click
        // listener is registered.
        val contact = intent.getParcelableExtra<User2>(EXTRA_CONTACT)
        // The presenter receives this activity as its view and calls back through the override
        // methods below.
        setPresenter(ShareLinkPresenterImpl(this, contact!!))

        binding!!.resendInvitationTextView.setOnClickListener(this)
        binding!!.referLayout.setOnClickListener(this)
        binding!!.phoneImageButton.setOnClickListener(this)
        binding!!.emailTitleTextView.setOnClickListener(this)
        binding!!.emailTextView.setOnClickListener(this)
        binding!!.viewAssociatedLayout.setOnClickListener(this)
    }

    fun setPresenter(presenter: ShareLinkPresenter?) {
        this.presenter = presenter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_menu, menu)
        // The item starts hidden, because canEdit stays false until the presenter calls
        // setPrimaryVisible(true).
        menu.findItem(R.id.action_edit).isVisible = canEdit
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_edit) {
            // The edit item goes to inviteUser, and every other item falls through to the base
            // activity.
            presenter!!.inviteUser()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Null when nothing was saved under this key and passed on as is; this runs after onStart,
        // so the presenter is already attached when its state comes back.
        val presenterState = savedInstanceState.getBundle(EXTRA_PRESENTER_STATE)

        presenter?.restoreState(presenterState)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // The state is read back with getBundle, so it is restored only when getState yields a
        // Bundle.
        savedInstanceState.putParcelable(EXTRA_PRESENTER_STATE, presenter!!.getState())
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Pairs with onDetach in onStop, so the presenter is attached only while the screen is
        // started.
        presenter!!.onAttach()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onDetach()
    }

    override val context: Context get() {
        // The presenter is given the application context, not this activity.
        return applicationContext
    }

    override fun setDetailText(text: String?) {
        // Throws on null text. The detail text (the e-mail address) opens an e-mail to it and is not shown on screen.
        ContactUtils.sendEmail(this, text!!, "", "")
    }

    override fun setPrimaryVisible(visible: Boolean) {
        canEdit = visible
        // Makes onCreateOptionsMenu run again so the edit item picks up the new canEdit value.
        invalidateOptionsMenu()
    }

    override fun setMessageVisible(visible: Boolean) {
        // GONE also frees the view's space in the layout, and the same holds for the visibility
        // setters that follow.
        binding!!.phoneImageButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setEditVisible(visible: Boolean) {
        binding!!.viewAssociatedLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setLinkEnabled(visible: Boolean) {
        binding!!.referLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showEditDialog(user: User2?) {
        // Started for a result with request code 2043, which onActivityResult turns back into a
        // setUser call.
        InvitationOptionsActivity.startForResult(
            this, user, ContactDialogType.SELECT_REMIND_TYPE,
            false, false, true, true, 2043
        )
    }

    override fun showRemoveDialog(user: User2?) {
        val dialIntent = Intent(Intent.ACTION_DIAL)
        // Opens the dialer with the user's number filled in, so user must be non-null.
        dialIntent.data = Uri.parse("tel:" + user!!.phone)
        startActivity(dialIntent)
    }

    override fun showInviteDialog(user: User2?) {
        // Request code 2041 is matched in onActivityResult, which accepts it only with RESULT_OK.
        EditContactActivity.start(this, user, 2041)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.phoneImageButton -> presenter!!.removeUser()
            R.id.resendInvitationTextView -> presenter!!.editUser()
            R.id.referLayout -> presenter!!.sendReferralLink()
            R.id.viewAssociatedLayout -> presenter!!.openAssociatedChat()
            // The e-mail title and the e-mail address both lead to showUserDetail.
            R.id.emailTitleTextView -> presenter!!.showUserDetail()
            R.id.emailTextView -> presenter!!.showUserDetail()
        }
    }

    override fun updateUserActions(contact: User2?, showEdit: Boolean, showRemove: Boolean) {
        binding!!.fullNameTextView.text = contact!!.fullName
        binding!!.descriptionTextView.text = contact.getRoleLabel(this)
        binding!!.phoneTextView.text = contact.phone
        binding!!.addressTextView.text = contact.address
        binding!!.emailTextView.text = contact.email

        // showEdit shows or hides the whole actions layout at once.
        binding!!.actionsLayout.visibility = if (showEdit) View.VISIBLE else View.GONE

        AvatarLoader.loadAvatar(contact, binding!!.avatarImageView)
    }

    override fun showShareText(text: String?) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        sendIntent.type = "text/plain"

        // The chooser lets the user pick the receiving app; if no app can take the intent, the
        // error is only logged and nothing appears on screen.
        try {
            startActivity(
                Intent.createChooser(
                    sendIntent,
                    resources.getText(R.string.send)
                )
            )
        } catch (e: ActivityNotFoundException) {
            Logger.withTag(TAG).error("Error sending data")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 2041: contact edited, 2043: invitation options chosen
        if (requestCode == 2041 &&
            resultCode == Activity.RESULT_OK
        ) {
            val user = EditContactActivity.getUserFromIntent(data)
            if (user != null) {
                presenter!!.setUser(user)
            }
        } else if (requestCode == 2043) {
            val user = InvitationOptionsActivity.getUserFromIntent(data)
            if (user != null) {
                presenter!!.setUser(user)
            }
        }
    }

    companion object {
        private const val EXTRA_CONTACT = "EXTRA_CONTACT"
        private const val EXTRA_PRESENTER_STATE = "EXTRA_PRESENTER_STATE"

        private val TAG: String = ContactDetailsActivity::class.java.simpleName

        fun start(context: Context, user: User2?) {
            Logger.withTag(TAG).info("Start $TAG")
            val intent = Intent(context, ContactDetailsActivity::class.java)
            // The user is parceled into the intent, and onCreate requires it, so a null user makes
            // the started screen throw.
            intent.putExtra(EXTRA_CONTACT, user)
            context.startActivity(intent)
        }
    }
}
