package io.pridevia.pridevia.presentation.utils

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager

class LinearLayoutManagerWrapper : LinearLayoutManager {
    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Always returns false, whatever the base layout manager would answer.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
