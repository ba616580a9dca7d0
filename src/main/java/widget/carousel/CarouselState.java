/*
 * Mutable holder for a carousel's settings and layout numbers, with plain setters and getters and
 * no validation, so any value, including negatives, is stored as given. Three getters supply
 * defaults when nothing was set: the effect falls back to a_2.NONE, the orientation to HORIZONTAL
 * and the visibility to Off. Each default is written back into its field, so later reads return
 * the same object.
 */
package widget.carousel;

import e8.a_2;

public class CarouselState {

    /**
     * Starts at -1, not 0, and stays there until setSelectedPosition is called, so readers must
     * handle -1.
     */
    private int selectedPosition = -1;
    private int pageCount;
    private int pageSize;
    private int startPosition;
    private int cellCount;
    private int gravity;
    private int rowCount;

    private boolean enabled;
    private float scaleFactor;

    private int columnCount;
    private int firstVisible;
    private int lastVisible;
    /**
     * Defaults to 3; apart from selectedPosition, the other int and long fields start at 0,
     * scaleFactor at 0f and the booleans at false.
     */
    private int maxVisible = 3;
    private int gapSize;
    private int spacing;
    private int paddingStart;
    private int paddingEnd;
    private int offsetX;

    private long delay;
    private long duration;

    private boolean loop;
    private boolean autoPlay;
    private boolean animated;
    private boolean reverse;

    private Visibility visibility;
    private Orientation orientation;

    /**
     * Stays null until set; getEffect turns a null into a_2.NONE.
     */
    private a_2 effect;

    /**
     * Duration and delay are stored as longs without checks, and nothing in this class fixes their
     * unit.
     */
    public void setDuration(long time) {
        this.duration = time;
    }

    public void setEffect(a_2 effect) {
        this.effect = effect;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMaxVisible(int item) {
        this.maxVisible = item;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPageIndex(int page) {
        this.pageCount = page;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setDelay(long cradiusleDelay) {
        this.delay = cradiusleDelay;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setOffsetX(int x) {
        this.offsetX = x;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setGapSize(int gapSize) {
        this.gapSize = gapSize;
    }

    public void setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
    }

    public void setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setCellCount(int count) {
        this.cellCount = count;
    }

    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setFirstVisible(int firstVisible) {
        this.firstVisible = firstVisible;
    }

    public void setLastVisible(int lastVisible) {
        this.lastVisible = lastVisible;
    }

    public void setColumnCount(int count) {
        this.columnCount = count;
    }

    public void setRowCount(int count) {
        this.rowCount = count;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public long getDuration() {
        return duration;
    }

    public void setStartPosition(int position) {
        this.startPosition = position;
    }

    /**
     * A null effect, whether never set or cleared with setEffect(null), becomes a_2.NONE and is
     * stored, so this getter never returns null.
     */
    public a_2 getEffect() {
        if (effect == null) {
            effect = a_2.NONE;
        }
        return effect;
    }

    public int getMaxVisible() {
        return maxVisible;
    }


    public int getPageIndex() {
        return pageCount;
    }

    public long getDelay() {
        return delay;
    }

    public int getOffsetX() {
        return offsetX;
    }

    /**
     * Same pattern: a null orientation becomes HORIZONTAL and is kept in the field.
     */
    public Orientation getOrientation() {
        if (orientation == null) {
            orientation = Orientation.HORIZONTAL;
        }

        return orientation;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getGapSize() {
        return gapSize;
    }

    public int getPaddingEnd() {
        return paddingEnd;
    }

    public int getPaddingStart() {
        return paddingStart;
    }

    public int getCellCount() {
        return cellCount;
    }

    /**
     * A null visibility is replaced by Off and stored, so setVisibility(null) reads back as Off.
     */
    public Visibility getVisibility() {
        if (visibility == null) {
            visibility = Visibility.Off;
        }
        return visibility;
    }

    /**
     * Returns 0f until setScaleFactor runs, since the field has no initializer.
     */
    public float getScaleFactor() {
        return scaleFactor;
    }

    public int getGravity() {
        return gravity;
    }

    public int getFirstVisible() {
        return firstVisible;
    }

    public int getLastVisible() {
        return lastVisible;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLoop() {
        return loop;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isAnimated() {
        return animated;
    }
}
