/*
 * Opens the chat list screen: start puts an optional message into the launching intent, and
 * onCreate reads it back and hands it to a ChatFragment placed in fragmentContainer.
 */
package io.pridevia.pridevia.presentation.activities.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.ChatFragment
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import logging.Logger

class ChatListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupActionBar()

        setTitle(R.string.chats)
        setContentView(R.layout.activity_chat_list)

        // Null when start was given a null message; the value goes to the fragment unchanged.
        val message = intent.getStringExtra(ARG_MESSAGE)

        val fragment = ChatFragment.newInstance(message)
        val transaction = supportFragmentManager.beginTransaction()
        // Uses replace rather than add, so the container holds a single ChatFragment even when
        // onCreate runs again after recreation.
        transaction.replace(R.id.fragmentContainer, fragment).commit()
    }

    companion object {
        private const val ARG_MESSAGE = "ARG_MESSAGE"

        private val TAG: String = ChatListActivity::class.java.simpleName

        fun start(context: Context, message: String?) {
            Logger.withTag(TAG).debug("Start $TAG")
            val intent = Intent(context, ChatListActivity::class.java)
            intent.putExtra(ARG_MESSAGE, message)
            context.startActivity(intent)
        }
    }
}
