/*
 * Produces random version 4 UUIDs as 36-character hyphenated strings.
 */
package app.ids2

import java.util.UUID

class UuidGenerator {
    fun generate(): String =
        UUID.randomUUID().toString()
}
