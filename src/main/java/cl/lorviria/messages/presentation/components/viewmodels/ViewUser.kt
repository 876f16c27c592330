/*
 * A mutable user model whose extraData map holds extra fields, such as the name and image set by
 * the extension helpers.
 */
package cl.lorviria.messages.presentation.components.viewmodels

import java.util.Date

data class ViewUser(
    var id: String = "",
    var role: String = "",
    var online: Boolean = false,
    var createdAt: Date? = null,
    var updatedAt: Date? = null,
    var lastActive: Date? = null,
    var totalUnreadCount: Int = 0,
    override var extraData: MutableMap<String, Any> = mutableMapOf()
) : CustomObject
