/*
 * Wraps a group code string and rejects blank values at construction. codesEqual compares a raw
 * string with the wrapped code by exact equality.
 */
package app.evvovel.model

@JvmInline
value class EvvoVelGroupCode(val code: String) {
    init {
        require(!code.isBlank()) { "code cannot be empty or blank" }
    }

    companion object {
        fun codesEqual(code: String, groupCode: EvvoVelGroupCode): Boolean = code == groupCode.code
    }
}
