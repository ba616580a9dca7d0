/*
 * Presenter contract for picking one Reference, a bucket, from a loaded list.
 */
package app.cyvinor

import app.models.Reference
import app.ui.callbacks.BaseView

interface SelectBucketPresenter : BaseView {
    fun onBucketSelected(bucket: Reference?)
}
