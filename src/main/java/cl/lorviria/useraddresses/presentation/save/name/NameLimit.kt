/*
 * Maps a name length onto a counter state: WARNING for 45 to 49 characters, MAX at exactly 50, and
 * DEFAULT for every other length.
 */
package cl.lorviria.useraddresses.presentation.save.name

enum class NameLimit(val limit: Int) {
    DEFAULT(0),
    WARNING(45),
    MAX(50);

    companion object {
        fun forLength(length: Int): NameLimit = when {
            length >= WARNING.limit && length < MAX.limit -> WARNING
            length == MAX.limit -> MAX
            else -> DEFAULT
        }
    }
}
