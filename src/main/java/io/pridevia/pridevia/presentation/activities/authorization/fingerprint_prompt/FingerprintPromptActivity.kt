/*
 * Shows a two-button prompt (not now, or turn on Touch ID) and passes the user's answer to a
 * TaskPresenter. onCreate builds the view and creates the presenter with this activity as its
 * TaskView. onStart and onStop then start and stop it, so it runs only while the activity is
 * visible.
 */
package io.pridevia.pridevia.presentation.activities.authorization.fingerprint_prompt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.FingerprintPromptBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import app.presenter.TaskPresenter
import app.presenter.TaskPresenterImpl
import app.presenter.TaskView

class FingerprintPromptActivity : BaseActivity(), TaskView, View.OnClickListener {

    private var presenter : TaskPresenter? = null
    private var binding : FingerprintPromptBinding? = null

    companion object Launcher {
        fun start(activity: Activity) {
            val intent = Intent(activity, FingerprintPromptActivity::class.java)
            // Launched for a result with request code 1, so the calling activity receives the
            // outcome in onActivityResult.
            activity.startActivityForResult(intent, 1)
        }
    }

    override fun getContext(): Context {
        return this
    }

    fun setPresenter(presenter: TaskPresenter?) {
        this.presenter = presenter
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Not now cancels and the other button confirms; both assume onCreate has already set
            // the presenter.
            R.id.activityFingerPromptNotNowButton -> presenter!!.onCancel()
            R.id.activityFingerPromptTurnOnTouchIdButton -> presenter!!.onConfirm()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FingerprintPromptBinding.inflate(this.layoutInflater)
        makeStatusBarTranslucent()
        hideActionBar()
        setContentView(binding!!.root)

        binding!!.notNowButton.setOnClickListener(this)
        binding!!.turnOnTouchIdButton.setOnClickListener(this)

        setPresenter(TaskPresenterImpl(this))
    }

    override fun onStart() {
        super.onStart()
        presenter!!.start()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.stop()
    }

}
