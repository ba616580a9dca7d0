/*
 * Carousel layout axis; CarouselState treats a null orientation as HORIZONTAL.
 */
package widget.carousel;

public enum Orientation {
    HORIZONTAL,
    VERTICAL;
}
