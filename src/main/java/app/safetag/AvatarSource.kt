/*
 * Models an avatar as either a remote path, which defaults to LOADED, or a local file, which
 * defaults to UNKNOWN, each with a load status. withStatus copies either kind, keeping its other
 * fields and changing only the status.
 */
package app.safetag

sealed class AvatarSource {

    companion object AvatarUrlBuilder {
        fun buildUrl(nameWithExtension: String): String {
            return "https://api.app.example/safetag-avatars/$nameWithExtension"
        }
    }
    abstract val path: String
    abstract val status: AvatarStatus

    fun withStatus(newStatus: AvatarStatus): AvatarSource {
        return when (this) {
            is Remote -> this.copy(status = newStatus)
            is Local -> this.copy(status = newStatus)
        }
    }

    enum class AvatarStatus {
        UNKNOWN,
        LOADING,
        LOADED,
        UPLOADED
    }

    data class Remote(
        override val path: String,
        override val status: AvatarStatus = AvatarStatus.LOADED,
    ) : AvatarSource()

    data class Local(
        val name: String,
        val extension: String,
        override val path: String,
        override val status: AvatarStatus = AvatarStatus.UNKNOWN
    ) : AvatarSource() {
        /**
         * Example: name "cat" and extension "png" give "cat.png".
         */
        val fullName: String get() = "${name}.${extension}"
    }
}
