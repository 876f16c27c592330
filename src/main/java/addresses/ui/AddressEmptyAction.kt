/*
 * Two address actions, AddMore and Recover, with no behaviour attached here.
 */
package addresses.ui

enum class AddressEmptyAction {
    AddMore,
    Recover
}
