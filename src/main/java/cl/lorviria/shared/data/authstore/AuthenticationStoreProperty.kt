/*
 * Models each stored authentication field as a typed value paired with a Key, whose rawValue gives
 * the field's string name. Because the interface is sealed, a when over its subtypes can be
 * exhaustive. Each data class defaults key to the matching Key, but its constructor still accepts
 * any other Key.
 */
package cl.lorviria.shared.data.authstore

sealed interface AuthenticationStoreProperty {
    val key: Key

    /**
     * Holds the id as a non-null String, while the adapter reports the user id as an Int.
     */
    data class UserId(
        val value: String,
        override val key: Key = Key.USER_ID
    ) : AuthenticationStoreProperty

    data class UserUuid(
        val value: String?,
        override val key: Key = Key.USER_UUID
    ) : AuthenticationStoreProperty

    data class Email(
        val value: String?,
        override val key: Key = Key.EMAIL
    ) : AuthenticationStoreProperty

    data class Token(
        val value: String?,
        override val key: Key = Key.TOKEN
    ) : AuthenticationStoreProperty

    data class FirstName(
        val value: String,
        override val key: Key = Key.FIRST_NAME
    ) : AuthenticationStoreProperty

    data class CoverUrl(
        val value: String?,
        override val key: Key = Key.COVER_URL
    ) : AuthenticationStoreProperty

    /**
     * The list itself is non-null, so having no numbers can only be expressed as an empty list.
     */
    data class VerifiedPhoneNumbers(
        val value: List<String>,
        override val key: Key = Key.VERIFIED_PHONE_NUMBERS
    ) : AuthenticationStoreProperty

    @Suppress("MemberVisibilityCanBePrivate")
    enum class Key(val rawValue: String) {
        USER_ID("user_id"),
        USER_UUID("user_uuid"),
        EMAIL("email"),
        TOKEN("token"),
        FIRST_NAME("first_name"),
        /**
         * Unlike the other entries, this raw name is not the lowercased constant name.
         */
        COVER_URL("cover"),
        VERIFIED_PHONE_NUMBERS("verified_phone_numbers")
    }
}
