package app.safetag

/**
 * Whether the tag with this uuid is already linked to an owner (answer of brinono/{tagUuid}/taken).
 */
class SafeTagStatus internal constructor(
    val safeTagUuid: String,
    internal val linkStatus: LinkStatus,
)
