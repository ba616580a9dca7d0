/*
 * Carries a carousel's page index, page count and scroll offset through view state saving. It
 * extends View.BaseSavedState and writes three ints to the parcel after the superclass state. The
 * owning view fills a new instance through the setters; the system rebuilds it through CREATOR and
 * the private Parcel constructor.
 */
package widget.carousel;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class CarouselSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<CarouselSavedState> CREATOR
        = new Parcelable.Creator<CarouselSavedState>() {
        @Override
        public CarouselSavedState createFromParcel(Parcel in) {
            return new CarouselSavedState(in);
        }

        @Override
        public CarouselSavedState[] newArray(int size) {
            return new CarouselSavedState[size];
        }
    };
    private int pageIndex;
    private int scrollX;
    private int pageCount;

    /**
     * Reads in the same order that writeToParcel writes: pageIndex, pageCount, scrollX. Changing
     * one order without the other swaps the values.
     */
    private CarouselSavedState(Parcel in) {
        super(in);
        pageIndex = in.readInt();
        pageCount = in.readInt();
        scrollX = in.readInt();
    }

    /**
     * All three ints start at 0 until their setters run.
     */
    public CarouselSavedState(Parcelable pos) {
        super(pos);
    }

    public int getScrollX() {
        return scrollX;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(pageIndex);
        dest.writeInt(pageCount);
        dest.writeInt(scrollX);
    }

}
