package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

internal class GroupCodeFormatter {
    // Inserts a separator after the first three characters of codes with four or more characters
    fun format(code: String): String {
        // Codes under four characters, including the empty string, are returned unchanged;
        // "ABC123" gives "ABC-123".
        if (code.length < 4) return code
        val firstPart = code.take(3)
        val secondPart = code.substring(3, code.length)
        return firstPart + SEPARATOR + secondPart
    }

    companion object {
        private const val SEPARATOR = "-"
    }
}
