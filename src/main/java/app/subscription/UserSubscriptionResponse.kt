/*
 * Gson maps a response's success flag and subscriptions list onto this class, which defines its
 * own equality over both fields.
 */
package app.subscription

import cl.lorviria.shared.data.dto.subscriptions.UserSubscriptionDto
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserSubscriptionResponse {
    @SerializedName("success")
    @Expose
    private var isSuccessful: Boolean = false

    /**
     * Because this is lateinit, reading subscriptions before it is set throws
     * UninitializedPropertyAccessException, and equals, hashCode and toString all read it.
     */
    @SerializedName("subscriptions")
    @Expose
    lateinit var subscriptions: List<UserSubscriptionDto>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserSubscriptionResponse) return false

        if (isSuccessful != other.isSuccessful) return false
        if (subscriptions != other.subscriptions) return false

        return true
    }

    override fun hashCode(): Int {
        // A true flag hashes as 1 and false as 0, so a successful response gives 31 +
        // subscriptions.hashCode().
        var result = if (isSuccessful) 1 else 0
        result = 31 * result + subscriptions.hashCode()
        return result
    }

    override fun toString(): String =
        "UserSubscriptionResponse(isSuccessful=$isSuccessful, subscriptions=$subscriptions)"
}
