package app.ui.callbacks

import android.os.Bundle
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

/**
 * An activity that passes its lifecycle on to its presenter (see BaseView). The presenter is
 * made in the subclass's onCreate, so its onCreate is called from onPostCreate, once the
 * subclass has made it.
 */
abstract class BaseContactActivity : BaseActivity() {

    abstract fun getPresenter(): BaseView

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        getPresenter().onCreate()
    }

    override fun onStart() {
        super.onStart()
        getPresenter().onStart()
    }

    override fun onResume() {
        super.onResume()
        getPresenter().onResume()
    }

    override fun onPause() {
        getPresenter().onPause()
        super.onPause()
    }

    override fun onStop() {
        getPresenter().onStop()
        super.onStop()
    }

    override fun onDestroy() {
        getPresenter().onDestroy()
        super.onDestroy()
    }
}
