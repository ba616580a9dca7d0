/*
 * Builds a Material bottom-sheet dialog whose look and behaviour come from four open hooks that
 * subclasses override. onCreateDialog applies the outside-touch setting as the dialog is made.
 * onStart runs once the dialog's views exist: it finds the sheet container, gives it a white
 * background with rounded top corners when the radius is positive, and then adjusts the
 * container's BottomSheetBehavior. The hooks are read again on every start, so an override should
 * return a stable value.
 */
package app.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Bottom sheet with rounded top corners. Subclasses choose the corner radius, whether the sheet
 * may rest collapsed (otherwise it opens fully expanded and skips the collapsed state), whether a
 * touch outside closes it and whether it can be dragged.
 */
open class BaseSheetFragment : BottomSheetDialogFragment() {

    /**
     * The default of zero leaves the sheet's own background in place, because onStart replaces it
     * only for a radius above zero.
     */
    open fun getCornerRadius(): Float = 0f

    open fun isCollapsible(): Boolean = true

    open fun isCancelableOnTouchOutside(): Boolean = true

    open fun isDraggable(): Boolean = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment's own onCreateDialog builds a
        // BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside())
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The sheet container exists only once the dialog content is set up, so this lookup
        // happens in onStart. With no dialog or no container the method returns early and none of
        // the settings below apply.
        val sheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val radius = getCornerRadius()
        if (radius > 0f) {
            val shape = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(radius)
                .setTopRightCornerSize(radius)
                .build()
            val background = MaterialShapeDrawable(shape)
            // The fill is a fixed white whatever the theme is.
            background.fillColor = android.content.res.ColorStateList.valueOf(android.graphics.Color.WHITE)
            sheet.background = background
        }
        val behavior = BottomSheetBehavior.from(sheet)
        if (!isCollapsible()) {
            // With skipCollapsed set, a drag down from expanded hides the sheet instead of
            // stopping at the collapsed height, and the sheet opens at full height.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        if (!isDraggable()) {
            // Dragging stays possible, but each drag that starts is snapped back to the expanded
            // state.
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                // Nothing reacts to slide progress.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }
}
