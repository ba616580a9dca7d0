// Stand-in for io.fotoapparat:fotoapparat (CameraView), which no registry here serves. The camera
// screen's binding needs the view class; it is the frame the camera preview is shown in, and the
// camera itself puts its preview into it.
package io.fotoapparat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
