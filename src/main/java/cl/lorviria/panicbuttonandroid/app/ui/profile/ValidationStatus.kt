/*
 * The two outcomes, success or failure, a ValidationResult can carry.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

@Suppress("EnumEntryName")
enum class ValidationStatus { SUCCESS, FAILED }
