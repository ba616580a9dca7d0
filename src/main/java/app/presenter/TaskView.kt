/*
 * View contract the presenter uses: a Context source and a way to close itself.
 */
package app.presenter

import android.content.Context

interface TaskView {

    fun getContext(): Context?
    fun finish()

}
