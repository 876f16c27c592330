/*
 * Turns TagField updates into key/value pairs for a SafeTag update payload: toFieldMap builds its
 * map from toFieldEntry, which pairs the key from fieldName with the field's value.
 */
package app.brinono.mapping

import app.lorlarix.tag.TagField

/**
 * Shared mapping helpers for SafeTag field updates.
 */
internal object SafeTagFieldMapper {
    fun fieldName(field: TagField): String {
        return when (field) {
            is TagField.Name -> "name"
            is TagField.AvatarUrl -> "avatarUrl"
            is TagField.ContactMessage -> "description"
            is TagField.IsScanNotificationEnabled -> "notifyScans"
        }
    }

    /**
     * Both when expressions have no else branch, so a new TagField subtype will not compile until
     * it is handled here and in fieldName.
     */
    fun toFieldEntry(field: TagField): Pair<String, Any?> {
        val fieldValue = when (field) {
            is TagField.Name -> field.value
            is TagField.AvatarUrl -> field.value
            is TagField.ContactMessage -> field.value
            is TagField.IsScanNotificationEnabled -> field.value
        }
        return fieldName(field) to fieldValue
    }

    /**
     * Keys depend only on the variant, so if the set holds two fields of one variant, associate
     * keeps whichever comes last.
     */
    fun toFieldMap(fields: Set<TagField>): Map<String, Any?> {
        return fields.associate { field -> toFieldEntry(field) }
    }
}
