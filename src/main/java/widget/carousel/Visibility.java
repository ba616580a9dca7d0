/*
 * Three-state setting; CarouselState's getVisibility substitutes Off when none is set.
 */
package widget.carousel;

public enum Visibility {
    On,
    Off,
    Auto;
}
