/*
 * Holds a user account as exchanged in JSON through Gson, with snake_case keys mapped onto Kotlin
 * properties by SerializedName. Every property carries Expose, so each one still takes part when
 * Gson only handles exposed fields. A shorter secondary constructor builds a user from identity
 * and contact fields and delegates to the primary one, leaving addresses, groups, profile, push
 * token, provider and subscriptions at their defaults.
 */
package cl.lorviria.shared.data.database.entities

import cl.lorviria.shared.data.dto.subscriptions.UserSubscriptionDto
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The id is read from either an id or a user_id key and is always written back as id; it is -1
 * when no id is passed.
 */
data class User(
    @Expose @SerializedName(alternate = ["user_id"], value = "id") var id: Int = -1,
    @Expose var uuid: String?,
    @Expose @SerializedName("access_token") var accessToken: String?,
    @Expose var verified: Int,
    @Expose @SerializedName("home_address") var homeAddress: String,
    @Expose @SerializedName("first_name") var firstName: String,
    @Expose @SerializedName("last_name") var lastName: String,
    @Expose var activated: Boolean,
    @Expose var email: String,
    @Expose var phone: String = "",
    @Expose @SerializedName("phone_verified") var phoneVerified: Int,
    @Expose @SerializedName("user_address") var userAddress: List<SosAddress> = emptyList(),
    @Expose var groups: List<String> = emptyList(),
    @Expose @SerializedName("user_profile") var profile: Profile? = null,
    @Expose @SerializedName("dni") var dni: String? = null,
    @Expose @SerializedName("device_token") var pushNotificationsToken: String? = null,
    @Expose @SerializedName("proto") var pushNotificationsProvider: String? = null,
    @Expose @SerializedName("invitation_link") var invitationLink: String? = null,
    @Expose @SerializedName("subscriptions") var currentSubscriptions: List<UserSubscriptionDto>? = null
) {
    /**
     * Passes isActivated on as activated, and requires phone and dni even though the primary
     * constructor gives them defaults; only invitationLink stays optional here.
     */
    constructor(
        id: Int,
        uuid: String?,
        accessToken: String?,
        verified: Int,
        homeAddress: String,
        firstName: String,
        lastName: String,
        isActivated: Boolean,
        email: String,
        phone: String,
        phoneVerified: Int,
        dni: String?,
        invitationLink: String? = null
    ) : this(
        id = id,
        uuid = uuid,
        accessToken = accessToken,
        verified = verified,
        homeAddress = homeAddress,
        firstName = firstName,
        lastName = lastName,
        activated = isActivated,
        email = email,
        phone = phone,
        phoneVerified = phoneVerified,
        dni = dni,
        invitationLink = invitationLink
    )
}
