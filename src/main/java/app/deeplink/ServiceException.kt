/*
 * Runtime exception holding request information and an ApiError in private transient fields,
 * excluded from serialization.
 */
package app.deeplink

import app.models.ApiError
import app.network.model.ErrorInfo

class ServiceException(message: String?, @field:Transient
private val requestInfo: ErrorInfo?,
                       @field:Transient
                       private val error: ApiError?) : RuntimeException(message)
