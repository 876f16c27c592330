/*
 * Extension that converts an HttpError into an SFHttpApiException, passing its message and code
 * and null for the other two arguments.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.callbacks

import cl.lorviria.shared.infrastructure.exceptions.SFHttpApiException

fun HttpError.toSFHttpApiException(): SFHttpApiException = SFHttpApiException(this.message, null, this.code, null)
