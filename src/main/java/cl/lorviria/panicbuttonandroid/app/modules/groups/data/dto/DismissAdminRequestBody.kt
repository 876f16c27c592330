/*
 * Role-removal request body that carries only the target user's numeric id.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto

data class DismissAdminRequestBody(
    val userId: Int
)
