/*
 * Shows one chat message row: its time, its text, and a progress or error indicator chosen by the
 * message status. bind sets the plain text at once. It then builds a linkified version off the
 * main thread and swaps it in when ready.
 */
package app.ui.adapters

import android.text.SpannableString
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.DeepLinkRouter
import app.models.Message2
import app.util.DateFormatter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.pridevia.lionecapital.R

open class ChatMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private var timeView: TextView = view.findViewById<TextView>(R.id.timeTextView)!!
    private var messageView: TextView = view.findViewById<TextView>(R.id.messageTextView)!!
    /**
     * The progress bar and error image may be absent from the layout, so they stay nullable; the
     * time and message views must exist or construction throws.
     */
    private var progressBar: ProgressBar? = view.findViewById(R.id.messageProgressBar)
    private var errorImage: ImageView? = view.findViewById(R.id.messageErrorImage)
    private var linkDisposable: Disposable? = null

    private fun buildMessageText(listener: ChatAdapter.ChatMessageListener?, message: Message2): SpannableString {
        // Requires non-null message text; actions from tapped links reach the listener as
        // submitted text.
        return DeepLinkRouter.linkify(message.text!!, object : ChatAdapter.TextCallback {
            override fun onTextAction(text: String) {
                listener?.onTextSubmitted(text)
            }
        })
    }

    private fun showMessageText(holder: ChatMessageViewHolder, string: SpannableString) {
            holder.messageView.text = string
    }

    open fun bind(message: Message2, listener: ChatAdapter.ChatMessageListener?) {
        timeView.text = DateFormatter.formatTime(message.date)
        messageView.text = message.text

        // Deep links are built on the IO thread and set on the main thread. The previous
        // subscription is disposed on rebind so an earlier message cannot overwrite this row.
        linkDisposable?.dispose()
        linkDisposable = Observable.just(message)
                .subscribeOn(Schedulers.io())
                .map { buildMessageText(listener, it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showMessageText(this@ChatMessageViewHolder, it) }, { })

        messageView.autoLinkMask = Linkify.ALL
        messageView.linksClickable = true

        // Only PENDING shows the progress bar and only ERROR shows the error image; every other
        // status hides both.
        progressBar?.visibility = when (message.status) {
            Message2.Status2.PENDING -> View.VISIBLE
            else -> View.GONE
        }

        errorImage?.visibility = when (message.status) {
            Message2.Status2.ERROR -> View.VISIBLE
            else -> View.GONE
        }
    }
}
