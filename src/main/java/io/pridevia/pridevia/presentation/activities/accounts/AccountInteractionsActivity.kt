/*
 * Loads the pending interactions for one connection, builds a form from their parts and sends the
 * answers back. onCreate reads the account and the optional source from the intent, then starts
 * loadInteractions. Its result goes to showInteractions, which adds a caption for each part and,
 * for text and choice parts, an input whose reader is stored in answers. On submit, draftOf turns
 * each interaction and those readers into a draft, and submitAnswers sends the drafts one after
 * another. Any failure, while loading or sending, is logged and shown in the error panel.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.models.Interaction
import app.models.InteractionDraft
import app.binding.FragmentUserInteractionsBinding
import app.models.DocSource
import app.models.Folder
import app.repository.LoanRepository2
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import logging.Logger

/**
 * The questions an online account's institution asks before the app may fetch its files, shown
 * with the institution and a link to its web site.
 */
class AccountInteractionsActivity : BaseActivity() {
    private lateinit var binding: FragmentUserInteractionsBinding
    private val disposables = CompositeDisposable()
    private var account: Folder? = null
    private var source: DocSource? = null
    /**
     * The list last shown. submitAnswers sends exactly these, in this order, so the list is
     * replaced together with the form in showInteractions.
     */
    private var interactions: List<Interaction> = emptyList()
    /** Reads the answer given to each part that asks for one. */
    private val answers = LinkedHashMap<Interaction.Part, () -> String?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentUserInteractionsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.rootView)
        setupActionBar()
        account = intent.getParcelableExtra(EXTRA_ACCOUNT)
        // An explicit source extra wins. Without one, as when opened through start, the account's
        // group institution is used. Both may be null, which leaves source null.
        source = intent.getParcelableExtra(EXTRA_SOURCE) ?: account?.group?.institution
        title = account?.name
        // The heading falls back to the account name when there is no source or no source name.
        binding.connectionNameTextView.text = source?.name ?: account?.name
        binding.rlError.visibility = View.GONE
        // The button shows only for a non-empty home page. That also means source is non-null
        // whenever the click below runs, so the !! there does not throw.
        binding.btnWebSite.visibility = if (source?.homePageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.btnWebSite.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(source!!.homePageUrl)))
        }
        binding.submitButton.setOnClickListener { submitAnswers() }
        loadInteractions()
    }

    private fun loadInteractions() {
        // Prefers the account's own connection id and falls back to its group id. With no account
        // both are null, and null is passed on.
        val connectionId = account?.connectionId ?: account?.group?.id
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        // Held in disposables so that onDestroy can stop the result from reaching a destroyed
        // screen.
        disposables.add(
            LoanRepository2.getConnections(connectionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ interactions -> showInteractions(interactions) }, { error ->
                    dismissProgressDialog()
                    // On failure the error panel is made visible with the throwable's message,
                    // which may be null.
                    Logger.tag(TAG).error("get interactions [FAILURE]", error)
                    binding.rlError.visibility = View.VISIBLE
                    binding.tvErrorMessage.text = error.message
                })
        )
    }

    private fun showInteractions(interactions: List<Interaction>) {
        dismissProgressDialog()
        this.interactions = interactions
        // Clearing both the readers and the views first keeps a repeated call from leaving inputs
        // or answers from the previous list.
        answers.clear()
        binding.interactionsLayout.removeAllViews()
        for (interaction in interactions) {
            for (part in interaction.parts ?: emptyList()) {
                (part.label ?: part.text)?.let { text ->
                    val row = TextView(this)
                    // The caption is the part's label, or else its text. A part with neither gets
                    // no caption, though an input may still follow.
                    row.text = text
                    binding.interactionsLayout.addView(row)
                }
                // Only text-input and choice parts register an answer reader. Every other kind is
                // caption only and is left out of the draft.
                when (part.kind) {
                    Interaction.PartType.TEXT_INPUT -> addTextInput(part)
                    Interaction.PartType.CHOICES -> addChoices(part)
                    else -> {}
                }
            }
        }
    }

    /** A text field for the part's answer, its text hidden when the part is sensitive. */
    private fun addTextInput(part: Interaction.Part) {
        val field = EditText(this)
        field.inputType = if (part.sensitive) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD else InputType.TYPE_CLASS_TEXT
        binding.interactionsLayout.addView(field)
        // The reader holds the field and reads its text only when called at submit time, so text
        // typed after the form is built is what gets sent.
        answers[part] = { field.text.toString() }
    }

    /** The part's choices, one of which is its answer; the part's default choice starts checked. */
    private fun addChoices(part: Interaction.Part) {
        val group = RadioGroup(this)
        for (choice in part.choices ?: emptyList()) {
            val button = RadioButton(this)
            button.id = View.generateViewId()
            button.text = choice.label
            // The choice id is carried on the button's tag, and the answer reader reads it back
            // from whichever button is checked.
            button.tag = choice.id
            group.addView(button)
            if (choice.id == part.defaultChoiceId) {
                // A choice is pre-checked by its generated view id. With no matching default
                // choice, nothing starts checked.
                group.check(button.id)
            }
        }
        binding.interactionsLayout.addView(group)
        // With nothing checked the group reports View.NO_ID, findViewById then returns null, and
        // the answer is null.
        answers[part] = { group.findViewById<View>(group.checkedRadioButtonId)?.tag as String? }
    }

    /** Sends the answers to each interaction in turn; the screen closes once all are taken. */
    private fun submitAnswers() {
        // Uses the same fallback as loadInteractions, so the answers go to the connection they
        // were loaded for.
        val connectionId = account?.connectionId ?: account?.group?.id
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        // concatMap waits for each response before sending the next, so interactions are answered
        // in list order. A failure ends the chain, and later interactions are not sent. toList
        // emits once, after every response. With an empty list it emits at once, and the screen
        // closes with RESULT_OK.
        disposables.add(
            Flowable.fromIterable(interactions)
                .concatMap { interaction -> LoanRepository2.respondToRequest(connectionId, interaction.id, draftOf(interaction)) }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dismissProgressDialog()
                    // RESULT_OK reaches a caller only when this screen was started for a result.
                    setResult(Activity.RESULT_OK)
                    finish()
                }, { error ->
                    dismissProgressDialog()
                    Logger.tag(TAG).error("respond to interaction [FAILURE]", error)
                    binding.rlError.visibility = View.VISIBLE
                    binding.tvErrorMessage.text = error.message
                })
        )
    }

    private fun draftOf(interaction: Interaction): InteractionDraft {
        val draft = InteractionDraft()
        draft.id = interaction.id
        draft.version = interaction.version
        // Keeps the interaction's part order but only parts that have a stored reader, so the !!
        // below cannot fail. Parts that are equal as map keys share one entry, with the
        // later-added reader replacing the earlier one.
        draft.parts = (interaction.parts ?: emptyList()).filter { answers.containsKey(it) }.map { part ->
            val answer = InteractionDraft.Answer()
            answer.id = part.id
            answer.value = answers[part]!!()
            answer
        }
        return draft
    }

    override fun onDestroy() {
        // Cancels any load or submit still running, so its callbacks never touch the views after
        // destruction.
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        private val TAG = AccountInteractionsActivity::class.java.simpleName
        private const val EXTRA_ACCOUNT = "EXTRA_ACCOUNT"
        private const val EXTRA_SOURCE = "EXTRA_SOURCE"
        private const val EXTRA_NEW_ACCOUNT = "EXTRA_NEW_ACCOUNT"

        @JvmStatic
        fun getIntent(context: Context, account: Folder?, isNewAccount: Boolean): Intent {
            val intent = Intent(context, AccountInteractionsActivity::class.java)
            intent.putExtra(EXTRA_ACCOUNT, account)
            intent.putExtra(EXTRA_NEW_ACCOUNT, isNewAccount)
            return intent
        }

        @JvmStatic
        fun start(context: Context, account: Folder?, isNewAccount: Boolean) {
            context.startActivity(getIntent(context, account, isNewAccount))
        }

        @JvmStatic
        fun launch(context: Context, source: DocSource?, account: Folder?, isNewAccount: Boolean) {
            val intent = getIntent(context, account, isNewAccount)
            // Adds the source that onCreate prefers over the account's group institution.
            // getIntent and start leave it out.
            intent.putExtra(EXTRA_SOURCE, source)
            context.startActivity(intent)
        }
    }
}
