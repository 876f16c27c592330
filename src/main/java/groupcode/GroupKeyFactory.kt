package groupcode

/**
 * The backend addresses a group by its code as issued, without the separator GroupCodeFormatter
 * shows ("ABC-123" is the key "ABC123").
 */
object GroupKeyFactory {
    fun create(rawGroupCode: String): String = rawGroupCode.replace("-", "")
}
