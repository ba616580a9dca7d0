/*
 * Screen contract for one survey page, built on BaseView. It shows dialogs and progress, applies
 * or removes elements, requests address-part selections, starts activities on behalf of an element
 * and reports the page's index through getPageIndex.
 */
package app.form

import android.content.Intent
import app.form3.SurveyElement
import app.models.Address2
import app.ui.callbacks.BaseView
import java.util.UUID

interface SurveyPageView : BaseView {
    fun showDialog(dialog: Address2, index: Int)
    fun removeElement(name: String?, questionId: Int, uuid: UUID?)
    fun getPageIndex(): Int
    fun showProgress()
    fun hideProgress()
    fun applyElement(name: String?, id: Int, element: SurveyElement, b: Boolean)
    fun requestSelection(name: String?, part: Address2.AddressPart?, uuid: Int, questionId: UUID?)
    /** Draws the group: its title, hint and elements. */
    fun render()
    fun onCleared()
    fun startActivity(intent: Intent?, surveyElement: SurveyElement?, pageId: Int)
}
