/*
 * Builds a Validator by hand through the calling Gson's context, so the constraint enum and the
 * params classes use whatever adapters that Gson has. The constraint decides which params class,
 * if any, is read.
 */
package io.pridevia.pridevia.data.models.deserializers

import app.form3.Validator
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class ValidatorDeserializer: JsonDeserializer<Validator> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement,
                             typeOfT: Type,
                             context: JsonDeserializationContext) : Validator {

        val validator = Validator()

        val jsonData = json.asJsonObject

        val constraintJson = jsonData["constraint"]
        // A missing "constraint" means NONE; a value the context maps to null skips the block
        // below and returns the Validator as constructed.
        val constraint: Validator.ConstraintType? = if (constraintJson != null) {
            context.deserialize<Validator.ConstraintType>(constraintJson,
                    Validator.ConstraintType::class.java)
        } else {
            Validator.ConstraintType.NONE
        }

        if (constraint != null) {
            validator.constraint = constraint

            jsonData["params"]?.let {
                // Only REGEX and NONE read "params", as RegexParams and ValidatorParams; other
                // constraints keep the constructed params even when the key is present.
                when (constraint) {
                    Validator.ConstraintType.REGEX -> {
                        validator.params = context.deserialize<Validator.RegexParams>(it,
                                Validator.RegexParams::class.java)
                    }
                    Validator.ConstraintType.NONE -> {
                        validator.params = context.deserialize<Validator.ValidatorParams>(it,
                                Validator.ValidatorParams::class.java)
                    }
                    else -> Unit
                }

            }
        }

        return validator
    }
}
