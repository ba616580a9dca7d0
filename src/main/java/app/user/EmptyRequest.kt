/*
 * Returns a new, empty JSON object on each call, for use as a request body.
 */
package app.user

import org.json.JSONObject

internal class EmptyRequest {
    fun toJson(): JSONObject {
        return JSONObject()
    }
}
