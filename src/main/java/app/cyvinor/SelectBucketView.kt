/*
 * Screen contract for bucket selection; context is read when formatting load errors and must be
 * non-null then.
 */
package app.cyvinor

import android.content.Context
import app.models.Reference

interface SelectBucketView {
    val context: Context?

    fun showError(error: String?)

    fun setLoading(isLoading: Boolean)

    fun showBuckets(buckets: List<Reference>?)

    fun finishWithBucket(bucket: Reference?)
}
