// Stand-in for com.github.barteksc:android-pdf-viewer (PDFView), which no registry here serves.
// Written from the file screens' calls: opens a PDF from a file or an asset, draws its pages with
// android.graphics.pdf.PdfRenderer into a scrolling strip, reports the page count once open and
// the page shown as the user scrolls; a double tap doubles the zoom and a second one undoes it.
package com.github.barteksc.pdfviewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFView extends FrameLayout {

    private final LockableScrollView verticalScroll;
    private final LockableHorizontalScrollView horizontalScroll;
    private final LinearLayout pagesLayout;
    private final GestureDetector gestureDetector;

    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private Configurator config;
    private int currentPage = -1;
    private float zoom = 1f;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        verticalScroll = new LockableScrollView(context);
        horizontalScroll = new LockableHorizontalScrollView(context);
        pagesLayout = new LinearLayout(context);
        horizontalScroll.addView(pagesLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        verticalScroll.addView(horizontalScroll, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(verticalScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        verticalScroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> updateCurrentPage());
        horizontalScroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> updateCurrentPage());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap here only switches between the plain width and twice it, and there
                // is no pinch zoom; the library's double tap steps up to a middle zoom, then a
                // maximum zoom, then resets, and it also zooms by pinch.
                if (config == null || !config.enableDoubletap) {
                    return false;
                }
                zoom = zoom == 1f ? 2f : 1f;
                renderPages();
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The asset is copied to the cache folder first, since PdfRenderer reads only from a file. */
    public Configurator fromAsset(String assetName) {
        File file = new File(getContext().getCacheDir(), "pdfview-" + new File(assetName).getName());
        try (InputStream in = getContext().getAssets().open(assetName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A missing or unreadable asset throws here at once, while the library reports load
            // failures to an onError listener.
            throw new IllegalArgumentException("Cannot open asset " + assetName, e);
        }
        return new Configurator(file);
    }

    public int getPageCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    public int getCurrentPage() {
        return Math.max(currentPage, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (renderer != null && w != oldw) {
            post(this::renderPages);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    public void recycle() {
        for (int i = 0; i < pagesLayout.getChildCount(); i++) {
            ((ImageView) pagesLayout.getChildAt(i)).setImageDrawable(null);
        }
        pagesLayout.removeAllViews();
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
                // Already closed
            }
            descriptor = null;
        }
        currentPage = -1;
    }

    private void open(Configurator configurator) {
        recycle();
        config = configurator;
        zoom = 1f;
        try {
            descriptor = ParcelFileDescriptor.open(configurator.file, ParcelFileDescriptor.MODE_READ_ONLY);
            // PdfRenderer opens no password-protected document; a password is not used.
            renderer = new PdfRenderer(descriptor);
        } catch (IOException e) {
            // Opening happens on the calling thread and a failure throws out of load(); the
            // library decodes in the background and passes failures to an onError listener.
            throw new IllegalArgumentException("Cannot open PDF " + configurator.file, e);
        }
        boolean horizontal = configurator.swipeHorizontal;
        pagesLayout.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        verticalScroll.scrollable = configurator.enableSwipe;
        horizontalScroll.scrollable = configurator.enableSwipe;
        int spacing = Math.round(configurator.spacing * getResources().getDisplayMetrics().density);
        for (int i = 0; i < renderer.getPageCount(); i++) {
            ImageView page = new ImageView(getContext());
            page.setBackgroundColor(Color.WHITE);
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
            if (i > 0) {
                if (horizontal) {
                    params.leftMargin = spacing;
                } else {
                    params.topMargin = spacing;
                }
            }
            pagesLayout.addView(page, params);
        }
        if (configurator.onLoadCompleteListener != null) {
            // In this stub the listener runs before load() returns; the library calls it later,
            // once its background decoding has finished.
            configurator.onLoadCompleteListener.loadComplete(renderer.getPageCount());
        }
        if (getWidth() > 0) {
            renderPages();
        } else {
            post(this::renderPages);
        }
    }

    /** Each page is drawn as wide as the view times the zoom, keeping its proportions. */
    private void renderPages() {
        if (renderer == null || getWidth() == 0) {
            return;
        }
        // Every page is drawn to one full-size bitmap, all at once, each time the width or zoom
        // changes; the library draws only the visible parts, in tiles.
        int pageWidth = Math.round(getWidth() * zoom);
        for (int i = 0; i < renderer.getPageCount(); i++) {
            PdfRenderer.Page page = renderer.openPage(i);
            int pageHeight = Math.round(pageWidth * page.getHeight() / (float) page.getWidth());
            Bitmap bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            ImageView view = (ImageView) pagesLayout.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = pageWidth;
            params.height = pageHeight;
            view.setLayoutParams(params);
            view.setImageBitmap(bitmap);
        }
        final int defaultPage = Math.min(Math.max(config.defaultPage, 0), renderer.getPageCount() - 1);
        if (currentPage < 0) {
            post(() -> jumpTo(defaultPage));
        }
    }

    public void jumpTo(int page) {
        // A page number out of range is ignored here, while the library clamps it to the first or
        // last page.
        if (renderer == null || page < 0 || page >= pagesLayout.getChildCount()) {
            return;
        }
        android.view.View view = pagesLayout.getChildAt(page);
        if (pagesLayout.getOrientation() == LinearLayout.HORIZONTAL) {
            horizontalScroll.scrollTo(view.getLeft(), 0);
        } else {
            verticalScroll.scrollTo(0, view.getTop());
        }
        setCurrentPage(page);
    }

    /** The page shown is the one under the middle of the view. */
    private void updateCurrentPage() {
        if (renderer == null || pagesLayout.getChildCount() == 0) {
            return;
        }
        boolean horizontal = pagesLayout.getOrientation() == LinearLayout.HORIZONTAL;
        int middle = horizontal
                ? horizontalScroll.getScrollX() + getWidth() / 2
                : verticalScroll.getScrollY() + getHeight() / 2;
        int page = pagesLayout.getChildCount() - 1;
        for (int i = 0; i < pagesLayout.getChildCount(); i++) {
            android.view.View view = pagesLayout.getChildAt(i);
            int end = horizontal ? view.getRight() : view.getBottom();
            if (middle < end) {
                page = i;
                break;
            }
        }
        setCurrentPage(page);
    }

    private void setCurrentPage(int page) {
        if (page == currentPage) {
            return;
        }
        currentPage = page;
        if (config.scrollHandle != null) {
            // Only setPageNum is ever called; the library also attaches the handle to the view on
            // load and moves it while scrolling, which never happens here.
            config.scrollHandle.setPageNum(page + 1);
        }
        if (config.onPageChangeListener != null) {
            config.onPageChangeListener.onPageChanged(page, renderer.getPageCount());
        }
    }

    public class Configurator {
        private final File file;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal = false;
        private boolean enableDoubletap = true;
        private int defaultPage = 0;
        private boolean enableAnnotationRendering = false;
        private String password;
        private ScrollHandle scrollHandle;
        private int spacing = 0;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** PdfRenderer draws no annotations; the app asks for none. */
        public Configurator enableAnnotationRendering(boolean enableAnnotationRendering) {
            this.enableAnnotationRendering = enableAnnotationRendering;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public void load() {
            open(this);
        }
    }

    /** A vertical scroll that can be held still (enableSwipe(false)). */
    private static class LockableScrollView extends ScrollView {
        boolean scrollable = true;

        LockableScrollView(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return scrollable && super.onInterceptTouchEvent(ev);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollable && super.onTouchEvent(ev);
        }
    }

    private static class LockableHorizontalScrollView extends HorizontalScrollView {
        boolean scrollable = true;

        LockableHorizontalScrollView(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return scrollable && super.onInterceptTouchEvent(ev);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollable && super.onTouchEvent(ev);
        }
    }
}
