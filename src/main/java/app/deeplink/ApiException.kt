/*
 * Runtime exception that can carry an ApiError, which only the two-argument constructor sets.
 */
package app.deeplink

import app.models.ApiError

class ApiException : RuntimeException {
    var error: ApiError? = null
        private set

    constructor(message: String?) : super(message)

    constructor(message: String?, error: ApiError?) : super(message) {
        this.error = error
    }

}
