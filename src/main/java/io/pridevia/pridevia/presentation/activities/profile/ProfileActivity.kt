/*
 * Shows the signed-in user's profile in an editable form and sends edits to the server. onCreate
 * runs setupViews, which adds field validation and listeners, and then populateFields, which fills
 * the form from AuthSession while isPopulating stops listener callbacks from counting as edits.
 * Later edits, picker results and new photos set isDataChanged. On back press, invalid input
 * offers to leave without saving, and changed data asks whether to save. Saving writes the form
 * into the session user, uploads any new photo, updates the profile, and replaces the session user
 * with the server's reply.
 */
package io.pridevia.pridevia.presentation.activities.profile

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.binding.ProfileBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.authorization.CountryCodesActivity
import io.pridevia.pridevia.presentation.activities.authorization.IntroActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity2
import io.pridevia.pridevia.presentation.activities.loan_folder.StateListActivity
import io.pridevia.pridevia.presentation.views.SteppedSlider
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import java.io.File
import java.util.regex.Pattern
import logging.Logger
import app.media.ImageProcessor
import app.models.Attachment
import app.repository.LoanRepository
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.session.AuthSession
import app.session.Session
import app.user2.UserRepository
import app.user.LenderUser
import app.user.PositionUser
import app.user.User2 as User
import app.util.Analytics
import app.util.AppFlags
import app.util.AvatarLoader
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.util.CountryCodes
import app.util.CurrencyFormatter
import app.loan2.ValidationPatterns

class ProfileActivity : BaseActivity2(), ValidatedInputView.TextChangeListener,
        SteppedSlider.ValueChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Set in onCreate and used with !! everywhere else, so no method may run before onCreate.
     */
    private var binding: ProfileBinding? = null

    /**
     * Local file path of a picture taken, picked or imported. It is non-null only after a new
     * picture, and uploadProfile uploads it only when it is set.
     */
    private var customPhotoPath: String? = null
    /**
     * Copy of the session user taken in saveProfile before the form is written into it. It is set
     * only when no new picture exists, and it decides whether the save can skip the server.
     */
    private var originalUser: User? = null
    /**
     * Source of an imported document. loadAvatar reads it only when customPhotoPath is null, and
     * unlike the path it is not kept in the saved instance state.
     */
    private var documentUri: Uri? = null
    private var previousCountry: String? = null

    /**
     * Decides whether onBackPressed asks to save or simply finishes.
     */
    private var isDataChanged = false
    /**
     * True while populateFields writes values, so the change listeners ignore those programmatic
     * writes.
     */
    private var isPopulating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProfileBinding.inflate(layoutInflater)
        setupActionBar()
        setTitle(R.string.profile_screen_title)
        setContentView(binding!!.root)

        // Clears both flags on every creation; onRestoreInstanceState then puts back a saved
        // isDataChanged.
        isDataChanged = false
        isPopulating = false
        setupViews()
        // setupViews may already have finished the activity when no user is signed in, so the form
        // is filled only if it is still running.
        if (!isFinishing) populateFields()
    }

    /**
     * Runs after onCreate, so populateFields has already drawn the stored avatar; a restored photo
     * path therefore has to be redrawn here.
     */
    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        customPhotoPath = savedInstanceState.getString("EXTRA_CUSTOM_PHOTO_PATH")
        isDataChanged = savedInstanceState.getBoolean("EXTRA_IS_DATA_CHANGED")

        if (customPhotoPath != null) {
            loadAvatar()
        }
    }

    /**
     * Only the photo path and the changed flag survive recreation; field text is left to the
     * views' own state handling.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putString("EXTRA_CUSTOM_PHOTO_PATH", customPhotoPath)
        savedInstanceState.putBoolean("EXTRA_IS_DATA_CHANGED", isDataChanged)
        super.onSaveInstanceState(savedInstanceState)
    }

    /** ***********************************************************
     * EVENTS LISTENERS
     */

    override fun onBackPressed() {
        // Validity is checked before the changed flag, so invalid input never reaches saveProfile;
        // the user can only leave without saving or stay.
        if (!isInputValid()) {
            showTwoButtonDialog(
                    getString(R.string.wrong_input_error),
                    R.string.continue_without_saving, Runnable { finish() },
                    R.string.cancel, Runnable { })

        } else if (isDataChanged) {
            confirmSaveChanges()

        } else {
            finish()
        }
    }

    /**
     * Only the avatar is registered with this listener in setupViews, so the image source dialog
     * is its only action.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.avatarImageView -> showImageSourceDialog()
        }
    }

    /**
     * The slider and radio group callbacks below follow the same rule; no slider or radio group is
     * wired to this activity in setupViews.
     */
    override fun onTextChange(input: ValidatedInputView?) {
        if (!isPopulating) {
            isDataChanged = true
        }
    }

    /**
     * Touches stay blocked from the start of processing until a matching result or error callback
     * calls unblockTouchEvents.
     */
    override fun onCameraProcessingStarted() {
        blockTouchEvents()
    }

    override fun onGalleryProcessingStarted() {
        blockTouchEvents()
    }

    override fun onValueChanged(slider: SteppedSlider, fromUser: Boolean) {
        if (!isPopulating) {
            isDataChanged = true
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (!isPopulating) {
            isDataChanged = true
        }
    }

    /**
     * Each error callback first unblocks touches, because processing started with them blocked,
     * and then shows a source-specific message.
     */
    override fun onCameraError(error: Throwable) {
        unblockTouchEvents()
        showErrorDialog(getString(R.string.cannot_take_photo_from_camera))
    }

    /**
     * Camera and gallery results share setCustomPhoto, which unblocks touches, records the path,
     * marks the form changed and redraws the avatar.
     */
    override fun onCameraResult(imageResult: ImageProcessor.Result) {
        setCustomPhoto(imageResult)
    }

    override fun onGalleryError(error: Throwable) {
        unblockTouchEvents()
        showErrorDialog(getString(R.string.cannot_choose_photo_from_gallery))
    }

    override fun onGalleryResult(imageResult: ImageProcessor.Result) {
        setCustomPhoto(imageResult)
    }

    override fun onCloudImportError(error: Throwable) {
        unblockTouchEvents()
        showErrorDialog(getString(R.string.cannot_choose_doc_from_cloud))
    }

    /**
     * Both the document source and its image path are kept. Because the path is set, loadAvatar
     * takes its file branch, and uploadProfile uploads that file.
     */
    override fun onDocumentProcessed(documentUri: Uri, imageResult: ImageProcessor.Result) {
        unblockTouchEvents()
        this.documentUri = documentUri
        customPhotoPath = imageResult.path
        isDataChanged = true
        loadAvatar()
    }

    /**
     * Cancelled or failed pickers return early, so the form only changes on RESULT_OK.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != android.app.Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // Country selection
            0 -> {
                val selectedCountry = data!!.getStringExtra("EXTRA_COUNTRY")

                // The country field has no text-change listener, so a change is noticed only by
                // comparing against the current text; picking the same country leaves the flag as
                // it was.
                if (binding!!.countryEditText.text.toString() != selectedCountry) {
                    isDataChanged = true
                }

                binding!!.countryEditText.setText(selectedCountry)
                // Moves focus away from the picked field so it no longer holds focus; for the
                // country field, a later focus on it fires the picker again.
                binding!!.containerLayout.requestFocus()
            }

            // State selection
            8189 -> {
                val stateName = data!!.getStringExtra("state")
                // Sets the state text without touching isDataChanged directly, unlike the country
                // branch.
                binding!!.stateField.inputText = stateName
                binding!!.containerLayout.requestFocus()
            }
        }
    }

    /** ***********************************************************
     * PRIVATE METHODS
     */

    private fun isInputValid(): Boolean {
        // The title may be empty but must match its pattern, and both name fields must be valid;
        // address, city, zip and state are not checked here.
        return binding!!.titleField.isValidOrEmpty &&
                binding!!.firstNameField.isValid &&
                binding!!.lastNameField.isValid
    }

    /**
     * Shows a progress dialog and blocks touches so the form cannot change while a request runs;
     * hideLoading undoes both.
     */
    override fun showLoading() {
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        blockTouchEvents()
    }

    override fun hideLoading() {
        dismissProgressDialog()
        unblockTouchEvents()
    }

    private fun setCustomPhoto(imageResult: ImageProcessor.Result) {
        unblockTouchEvents()

        customPhotoPath = imageResult.path

        isDataChanged = true

        loadAvatar()
    }

    /**
     * The isPopulating flag wraps every field write. If the user is missing, the method returns
     * early without clearing the flag, but the activity is finishing by then.
     */
    private fun populateFields() {
        isPopulating = true

        val user = AuthSession.authorizedUser
        // Mirrors setupViews: with no signed-in user, the session is cleared, the intro screen
        // opens and this screen closes.
        if (user == null) {
            Logger.forTag(TAG).warn("Authorized user is lost")
            Session.getInstance().clear()
            IntroActivity.start(this)
            finish()
            return
        }

        binding!!.userNameTextView.text = user.fullName
        // A PositionUser shows its job title, and any other user shows the label from
        // getRoleLabel; either one appears in parentheses, for example "(Manager)".
        val userRole = if (user is PositionUser) (user as PositionUser).jobTitle else user.getRoleLabel(this)
        binding!!.userRoleTextView.text = String.format("(%s)", userRole)

        Logger.forTag(TAG).warn("Authorized user imageID " + user.avatarUrl)
        // After recreation a chosen picture takes priority over the stored avatar, and the
        // generated avatar drawable serves as placeholder while the file loads.
        if (customPhotoPath != null) {
            // local file
            val file = File(customPhotoPath)
            Glide.with(this)
                    .load(file)
                    .apply(
                            RequestOptions()
                                    .placeholder(AvatarLoader.createAvatarDrawable(this, user))
                                    .transform(CircleCrop()))
                    .into(binding!!.avatarImageView)

        } else {
            AvatarLoader.loadAvatar(user, binding!!.avatarImageView)
        }

        // Only LENDER and LENDER_ADMIN users see the lender section, which matches the roles that
        // setupViews listens to and bindFieldsToUser writes the title for.
        binding!!.lenderInputLayout.visibility =
                if (user.role == User.UserRole.LENDER || user.role == User.UserRole.LENDER_ADMIN)
                    View.VISIBLE
                else
                    View.GONE

        binding!!.firstNameField.inputText = user.firstName
        binding!!.lastNameField.inputText = user.lastName
        binding!!.emailField.inputText = user.email
        binding!!.phoneField.inputText = user.phone
        binding!!.addressField.inputText = user.address
        binding!!.cityField.inputText = user.city
        binding!!.zipCodeField.inputText = user.zipCode
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to a country name
        // looked up from countryCode.
        val country = if (TextUtils.isEmpty(user.country)) CountryCodes.getNameByCode(user.countryCode) else user.country
        binding!!.countryEditText.setText(country)
        binding!!.stateField.inputText = user.state

        // For LenderUser the role line is replaced by the position name passed to start, and the
        // title field is filled from the job title.
        if (user is LenderUser) {
            val screenTitle = "(" + intent.getStringExtra("EXTRA_CURRENT_POSITION_NAME") + ")"
            binding!!.userRoleTextView.text = screenTitle

            binding!!.titleField.inputText = user.jobTitle
        }

        isPopulating = false
    }

    /**
     * The form is written straight into the shared session user object, so the copy has to be
     * taken first for the comparison to mean anything.
     */
    private fun saveProfile() {
        // A new picture or document leaves originalUser unset, so the comparison below fails and
        // the profile is always uploaded.
        if (CurrencyFormatter.isNullOrEmpty(customPhotoPath) && documentUri == null) {
            originalUser = User(AuthSession.authorizedUser!!)
        }

        val userWrapper = AuthSession.authorizedUser
        bindFieldsToUser(userWrapper!!)
        val user = userWrapper
        // isSameContact compares the untouched copy with the edited user; a match closes the
        // screen without a request.
        if (originalUser != null && originalUser!!.isSameContact(user)) {
            finish()
        } else {
            uploadProfile(user)
        }
    }

    /**
     * The clicked item is identified by comparing its label with the string resources rather than
     * by its index. The camera, gallery and cloud options report back through the callbacks above.
     */
    private fun showImageSourceDialog() {
        val addPhoto = resources.getString(R.string.item_take_photo)
        val choosePhotoFromGallery = resources.getString(R.string.item_choose_from_gallery)
        val importFromCloud = resources.getString(R.string.upload_file_import_from_cloud_storage)
        val cancel = resources.getString(R.string.item_cancel)
        val items = arrayOf<CharSequence>(addPhoto, choosePhotoFromGallery, importFromCloud, cancel)

        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.add_photo))
        builder.setItems(items) { dialog, item ->
            if (items[item] == resources.getString(R.string.item_take_photo)) {
                takePhotoFromCamera(false)
            } else if (items[item] == resources.getString(R.string.item_choose_from_gallery)) {
                choosePhotoFromGallery(false)
            } else if (items[item] == resources.getString(R.string.upload_file_import_from_cloud_storage)) {
                launchCloudPicker(false)
            } else if (items[item] == resources.getString(R.string.item_cancel)) {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * Draws the new picture circle-cropped, using a file path if there is one, or otherwise the
     * document source. When neither is set, the current image stays.
     */
    private fun loadAvatar() {
        val user = AuthSession.authorizedUser
        if (customPhotoPath != null) {
            val file = File(customPhotoPath)
            Glide.with(this)
                    .load(file)
                    .apply(
                            RequestOptions()
                                    .placeholder(AvatarLoader.createAvatarDrawable(this, user!!))
                                    .transform(CircleCrop()))
                    .into(binding!!.avatarImageView)

        } else if (documentUri != null) {
            Glide.with(this)
                    .load(documentUri)
                    .apply(
                            RequestOptions()
                                    .placeholder(AvatarLoader.createAvatarDrawable(this, user!!))
                                    .transform(CircleCrop()))
                    .into(binding!!.avatarImageView)
        }
    }

    /**
     * Runs before populateFields so validators and listeners are in place first; because
     * isPopulating is set later, the initial fill still does not count as an edit.
     */
    private fun setupViews() {
        val user = AuthSession.authorizedUser
        if (user == null) {
            Logger.forTag(TAG).warn("Authorized user is lost")
            Session.getInstance().clear()
            IntroActivity.start(this)
            finish()
            return
        }

        // Email and Phone fields are read-only
        binding!!.emailField.setEditable(false)
        // These two fields are still written back by bindFieldsToUser, so their displayed values
        // are sent unchanged.
        binding!!.phoneField.setEditable(false)

        binding!!.countryEditText.setOnClickListener {
            previousCountry = binding!!.countryEditText.text.toString()
            CountryCodesActivity.start(this@ProfileActivity)
        }

        // Besides clicks, gaining focus also opens the country picker, so reaching the field with
        // the keyboard opens it too.
        binding!!.countryEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                CountryCodesActivity.start(this@ProfileActivity)
            }
        }
        // TYPE_NULL stops keyboard input, so the country can only change through the picker
        // result.
        binding!!.countryEditText.inputType = InputType.TYPE_NULL

        binding!!.stateField.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            // Show state selection activity only for the default country
            if (hasFocus) {
                val selectedCountry = binding!!.countryEditText.text.toString()
                // The state list opens only when the country text equals the default country
                // resource; for other countries the state is typed and checked by its pattern.
                if (selectedCountry == resources.getString(R.string.country_codes_init_country)) {
                    StateListActivity.start(this@ProfileActivity, false)
                }
            }
        }

        // Setup input fields format
        binding!!.titleField.setValidatonPattern(Pattern.compile("^[A-Za-z0-9'\\\u2019\\.\\-\\s\\,]*$"))
        binding!!.titleField.setIndicationEnabled(true)
        binding!!.firstNameField.setValidatonPattern(ValidationPatterns.getSafeNamePattern())
        binding!!.firstNameField.setIndicationEnabled(true)
        binding!!.lastNameField.setValidatonPattern(ValidationPatterns.getSafeNamePattern())
        binding!!.lastNameField.setIndicationEnabled(true)
        binding!!.addressField.setValidatonPattern(Pattern.compile("^[A-Za-z0-9'\\\u2019\\.\\-\\s\\,]*$"))
        binding!!.addressField.setIndicationEnabled(true)
        binding!!.cityField.setValidatonPattern(Pattern.compile("^([a-zA-Z\\u0080-\\u024F]+(?:. |-| |'))*[a-zA-Z\\u0080-\\u024F]*$"))
        binding!!.cityField.setIndicationEnabled(true)
        // Accepts a five-digit code or a ZIP+4 form such as 12345-6789.
        binding!!.zipCodeField.setValidatonPattern(Pattern.compile("(\\d{5}(?:\\-\\d{4})?)$"))
        binding!!.zipCodeField.setIndicationEnabled(true)
        binding!!.stateField.setValidatonPattern(Pattern.compile("^([a-zA-Z\\u0080-\\u024F]+(?:. |-| |'))*[a-zA-Z\\u0080-\\u024F]*$"))
        binding!!.stateField.setIndicationEnabled(true)

        // Setup listeners
        binding!!.firstNameField.setOnTextChangeListener(this)
        // The title field is added separately below, only for lender roles, and the country field
        // has no such listener.
        binding!!.lastNameField.setOnTextChangeListener(this)
        binding!!.emailField.setOnTextChangeListener(this)
        binding!!.phoneField.setOnTextChangeListener(this)
        binding!!.addressField.setOnTextChangeListener(this)
        binding!!.cityField.setOnTextChangeListener(this)
        binding!!.zipCodeField.setOnTextChangeListener(this)
        binding!!.stateField.setOnTextChangeListener(this)
        binding!!.avatarImageView.setOnClickListener(this)

        if (user.role == User.UserRole.LENDER || user.role == User.UserRole.LENDER_ADMIN) {
            binding!!.titleField.setOnTextChangeListener(this)
        }
    }

    /**
     * Answering yes runs saveProfile, which closes the screen either directly or after the upload;
     * answering no discards the edits.
     */
    private fun confirmSaveChanges() {
        showTwoButtonDialog(getString(R.string.do_you_want_to_save_changes), R.string.yes,
                Runnable { saveProfile() }, R.string.no,
                Runnable { finish() })
    }

    /**
     * On success the session user becomes the server's copy and the screen closes; on failure the
     * screen stays open with an error.
     */
    private fun uploadProfile(user: User?) {
        if (user == null) {
            Logger.forTag(TAG).warn("private void updateProfile(final User user): user == null")
            finish()
            return
        }

        Logger.forTag(TAG).debug("customPhotoPath_ " + customPhotoPath)

        val file: File?
        if (customPhotoPath != null) {
            file = File(customPhotoPath)
        } else {
            file = null
        }
        // A null avatar id becomes an empty string, so the profile update always receives a
        // non-null id.
        val currentImageId = if (user.avatarUrl == null) "" else user.avatarUrl

        val me = this
        // Without a new file, the current id is passed through an Attachment, so the same flatMap
        // step serves both cases.
        val uploadImageRequest = if (file != null) LoanRepository.uploadImage(file) else Flowable.just(Attachment(null, currentImageId))
        val upload = uploadImageRequest
                .doOnError { error ->
                    Logger.forTag(TAG)
                            .error("Update property image error", error)
                    // A failed image upload stops the profile update; the error reaches the
                    // subscriber below.
                }

        showLoading()
        // retry(1) resubscribes to the whole chain once, so any failure repeats both the image
        // upload and the profile update a single time before the error callback runs.
        val disposable = upload
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { uploadedImage: Attachment -> LoanRepository.updateUserProfile(user, uploadedImage.id) }
                .retry(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ u: User ->
                    me.hideLoading()

                    Logger.forTag(TAG).debug("updateUserProfile [SUCCESS]")

                    // The returned user replaces the session user, which had already been edited
                    // in place by bindFieldsToUser.
                    AuthSession.setAuthorizedUser(u)

                    Analytics.identifyUser(applicationContext, u)
                    // Records that the profile was updated before the screen closes.
                    AppFlags.setProfileUpdated(true)
                    finish()
                }) { error: Throwable ->
                    me.hideLoading()
                    // The form went into the shared session user; the stored user is what the
                    // server has.
                    AuthSession.setAuthorizedUser(UserRepository.observeUsersById(user.userId!!).blockingGet())

                    Logger.forTag(TAG).error("updateUserProfile [FAILURE], error: " + error.message, error)
                    me.showErrorMessage(error)
                }

        // The subscription is added to pendingRequests, which is defined outside this class.
        pendingRequests.add(disposable)
    }

    /**
     * Copies every form field into the given user, including the read-only email and phone.
     */
    private fun bindFieldsToUser(user: User) {
        user.firstName = binding!!.firstNameField.inputText
        user.lastName = binding!!.lastNameField.inputText
        user.email = binding!!.emailField.inputText
        user.phone = binding!!.phoneField.inputText
        user.address = binding!!.addressField.inputText
        user.city = binding!!.cityField.inputText
        user.zipCode = binding!!.zipCodeField.inputText
        user.country = binding!!.countryEditText.text.toString()
        // The country code is derived from the chosen name, so the stored code follows the picker
        // selection.
        user.countryCode = CountryCodes.getCodeByName(user.country)
        user.state = binding!!.stateField.inputText

        // Lender roles are cast to LenderUser, so such users must be LenderUser instances or the
        // cast throws ClassCastException.
        if (user.role == User.UserRole.LENDER || user.role == User.UserRole.LENDER_ADMIN) {
            val lenderUser = user as LenderUser
            lenderUser.jobTitle = binding!!.titleField.inputText
        }
    }

    companion object {

        private val TAG = ProfileActivity::class.java.simpleName

        /**
         * The position name may be null; populateFields reads it back only for LenderUser
         * accounts.
         */
        fun start(context: Context, currentPositionName: String?) {
            Logger.forTag(TAG).debug("Start " + TAG)

            val intent = Intent(context, ProfileActivity::class.java)
            intent.putExtra("EXTRA_CURRENT_POSITION_NAME", currentPositionName)
            context.startActivity(intent)
        }
    }
}
