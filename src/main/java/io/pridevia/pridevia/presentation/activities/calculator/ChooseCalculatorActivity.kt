/*
 * Shows the calculator chooser screen from the activity_choose_calculator layout, under the
 * calculator title and with the action bar set up first; start opens it with a plain intent.
 */
package io.pridevia.pridevia.presentation.activities.calculator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import logging.Logger
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class ChooseCalculatorActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActionBar()
        setTitle(R.string.calculator)
        setContentView(R.layout.activity_choose_calculator)
    }

    companion object {
        private val TAG = ChooseCalculatorActivity::class.java.simpleName

        fun start(context: Context) {
            Logger.tag(TAG).verbose(TAG, "Start $TAG")
            // The intent carries no extras, and onCreate reads nothing from it.
            val intent = Intent(context, ChooseCalculatorActivity::class.java)
            context.startActivity(intent)
        }
    }
}
