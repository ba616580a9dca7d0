// Stand-in for com.daasuu:BubbleLayout (BubblePopupHelper), which no registry here serves: wraps
// a BubbleLayout in a PopupWindow that closes on an outside touch.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public final class BubblePopupHelper {

    private BubblePopupHelper() {
    }

    public static PopupWindow create(Context context, BubbleLayout bubbleLayout) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(bubbleLayout);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The bubble draws its own shape; the window around it stays clear.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return popupWindow;
    }
}
