/*
 * Holds one notification as Gson maps it from JSON keys, with several keys renamed through
 * SerializedName. Identity rests only on uuid, so two objects with the same uuid but different id
 * or seen compare equal.
 */
package cl.lorviria.shared.data.database.entities

import android.net.Uri
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Notification {
    @Expose
    var id: Long = 0

    @Expose
    var seen: Int = 0

    @Expose
    var uuid: String = ""

    @Expose
    @field:SerializedName("title")
    var headline: String = ""

    @Expose
    @field:SerializedName("subtitle")
    var subhead: String = ""

    /**
     * An empty stored URL reads back as "path" while the field itself stays empty. badgeUrl below
     * does the same.
     */
    @Expose
    @field:SerializedName("image_url")
    var imageUrl: String = ""
        get() = field.takeIf { it.isNotEmpty() } ?: "path"

    @Expose
    @field:SerializedName("image_secondary_url")
    var badgeUrl: String = ""
        get() = field.takeIf { it.isNotEmpty() } ?: "path"


    @Expose
    var link: String = ""

    @Expose
    @field:SerializedName("created_at")
    var createdAt: String = ""

    fun getUri(): Uri {
        return Uri.parse(link)
    }

    /**
     * seen is an Int flag, and only the value 1 counts as seen; 0, 2 and -1 all return false.
     */
    fun wasSeen(): Boolean {
        return seen == 1
    }

    /**
     * The javaClass check keeps subclasses from equalling a Notification. hashCode also uses uuid,
     * so equal objects hash alike in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Notification

        if (uuid != other.uuid) return false

        return true
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }

    /**
     * The output leaves out uuid, imageUrl and badgeUrl.
     */
    override fun toString(): String {
        return "Notification(id=$id, headline='$headline', subhead='$subhead', link='$link', seen=$seen, createdAt='$createdAt')"
    }
}
