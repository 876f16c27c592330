/*
 * Returns a new random version 4 UUID as its 36-character hyphenated string.
 */
package app.util

import java.util.UUID

object UuidGenerator {
    fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }
}
