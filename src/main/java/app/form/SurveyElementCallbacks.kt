/*
 * Callbacks a survey element uses to reach its host: toggling visibility, storing or removing
 * answers, checking validity, opening dialogs and activities, requesting address-part choices and
 * showing errors. Only updateLoanValue has a body, and it passes its arguments unchanged to
 * updateValue, so overriding updateValue also changes how loan amounts are stored.
 */
package app.form

import android.content.Intent
import app.form3.SurveyElement
import app.form3.SurveyTarget
import app.models.Address2
import java.util.UUID

interface SurveyElementCallbacks {
    fun setVisibility(target: SurveyTarget?, isVisible: Boolean)
    fun updateAnswer(pageName: String?, target: String?, index: Int, value: String?, isRemove: Boolean)
    fun onElementSaved(pageName: String?, target: Int, element: SurveyElement?)
    fun openDialog(dialog: Address2?, pageName: String?, id: Int,uuid: UUID?)

    fun isValid(pageName: String?, elementName: String?, questionId: Int, uuid: UUID?): Boolean
    fun launchActivity(intent: Intent?, element: SurveyElement?, pageName: String?, cached: Int)
    fun requestChoice(targetName: String?, name: String?, part: Address2.AddressPart?, index: Int, id: UUID?)

    fun showError(message: String?, index: Int)
    fun updateValue(id: String?, pageName: String?, id2: Int, value: String?, removeOrNull: Boolean)

    /**
     * A change of one of the loan's own amounts (price, down payment, requested loan amount); it
     * is stored as any other answer.
     */
    fun updateLoanValue(id: String?, pageName: String?, id2: Int, value: String?, removeOrNull: Boolean) =
        updateValue(id, pageName, id2, value, removeOrNull)
}
