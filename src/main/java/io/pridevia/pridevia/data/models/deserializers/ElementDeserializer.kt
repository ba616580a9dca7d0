/*
 * Turns one survey element's JSON into the SurveyElement subclass named by its "control" value.
 * The control is read as an ElementKind enum, each kind maps to one fixed class, and the whole
 * object is then bound to that class by a private Gson. That Gson sends Validator and Condition2
 * fields to ValidatorDeserializer and ConditionDeserializer, dates to DateDeserializer and
 * booleans to BooleanDeserializer. Validators and conditions inside an element are therefore typed
 * as well.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import app.form3.ActionElement
import app.form3.CheckboxElement
import app.form3.Condition2
import app.form3.EmptyElement
import app.form3.FormattedElement
import app.form3.LabelElement
import app.form3.MapElement
import app.form3.MaskedInputElement
import app.form3.NumberElement
import app.form3.PhoneElement
import app.form3.RadioElement
import app.form3.SurveyElement
import app.form3.TextInputElement
import app.form3.TextInputElement2
import app.form3.Validator
import java.lang.reflect.Type
import logging.Logger
import org.joda.time.DateTime

class ElementDeserializer : JsonDeserializer<SurveyElement> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SurveyElement? {
        // elements without a control are parsed as text input
        val controlJE = json.asJsonObject.get("control")
        val elementKind: SurveyElement.ElementKind? = if (controlJE != null) {
            // Gson's enum adapter returns an unrecognised control name as null, and the method
            // then returns null for the element.
            gson!!.fromJson(controlJE, SurveyElement.ElementKind::class.java)
        } else {
            SurveyElement.ElementKind.TEXT_INPUT
        }
        return elementKind?.let {
            // Several kinds map to classes with other names: DATE to MaskedInputElement, DROPDOWN
            // to ActionElement, PERCENTAGE to FormattedElement, CURRENCY to EmptyElement, and
            // DOWNPAYMENT to TextInputElement rather than TextInputElement2.
            when (it) {

                SurveyElement.ElementKind.TEXT_INPUT -> {
                    val result = gson!!.fromJson(json, TextInputElement2::class.java)
                    // Each parsed text input is logged under the "parse" tag through its toString.
                    Logger.tag("parse").log(result.toString())
                    result
                }

                SurveyElement.ElementKind.DATE -> {
                    gson!!.fromJson(json, MaskedInputElement::class.java)
                }

                SurveyElement.ElementKind.NUMBER -> {
                    gson!!.fromJson(json, NumberElement::class.java)
                }

                SurveyElement.ElementKind.PHONE_NUMBER -> {
                    gson!!.fromJson(json, PhoneElement::class.java)
                }

                SurveyElement.ElementKind.DROPDOWN -> {
                    gson!!.fromJson(json, ActionElement::class.java)
                }

                SurveyElement.ElementKind.RADIO -> {
                    gson!!.fromJson(json, RadioElement::class.java)
                }

                SurveyElement.ElementKind.CHECKBOX -> {
                    gson!!.fromJson(json, CheckboxElement::class.java)
                }

                SurveyElement.ElementKind.LABEL -> {
                    gson!!.fromJson(json, LabelElement::class.java)
                }

                SurveyElement.ElementKind.PERCENTAGE -> {
                    gson!!.fromJson(json, FormattedElement::class.java)
                }

                SurveyElement.ElementKind.CURRENCY -> {
                    gson!!.fromJson(json, EmptyElement::class.java)
                }

                SurveyElement.ElementKind.DOWNPAYMENT -> {
                    gson!!.fromJson(json, TextInputElement::class.java)
                }
                SurveyElement.ElementKind.MAP -> {
                    gson!!.fromJson(json, MapElement::class.java)
                }
                else -> {
                    null
                }
            }
        }
    }

    companion object {
        private var gson: Gson? = null

        init {
            val gb = GsonBuilder()
            gb.registerTypeAdapter(DateTime::class.java, DateDeserializer())
            gb.registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
            gb.registerTypeAdapter(java.lang.Boolean.TYPE, BooleanDeserializer())
            // Registration matches the declared field type exactly, so only fields typed as
            // Validator or Condition2 go to these deserializers.
            gb.registerTypeAdapter(Validator::class.java, ValidatorDeserializer())
            gb.registerTypeAdapter(Condition2::class.java, ConditionDeserializer())
            gson = gb.create()
        }
    }
}
