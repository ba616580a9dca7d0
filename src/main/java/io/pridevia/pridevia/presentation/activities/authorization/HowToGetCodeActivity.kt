/*
 * Shows a static help screen from its layout and closes when the close button is tapped; onClick
 * finishes the activity for any view, but only closeButton is registered.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.os.Bundle
import android.view.View
import app.binding.HowToGetCodeBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class HowToGetCodeActivity : BaseActivity(), View.OnClickListener {

    companion object Launcher {

        private val TAG = HowToGetCodeActivity::class.java.simpleName
    }

    private lateinit var binding: HowToGetCodeBinding

    override fun onClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HowToGetCodeBinding.inflate(layoutInflater)
        makeStatusBarTranslucent()
        setContentView(binding.root)
        binding.closeButton.setOnClickListener(this)
    }
}
