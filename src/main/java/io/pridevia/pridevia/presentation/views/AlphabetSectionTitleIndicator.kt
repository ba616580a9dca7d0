/*
 * Fast-scroller section indicator keyed by String, showing each section it receives directly as
 * its title text, with no reformatting.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator

class AlphabetSectionTitleIndicator(
    context: Context?,
    attrs: AttributeSet?
) : SectionTitleIndicator<String>(context, attrs) {

    override fun setSection(section: String?) {
        setTitleText(section)
    }
}
