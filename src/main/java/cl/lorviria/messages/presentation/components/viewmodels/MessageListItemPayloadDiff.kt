package cl.lorviria.messages.presentation.components.viewmodels

/**
 * Represents the differences between old and new version of a message list item as combination of boolean flags,
 * that represent what data has changed between these two versions.
 */
public data class MessageListItemPayloadDiff(
    public val text: Boolean,
    public val syncStatus: Boolean,
    public val deleted: Boolean,
    public val positions: Boolean,
) {
    /**
     * Flags are OR-ed, so merging never loses a change: text-only plus deleted-only gives text and
     * deleted both true.
     */
    public operator fun plus(other: MessageListItemPayloadDiff): MessageListItemPayloadDiff {
        return MessageListItemPayloadDiff(
            text = text || other.text,
            syncStatus = syncStatus || other.syncStatus,
            deleted = deleted || other.deleted,
            positions = positions || other.positions,
        )
    }
}
