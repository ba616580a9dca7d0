/*
 * Turns a stored deep-link URI into an Intent for the matching screen and either launches it or
 * returns it, and marks recognized links inside chat text as clickable spans. A caller first
 * stores the URI with setPendingUri. openPendingLink or getPendingIntent then matches it against
 * the paths registered in init, and the matched code picks a builder that reads ids or query
 * values from the URI. Builders that need loan, account or integration data fetch it from the
 * repositories and emit one Intent as a Flowable, while bad parameters become a Flowable error.
 * The router clears the single pendingUri slot only when an intent is emitted, so a failed or
 * empty build leaves it pending.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.content.UriMatcher
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.Pair
import android.view.View
import app.calc.CalcState
import app.linkedaccounts.SystemDisplayMode
import logging.Logger
import app.milestone.Task
import app.models.Connection
import app.models.Folder
import app.models.Loan
import app.repository.LoanRepository
import app.repository.LoanRepository2
import app.session.AuthSession
import app.ui.adapters.ChatAdapter
import app.user.User2.UserRole
import app.util.UrlExtractor
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.accounts.AccountFilesActivity
import io.pridevia.pridevia.presentation.activities.accounts.AccountInteractionsActivity
import io.pridevia.pridevia.presentation.activities.authorization.IntroActivity
import io.pridevia.pridevia.presentation.activities.authorization.InvitationCodeActivity
import io.pridevia.pridevia.presentation.activities.authorization.VerificationCodeActivity
import io.pridevia.pridevia.presentation.activities.calculator.CalculatorActivity
import io.pridevia.pridevia.presentation.activities.los.LOSAccountsActivity
import io.pridevia.pridevia.presentation.activities.los.LinkLOSAccountActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

/**
 * Router that takes care of building proper [Intent]s when user has opened app through a
 * DeepLink - a link that references our application.
 */
object DeepLinkRouter {
    /**
     * The root code is NO_MATCH, so a URI whose host or path was not registered matches as -1.
     * buildIntentForUri sends it to the intro screen, and linkify leaves it unspanned.
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)


    private const val LOAN_FOLDER_CODE = 1
    private const val LOAN_FOLDER_TASK_CODE = 2

    private const val INVITATION_CODE = 3
    private const val VERIFICATION_CODE = 4
    private const val CALC_SCREEN = 5


    private const val LOS_SYSTEMS_CODE = 6

    private const val ACCOUNT_INTERACTIONS_CODE = 7
    /**
     * Resolves to "DeepLinkRouter"; every log line in this object is tagged with it.
     */
    private val TAG = DeepLinkRouter::class.java.simpleName


    private const val CONNECTED_LOS_ACCOUNTS_CODE = 8

    /**
     * The only slot for the link waiting to be opened; null means nothing is pending. It is reset
     * by launchIntent, clearPendingUriAndReturn or setPendingUri(null).
     */
    private var pendingUri: Uri? = null

    /**
     * Runs when the object is first used, so matching works before any link is opened.
     * registerPath registers each path for every host it lists.
     */
    init {
        registerPath("/loan-folders/*/tasks/*", LOAN_FOLDER_TASK_CODE)
        registerPath("/loan-folders/*", LOAN_FOLDER_CODE)
        registerPath("/book-of-business/*", LOAN_FOLDER_CODE)
        registerPath("/join", INVITATION_CODE)
        registerPath("/reset", VERIFICATION_CODE)
        registerPath("/calculator", CALC_SCREEN)
        registerPath("/integrations/*", LOS_SYSTEMS_CODE)
        registerPath("/accounts/*", ACCOUNT_INTERACTIONS_CODE)
        registerPath("/settings/los", CONNECTED_LOS_ACCOUNTS_CODE)
    }

    /**
     * Hands the whole URI to the invitation screen builder; no parsing or validation happens here.
     */
    private fun invitationCodeIntent(uri: Uri, context: Context): Flowable<Intent> {
        return Flowable.just(InvitationCodeActivity.createIntent(context, uri))
    }

    /**
     * Logs the raw URI and passes it unchanged to the reset screen builder.
     */
    private fun verificationCodeIntent(uri: Uri, context: Context): Flowable<Intent> {
        Logger.tag(TAG).log("dataUri $uri")
        return Flowable.just(VerificationCodeActivity.buildResetIntent(context, uri))
    }


    /**
     * The "mode" query value picks the screen. "account" opens the account files, "interaction"
     * opens the account interactions, and any other or missing value gives an error. Example:
     * "/accounts/42?mode=interaction" has segments [accounts, 42], so index is 0, the id is "42",
     * and the interactions intent is built once the account loads.
     */
    private fun accountIntent(uri: Uri, context: Context): Flowable<Intent> {
        val mode = uri.getQueryParameter("mode")
        val segments = uri.pathSegments
        val index = segments.indexOf("accounts")
        // The id is the segment right after "accounts"; if there is no such segment it stays null
        // and the method returns an error.
        val renneRoId = if (index + 1 < segments.size) segments[index + 1] else null
        if (renneRoId != null && mode != null) {
            if (mode == "account") {
                // take(1) opens the link from the first loaded account only, even if the
                // repository stream keeps emitting. A repository failure is replaced by an error
                // that names the id.
                return LoanRepository2.getAccountById(renneRoId)
                    .take(1)
                    .onErrorResumeNext(Flowable.error(Exception("Wrong task parameters $renneRoId")))
                    .map { account -> accountFilesIntent(context, account) }
            } else if (mode == "interaction") {
                return LoanRepository2.getAccountById(renneRoId)
                    .take(1)
                    .onErrorResumeNext(Flowable.error(Exception("Wrong task parameters $renneRoId")))
                    .map { account -> accountInteractionsIntent(context, account) }
            }
        }
        // Reached for a null id, a missing mode, or a mode other than the two handled above.
        return Flowable.error(Exception("Wrong task parameters $renneRoId $mode"))
    }

    private fun accountFilesIntent(context: Context, account: Folder): Intent {
        return AccountFilesActivity.getIntent(context, account)
    }

    private fun accountInteractionsIntent(context: Context, account: Folder): Intent {
        return AccountInteractionsActivity.getIntent(context, account, false)
    }

    /**
     * Every parameter except "t" and "tr" may be left out and then counts as 0.0. A missing "tr"
     * throws a NullPointerException, and a non-numeric one throws a NumberFormatException. Both
     * are caught and become a Flowable error.
     */
    private fun calculatorIntent(uri: Uri, context: Context): Flowable<Intent> {
        Logger.tag(TAG).log("getIntentForCalcScreen")
        return try {
            // A "t" value other than "hp" or "mp", or a missing one, throws ParseException here,
            // and the catch below handles it.
            val typeVal = parseLoanType(uri, "t")
            // Example: "?t=hp&hp=350,000.50&tr=30" gives type 1, hpVal 350000.5 (US grouping
            // commas are accepted), tr 30, and 0.0 for every other absent value.
            val hpVal = getDoubleParam(uri, "hp")
            val mpVal = getDoubleParam(uri, "mp")
            val dpVal = getDoubleParam(uri, "dp")
            val ptVal = getDoubleParam(uri, "pt")
            val hoiVal = getDoubleParam(uri, "hoi")
            val miVal = getDoubleParam(uri, "mi")
            // Only plain integers pass. "30" gives 30, while "30.5" or "30 " throws
            // NumberFormatException.
            val trVal = uri.getQueryParameter("tr")!!.toInt()
            val irVal = getDoubleParam(uri, "ir")
            val calcState = CalcState(
                typeVal, hpVal, mpVal, dpVal, ptVal, hoiVal, miVal,
                trVal, irVal
            )

            Flowable.just(CalculatorActivity.getIntent(context, calcState, false))
        } catch (e: ParseException) {
            // All three failure kinds become the same generic error, so the resulting error does
            // not show which parameter was wrong.
            Flowable.error(Exception("Wrong task parameters"))
        } catch (e: NumberFormatException) {
            Flowable.error(Exception("Wrong task parameters"))
        } catch (e: NullPointerException) {
            Flowable.error(Exception("Wrong task parameters"))
        }
    }

    private fun losSystemsIntent(uri: Uri, context: Context): Flowable<Intent> {
        val user = AuthSession.getAuthorizedUser()
        // Only users whose role is LENDER or LENDER_ADMIN get past this check. No signed-in user,
        // or any other role, ends in an error.
        if (user == null || user.role != UserRole.LENDER && user.role != UserRole.LENDER_ADMIN) {
            return Flowable.error<Intent>(Exception("Los systems can be connected only for borrower"))
        }
        var segments = uri.pathSegments
        var index = segments.indexOf("integrations")
        // The id is the segment after "integrations", for example "7" for "/integrations/7".
        var renneRoId = if (index + 1 < segments.size) segments[index + 1] else null
        Logger.tag(TAG).log("losId = $renneRoId")
        return if (renneRoId != null) {
            val losId = renneRoId

                // Takes the first emitted list of connections, flattens it, keeps the one whose id
                // equals the link's id, and stops at the first hit. If none matches, the stream
                // completes without an Intent. openPendingLink then launches nothing and keeps the
                // URI pending, and getPendingIntent yields an empty Maybe.
                LoanRepository.getLosAccounts()
                    .take(1)
                    .flatMap { list -> Flowable.fromIterable(list) }
                    .filter { losAccount -> losId == losAccount.id }
                    .onErrorResumeNext(Flowable.error(Exception("Wrong task parameters $renneRoId")))
                    .take(1)
                    .map { losAccount -> linkLosAccountIntent(context, losAccount) }

        } else {
            Flowable.error(Exception("Wrong task parameters $renneRoId"))
        }
    }

    private fun linkLosAccountIntent(context: Context, losAccount: Connection): Intent {
        return LinkLOSAccountActivity.getIntent(context, losAccount)
    }

    /**
     * Reads two ids: the segment after "loan-folders" and the one after "tasks". Example:
     * "/loan-folders/7/tasks/9" gives renneRoId "7" and taskId "9", and the first loan-task pair
     * the repository emits becomes the task screen intent.
     */
    private fun renneRoTaskIntent(
        uri: Uri,
        context: Context
    ): Flowable<Intent> {
        val segments = uri.getPathSegments()
        val index = segments.indexOf("loan-folders")
        val renneRoId = if (index + 1 < segments.size) segments[index + 1] else null
        val index2 = segments.indexOf("tasks")
        val taskId = if (index2 + 1 < segments.size) segments[index2 + 1] else null
        Logger.tag(TAG).log("renneRoId = " + renneRoId + " taskId = " + taskId)
        if (renneRoId != null && taskId != null) {
                return LoanRepository.getRenneRoWithTask(renneRoId, taskId)
                    .take(1)
                    .map { pair ->
                        buildTaskIntent(context, pair)
                    }
        }
        // Reached when either id is null, which happens when no segment follows "loan-folders" or
        // "tasks".
        return Flowable.error<Intent>(
            Exception(
                "Wrong task parameters " + renneRoId
                        + " " + taskId
            )
        )
    }

    /**
     * The task fills both the task argument and the responsible user name, and the loan goes in as
     * the fifth argument.
     */
    private fun buildTaskIntent(context: Context, renneRoTaskPair: Pair<Loan, Task>): Intent {
        return TasksAccountsActivity.Companion.createIntent(
            context,
            renneRoTaskPair.second,
            null,
            renneRoTaskPair.second.responsibleUserName,
            renneRoTaskPair.first,
            false
        )
    }

    @Throws(ParseException::class)
    private fun parseLoanType(
        aUri: Uri,
        aParamName: String
    ): Int {
        // Maps "mp" to 2 and "hp" to 1. Matching is exact and case-sensitive, so "HP" or a missing
        // value throws ParseException with offset 0.
        val paramValue = aUri.getQueryParameter(aParamName)
        if (paramValue != null) {
            if (paramValue == "mp") return 2
            if (paramValue == "hp") return 1
        }
        throw ParseException("Wrong type value", 0)
    }

    @Throws(ParseException::class)
    private fun getDoubleParam(aUri: Uri, aParamName: String): Double {
        val paramVal = aUri.getQueryParameter(aParamName)
        // Absent and empty values both count as 0.0, so callers cannot tell a missing field from
        // an empty one.
        if (paramVal == null || paramVal.length == 0) return 0.0
        // The US locale fixes '.' as the decimal point and ',' as the grouping mark whatever the
        // device locale, so "1,250.75" becomes 1250.75.
        val numberFormat = NumberFormat.getNumberInstance(Locale.US)
        // parse reads the longest numeric prefix, so "12abc" yields 12.0. Only text with no
        // leading number, such as "abc", throws ParseException.
        return (numberFormat as DecimalFormat).parse(paramVal)
                .toDouble()
    }

    /**
     * Registers a URI path as application link
     */
    private fun registerPath(path: String, code: Int) {
        // Every authority gets the same path and code, so a link is recognized only if its host is
        // one of the names listed here.
        uriMatcher.addURI("link01.example", path, code)
        uriMatcher.addURI("link02.example", path, code)
        uriMatcher.addURI("link03.example", path, code)
        uriMatcher.addURI("link04.example", path, code)
        uriMatcher.addURI("link05.example", path, code)
        uriMatcher.addURI("link06.example", path, code)
        uriMatcher.addURI("link07.example", path, code)
        uriMatcher.addURI("link08.example", path, code)
        uriMatcher.addURI("link09.example", path, code)
        uriMatcher.addURI("link10.example", path, code)
        uriMatcher.addURI("link11.example", path, code)
        uriMatcher.addURI("link12.example", path, code)
        uriMatcher.addURI("link13.example", path, code)
        uriMatcher.addURI("link14.example", path, code)
        uriMatcher.addURI("link15.example", path, code)
        uriMatcher.addURI("link16.example", path, code)
        uriMatcher.addURI("link17.example", path, code)
        uriMatcher.addURI("link18.example", path, code)
        uriMatcher.addURI("link19.example", path, code)
        uriMatcher.addURI("link20.example", path, code)
        uriMatcher.addURI("link21.example", path, code)
        uriMatcher.addURI("link20.example", path, code)
        uriMatcher.addURI("link22.example", path, code)
        uriMatcher.addURI("link23.example", path, code)
        uriMatcher.addURI("link24.example", path, code)
        uriMatcher.addURI("link25.example", path, code)
        uriMatcher.addURI("link26.example", path, code)
        uriMatcher.addURI("link27.example", path, code)
        uriMatcher.addURI("link28.example", path, code)
        uriMatcher.addURI("link29.example", path, code)
        uriMatcher.addURI("link30.example", path, code)
        uriMatcher.addURI("link31.example", path, code)
        uriMatcher.addURI("link32.example", path, code)
        uriMatcher.addURI("link33.example", path, code)
        uriMatcher.addURI("link34.example", path, code)
        uriMatcher.addURI("link35.example", path, code)
        uriMatcher.addURI("link36.example", path, code)
        uriMatcher.addURI("link37.example", path, code)
        uriMatcher.addURI("link38.example", path, code)
        uriMatcher.addURI("link39.example", path, code)
        uriMatcher.addURI("link40.example", path, code)
        uriMatcher.addURI("link41.example", path, code)
        uriMatcher.addURI("link42.example", path, code)
        uriMatcher.addURI("link43.example", path, code)
        uriMatcher.addURI("link44.example", path, code)
        uriMatcher.addURI("link45.example", path, code)
        uriMatcher.addURI("link45.example", path, code)
        uriMatcher.addURI("link46.example", path, code)
        uriMatcher.addURI("link47.example", path, code)
        uriMatcher.addURI("link48.example", path, code)
        uriMatcher.addURI("link49.example", path, code)
        uriMatcher.addURI("link50.example", path, code)
        uriMatcher.addURI("link51.example", path, code)
        uriMatcher.addURI("link52.example", path, code)
        uriMatcher.addURI("link53.example", path, code)
        uriMatcher.addURI("link54.example", path, code)
        uriMatcher.addURI("link55.example", path, code)
        uriMatcher.addURI("link56.example", path, code)
        uriMatcher.addURI("link57.example", path, code)
    }

    /**
     * Launch the intent previously built based on the URI that was detected
     *
     * @param context the context from where the intent will be launched
     * @param launchIntent the intent to be launched
     */
    private fun launchIntent(
        context: Context,
        launchIntent: Intent
    ) {
        // The pending URI is cleared before the activity is started
        setPendingUri(null)
        context.startActivity(launchIntent)
    }

    private fun logLinkError(e: Throwable) {
        Logger.tag(TAG).logError("Error opening URI", e)
    }

    /**
     * Trigger exploring of the pending [Uri]. If there's no pending Uri, nothing happens.
     * If there's any pending Uri, then a proper [Intent] is built and launched.
     * Pending Uri is discarded. If there is an error building or launching the intent, that
     * error is logged.
     *
     * @param context the context from where the intent will be launched
     */
    fun openPendingLink(context: Context) {
        // Without this guard, buildIntentForUri would dereference a null pendingUri.
        if (!hasPendingUri()) {
            return
        }
        // On error only a log entry is written, and the URI stays pending because launchIntent,
        // which clears it, is never reached.
        buildIntentForUri(context).subscribe({
            launchIntent(context, it)
        }, {
            logLinkError(it)
        })
    }

    private fun buildIntentForUri(context: Context): Flowable<Intent> {
        Logger.tag(TAG).log("getIntentToOpenLinkScreen $pendingUri")
        uriMatcher.match(pendingUri)
        Logger.tag(TAG).log("getIntentToOpenLinkScreen ${uriMatcher.match(pendingUri)}")
        // Dispatches on the registered code. Each branch dereferences pendingUri with !!, so
        // callers must confirm hasPendingUri first. NO_MATCH, for example a registered host with
        // path "/unknown", falls through to the intro screen.
        when (uriMatcher.match(pendingUri)) {
            LOAN_FOLDER_CODE -> {
                return renneRoIntent(pendingUri!!, context)
            }

            LOAN_FOLDER_TASK_CODE -> return renneRoTaskIntent(
                pendingUri!!,
                context
            )

            INVITATION_CODE -> return invitationCodeIntent(pendingUri!!, context)
            VERIFICATION_CODE -> return verificationCodeIntent(pendingUri!!, context)
            LOS_SYSTEMS_CODE -> return losSystemsIntent(pendingUri!!, context)

            CALC_SCREEN -> return calculatorIntent(pendingUri!!, context)

            ACCOUNT_INTERACTIONS_CODE -> return accountIntent(pendingUri!!, context)
            // This route needs no data from the URI.
            CONNECTED_LOS_ACCOUNTS_CODE -> return losAccountsIntent(context)
            else ->  {
                return introIntent(context)
            }
        }
    }

    private fun introIntent(context: Context): Flowable<Intent> {
        return Flowable.just(IntroActivity.createIntent(context))
    }

    /**
     * Called inside getPendingIntent's map, so the URI is cleared only once an intent has been
     * built.
     */
    private fun clearPendingUriAndReturn(intent: Intent): Intent {
        setPendingUri(null)
        return intent
    }

    /**
     * Takes the id from the segment after "loan-folders", or after "book-of-business" when
     * "loan-folders" is absent, since both paths share LOAN_FOLDER_CODE. Example:
     * "/book-of-business/15" has no "loan-folders", so index2 is 0 and the id is "15".
     */
    private fun renneRoIntent(
        uri: Uri,
        context: Context
    ): Flowable<Intent> {
        val segments = uri.pathSegments
        val index = segments.indexOf("loan-folders")
        val renneRoId: String?
        if (index >= 0) {
            renneRoId = if (index + 1 <= segments.size) {
                segments[index + 1]
            } else {
                null
            }
        } else {
            val index2 = segments.indexOf("book-of-business")
            renneRoId = if (index2 + 1 <= segments.size) {
                segments[index2 + 1]
            } else {
                null
            }
        }
        Logger.tag(TAG).log("renneRoId = $renneRoId")
        if (renneRoId != null) {
            // Only the loan half of the first emitted pair is used, to open the main screen; the
            // second half is ignored.
            return LoanRepository.getRenneRoWithTasksAndFiles(renneRoId).take(1)
                .map { mainActivityIntent(context, it) }
        }
        return Flowable.error(Exception("Wrong task parameters $renneRoId"))
    }

    private fun mainActivityIntent(context: Context, renneRo: Pair<Loan, *>): Intent {
        return MainActivity.createIntent(context, renneRo.first, null)
    }

    private fun losAccountsIntent(context: Context): Flowable<Intent> {
        val losAccountsIntent: Intent = LOSAccountsActivity.getIntent(
            context,
            SystemDisplayMode.MODE_SHOW_CONNECTED_IF_PRESENT
        )
        return Flowable.just(losAccountsIntent)
    }




    /**
     * Search for URLs in the given [text] and transform the URLs to [SpannableString].
     * The resulting [SpannableString] has a [LinkSpan] applied to those strings that are
     * recognized application links.
     *
     * @param text the string to search for URLs
     * @param linkSpan the callback notified when a recognized link is clicked
     * @return the resulting [SpannableString] with the [LinkSpan]s applied
     */
    fun linkify(
        text: String,
        linkSpan: ChatAdapter.TextCallback?
    ): SpannableString {
        val result = SpannableString(text)
        val urls = UrlExtractor.extractUrls(text)
        for (url in urls) {
            // Each extracted URL is checked against the same matcher used to open links, so only
            // registered host and path combinations become clickable.
            val match = uriMatcher.match(Uri.parse(url))
            if (match != UriMatcher.NO_MATCH) {
                // Every occurrence of the URL in the text is spanned.
                var start = text.indexOf(url)
                while (start >= 0) {
                    val end = start + url.length
                    result.setSpan(LinkSpan(linkSpan, url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Searching again from the end of the last hit spans each non-overlapping
                    // occurrence, so in "A then A" both copies of A get their own LinkSpan. If the
                    // URL list holds the same URL twice, a second set of spans is added over the
                    // same ranges.
                    start = text.indexOf(url, end)
                }
            }
        }
        return result
    }

    /**
     * Sets the URI to be opened later when [openPendingLink] is called
     *
     * @param uri the URI to open
     */
    fun setPendingUri(uri: Uri?) {
        // Replaces any URI already pending; passing null cancels it.
        pendingUri = uri
    }

    /**
     * Tells whether there is a pending [Uri] or not
     *
     * @return `true` if there is a pending [Uri], `false` otherwise
     */
    fun hasPendingUri(): Boolean {
        return pendingUri != null
    }

    /**
     * Return the pending [Intent]. If there's no pending Uri, a [Maybe.empty] is returned.
     * If there's any pending Uri, then a proper [Intent] is built.
     * If there is an error building the intent, that error is thrown.
     *
     * @param context the context from which the intent will be launched
     * @return the pending [Intent], may be [Maybe.empty]
     */
    fun getPendingIntent(context: Context): Maybe<Intent> {
        if (hasPendingUri()) {
            // firstElement turns the build into a Maybe. The first intent completes it, and a
            // build that emits nothing completes it empty and leaves the URI pending.
            return buildIntentForUri(context)
                .map { clearPendingUriAndReturn(it) }
                .firstElement()
        }
        return Maybe.empty()
    }

    /**
     * Span used to mark [String]s as tappable URL links
     */
    class LinkSpan internal constructor(
        private val callback: ChatAdapter.TextCallback?,
        private val url: String
    ) : ClickableSpan() {
        override fun onClick(view: View) {
            // With a null callback the tap does nothing; otherwise the callback receives the exact
            // URL text that was matched.
            callback?.onTextAction(url)
        }
    }
}
