/*
 * Accepts a group code only when it has exactly six characters; its characters themselves are not
 * checked.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

internal class GroupCodeValidator {
    fun validate(code: String) = code.length == CODE_LENGTH

    companion object {
        private const val CODE_LENGTH = 6
    }
}
