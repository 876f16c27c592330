package app.dialog2

/**
 * Picks the dialog theme. A null style is handled like BASIC.
 */
enum class DialogStyle {
    /* typical app style */
    BASIC,
    /**
     * Uses the red variant of the basic dialog theme.
     */
    BASIC_RED,
    /* this results in androids default dialog style */
    DEFAULT,
}
