/*
 * Picks the concrete Condition2 subclass from the JSON "type" value and binds the whole object to
 * it. The binding uses a private Gson that reads dates through DateDeserializer and booleans
 * through BooleanDeserializer. A missing type means a RegexValidator, and a type the enum does not
 * know falls back to plain Condition2.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import app.form3.CompareNumbersCondition
import app.form3.CompareWithDateCondition
import app.form3.Condition2
import app.form3.DateOffsetRule
import app.form3.RegexValidator
import java.lang.reflect.Type
import org.joda.time.DateTime

class ConditionDeserializer : JsonDeserializer<Condition2> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Condition2 {
        val conditionTypeJE = json.asJsonObject.get("type")
        val condType: Condition2.ConditionType? = if (conditionTypeJE != null) {
            // Gson's enum adapter returns null for a name it does not recognise, which sends
            // parsing to the Condition2 fallback below.
            gson!!.fromJson(conditionTypeJE, Condition2.ConditionType::class.java)
        } else {
            Condition2.ConditionType.REGEX
        }

        return if (condType != null) {
            // The when has no else branch, so it covers every ConditionType value, and any new
            // value needs its own subclass here.
            when (condType) {
                Condition2.ConditionType.REGEX -> gson!!.fromJson(json, RegexValidator::class.java)
                Condition2.ConditionType.COMPARE_WITH_DATE -> gson!!.fromJson(json, CompareWithDateCondition::class.java)
                Condition2.ConditionType.DAYS_FROM_TODAY -> gson!!.fromJson(json, DateOffsetRule::class.java)
                Condition2.ConditionType.COMPARE_NUMBERS -> gson!!.fromJson(json, CompareNumbersCondition::class.java)
            }
        } else {
            gson!!.fromJson(json, Condition2::class.java)
        }
    }

    companion object {
        private var gson: Gson? = null

        init {
            val gb = GsonBuilder()
            gb.registerTypeAdapter(DateTime::class.java, DateDeserializer())
            gb.registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
            gb.registerTypeAdapter(java.lang.Boolean.TYPE, BooleanDeserializer())
            gson = gb.create()
        }
    }
}
