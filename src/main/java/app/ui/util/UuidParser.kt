package app.ui.util

import java.util.UUID

/**
 * Validates and parses UUID strings. Invoking the object returns whether UUID.fromString accepts
 * the input, so null or malformed text gives false.
 */
object UuidParser {

    @JvmName("isValidUuid")
    operator fun invoke(uuid: String?): Boolean {
        return runCatching { parseUuid(uuid) }.getOrNull() != null
    }

    @Throws(IllegalArgumentException::class)
    fun parseUuid(uuid: String?): UUID {
        return UUID.fromString(uuid)
    }
}
