/*
 * Opens a system chooser for sending an email, offering only apps that answer a mailto link.
 * sendEmail builds an ACTION_SEND intent with one recipient, a subject and a body.
 * createEmailChooser asks the package manager which activities handle ACTION_SENDTO on a mailto
 * URI and pins one copy of the send intent to each of their packages, which keeps non-mail share
 * targets out of the list. getAppName is separate and reads the app's label.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import io.pridevia.lionecapital.R
import java.util.Stack

object ContactUtils {
    private val TAG = ContactUtils::class.java.simpleName

    @JvmStatic
    private fun createEmailChooser(
        context: Context,
        email: Intent,
        title: CharSequence
    ): Intent {
        val intentsList = Stack<Intent>()

        val mailIntent = Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", "info@domain.com", null)
        )

        val activities = context.packageManager.queryIntentActivities(mailIntent, 0)

        for (app in activities) {
            val intent = Intent(email)
            intent.setPackage(app.activityInfo.packageName)
            intentsList.add(intent)
        }

        var chooser: Intent

        if (!intentsList.isEmpty()) {
            // The first pinned copy becomes the chooser's main target and the rest become extra
            // choices: with three mail apps, one is passed here and two go into
            // EXTRA_INITIAL_INTENTS.
            chooser = Intent.createChooser(intentsList.removeAt(0), title)
            chooser.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                intentsList.toTypedArray<Parcelable>()
            )
        } else {
            // When no mail app is found, the chooser falls back to the unfiltered send intent.
            chooser = Intent.createChooser(email, title)
        }

        return chooser
    }

    @JvmStatic
    fun getAppName(context: Context): String {
        val applicationInfo = context.applicationInfo
        val stringId = applicationInfo.labelRes
        // labelRes is 0 when the label was given as plain text rather than as a string resource.
        return if (stringId == 0) {
            applicationInfo.nonLocalizedLabel.toString()
        } else {
            context.getString(stringId)
        }
    }

    @JvmStatic
    fun sendEmail(context: Context, email: String, subject: String?, body: String?) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "*/*"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, body)

        val title = context.getString(R.string.send_email)
        context.startActivity(ContactUtils.createEmailChooser(context, emailIntent, title))
    }
}
