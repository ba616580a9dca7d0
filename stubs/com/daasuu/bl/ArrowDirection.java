// Stand-in for com.daasuu:BubbleLayout (ArrowDirection), which no registry here serves: the side
// of the bubble its arrow points out of.
package com.daasuu.bl;

public enum ArrowDirection {
    /** Arrow on the top edge, pointing up at an anchor above the bubble. */
    TOP,
    /** Arrow on the bottom edge, pointing down at an anchor below the bubble. */
    BOTTOM
}
