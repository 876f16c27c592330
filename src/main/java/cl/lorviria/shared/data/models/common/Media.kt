/*
 * Describes a media item by name, MIME type, status and a pending action held in acc. Gson writes
 * only the exposed fields, so isLocal, compressionFailed and generatedName are skipped when
 * exposure filtering is on. Serializable lets Java serialisation carry the whole object. equals
 * and hashCode both use name alone, so two items with the same name count as one in sets and maps.
 */
package cl.lorviria.shared.data.models.common

import com.google.gson.annotations.Expose
import java.io.Serializable

class Media : Serializable {
    @Expose
    var name: String = ""

    @Expose
    var source: String = ""

    @Expose
    var type: String = ""

    @Expose
    var status: String = ""

    @Expose
    var acc: String = ACC_DEFAULT

    var isLocal: Boolean = false
    var compressionFailed: Boolean = false
    var generatedName: String = ""

    fun isReady(): Boolean = STATUS_READY == status

    fun isForRemove() {
        acc = ACC_REMOVE
    }

    fun isForAdd() {
        acc = ACC_ADD
    }

    /**
     * Any type containing "video" matches, not only video/mp4.
     */
    fun isVideo(): Boolean = type.contains("video")

    fun isJpeg(): Boolean = type == TYPE_IMAGE_JPEG

    fun isSupportedImage(): Boolean = isJpeg() || type == TYPE_IMAGE_PNG

    override fun toString(): String = "Media(name='$name', status='$status')"

    override fun hashCode(): Int = name.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class check means a subclass instance never equals a plain Media.
        if (other == null || Media::class.java != other::class.java) return false
        val media = other as Media
        return name == media.name
    }

    companion object {
        const val ONE_MINUTE_IN_MS_LENGTH = 60000

        const val ACC_DEFAULT = ""
        const val ACC_ADD = "add"
        const val ACC_REMOVE = "remove"
        const val STATUS_READY = "3"
        const val TYPE_IMAGE_JPEG = "image/jpeg"
        const val EXTENSION_JPEG = "jpg"
        const val TYPE_IMAGE_PNG = "image/png"
        const val TYPE_VIDEO = "video/mp4"
    }
}
