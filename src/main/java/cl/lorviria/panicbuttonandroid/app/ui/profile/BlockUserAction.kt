package cl.lorviria.panicbuttonandroid.app.ui.profile

/**
 * Two-way block choice, and asBool maps BLOCK to true and UNBLOCK to false.
 */
enum class BlockUserAction {
    BLOCK,
    UNBLOCK;

    fun asBool(): Boolean = when (this) {
        BLOCK -> true
        UNBLOCK -> false
    }
}
