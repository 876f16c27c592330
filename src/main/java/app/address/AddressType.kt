/*
 * Two address kinds, DEFAULT and HYBRID, with no data attached.
 */
package app.address

enum class AddressType {
    DEFAULT, HYBRID
}
