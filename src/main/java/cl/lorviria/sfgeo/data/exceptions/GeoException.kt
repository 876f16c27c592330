/*
 * An exception with a nullable message and an optional cause that defaults to null.
 */
package cl.lorviria.sfgeo.data.exceptions

class GeoException(
    message: String?,
    cause: Throwable? = null
) : Exception(message, cause)
