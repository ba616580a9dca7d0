// Stand-in for com.theartofdev.edmodo:android-image-cropper (CropImageView), which no registry
// here serves. Written from the camera screen's calls: shows a bitmap, turns it by quarter turns,
// keeps a crop rectangle in the image's pixels that the user drags by its corners or moves whole,
// and cuts that rectangle out of the image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    /**
     * Only two of the library's scale types exist here; the library also has CENTER and
     * CENTER_CROP.
     */
    public enum ScaleType {
        /** Scaled to fit the view, up or down. */
        FIT_CENTER,
        /** Scaled down to fit the view, never up. */
        CENTER_INSIDE
    }

    private static final int NONE = -1;
    private static final int MOVE = 4;

    private Bitmap bitmap;
    private final Rect cropRect = new Rect();
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private final RectF imageBounds = new RectF();
    private float scale = 1f;
    private int dragging = NONE;
    private float lastX;
    private float lastY;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(Color.argb(0x88, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        requestLayout();
        invalidate();
    }

    /** Shows the bitmap with the whole image as the crop rectangle. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // The whole image starts as the crop rectangle, whereas the library's crop window
            // starts inset from the edges by a padding ratio, a tenth by default.
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        } else {
            cropRect.setEmpty();
        }
        invalidate();
    }

    public void clearImage() {
        setImageBitmap(null);
    }

    /** Turns the image clockwise; the crop rectangle turns with it. */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        int turns = ((degrees % 360) + 360) % 360;
        Matrix matrix = new Matrix();
        matrix.postRotate(turns);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (turns % 90 == 0) {
            for (int i = 0; i < turns / 90; i++) {
                // A quarter turn clockwise moves the point (x, y) of a w x h image to (h - y, x).
                int height = i % 2 == 0 ? bitmap.getHeight() : bitmap.getWidth();
                cropRect.set(height - cropRect.bottom, cropRect.left, height - cropRect.top, cropRect.right);
            }
            bitmap = rotated;
        } else {
            bitmap = rotated;
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    /** The crop rectangle in the pixels of the image as shown (after any rotation). */
    public void setCropRect(Rect rect) {
        if (bitmap == null || rect == null) {
            return;
        }
        cropRect.set(rect);
        clampCropRect();
        invalidate();
    }

    public Rect getCropRect() {
        // The rectangle is in the pixels of the image after rotation; the library's getCropRect
        // gives it in the source bitmap's own coordinates and orientation.
        return new Rect(cropRect);
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        clampCropRect();
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    private void clampCropRect() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        cropRect.left = Math.max(0, Math.min(cropRect.left, width - 1));
        cropRect.top = Math.max(0, Math.min(cropRect.top, height - 1));
        cropRect.right = Math.max(cropRect.left + 1, Math.min(cropRect.right, width));
        cropRect.bottom = Math.max(cropRect.top + 1, Math.min(cropRect.bottom, height));
    }

    private void updateImageBounds() {
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || viewWidth <= 0 || viewHeight <= 0) {
            imageBounds.setEmpty();
            return;
        }
        scale = Math.min(viewWidth / (float) bitmap.getWidth(), viewHeight / (float) bitmap.getHeight());
        if (scaleType == ScaleType.CENTER_INSIDE) {
            scale = Math.min(scale, 1f);
        }
        float shownWidth = bitmap.getWidth() * scale;
        float shownHeight = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (viewWidth - shownWidth) / 2f;
        float top = getPaddingTop() + (viewHeight - shownHeight) / 2f;
        imageBounds.set(left, top, left + shownWidth, top + shownHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateImageBounds();
        if (bitmap == null || imageBounds.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageBounds, bitmapPaint);
        RectF crop = shownCropRect();
        canvas.drawRect(imageBounds.left, imageBounds.top, imageBounds.right, crop.top, dimPaint);
        canvas.drawRect(imageBounds.left, crop.bottom, imageBounds.right, imageBounds.bottom, dimPaint);
        canvas.drawRect(imageBounds.left, crop.top, crop.left, crop.bottom, dimPaint);
        canvas.drawRect(crop.right, crop.top, imageBounds.right, crop.bottom, dimPaint);
        canvas.drawRect(crop, borderPaint);
    }

    private RectF shownCropRect() {
        return new RectF(imageBounds.left + cropRect.left * scale, imageBounds.top + cropRect.top * scale,
                imageBounds.left + cropRect.right * scale, imageBounds.top + cropRect.bottom * scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !isEnabled()) {
            return false;
        }
        updateImageBounds();
        if (imageBounds.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = handleAt(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return dragging != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragging == NONE) {
                    return false;
                }
                int dx = Math.round((event.getX() - lastX) / scale);
                int dy = Math.round((event.getY() - lastY) / scale);
                lastX = event.getX();
                lastY = event.getY();
                drag(dx, dy);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = NONE;
                return true;
            default:
                return false;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, MOVE inside, NONE elsewhere. */
    private int handleAt(float x, float y) {
        RectF crop = shownCropRect();
        float slop = 24 * getResources().getDisplayMetrics().density;
        float[][] corners = {{crop.left, crop.top}, {crop.right, crop.top}, {crop.right, crop.bottom}, {crop.left, crop.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= slop && Math.abs(y - corners[i][1]) <= slop) {
                return i;
            }
        }
        return crop.contains(x, y) ? MOVE : NONE;
    }

    private void drag(int dx, int dy) {
        int minSize = Math.max(1, Math.round(48 * getResources().getDisplayMetrics().density / scale));
        switch (dragging) {
            case 0:
                cropRect.left = Math.min(cropRect.left + dx, cropRect.right - minSize);
                cropRect.top = Math.min(cropRect.top + dy, cropRect.bottom - minSize);
                break;
            case 1:
                cropRect.right = Math.max(cropRect.right + dx, cropRect.left + minSize);
                cropRect.top = Math.min(cropRect.top + dy, cropRect.bottom - minSize);
                break;
            case 2:
                cropRect.right = Math.max(cropRect.right + dx, cropRect.left + minSize);
                cropRect.bottom = Math.max(cropRect.bottom + dy, cropRect.top + minSize);
                break;
            case 3:
                cropRect.left = Math.min(cropRect.left + dx, cropRect.right - minSize);
                cropRect.bottom = Math.max(cropRect.bottom + dy, cropRect.top + minSize);
                break;
            case MOVE:
                int moveX = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
                int moveY = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
                cropRect.offset(moveX, moveY);
                break;
            default:
                break;
        }
        clampCropRect();
    }
}
