/*
 * Holds one integer, the denounced comment's id, for a block-user request.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.apis.report

data class BlockUserRequestBody(
    val commentDenouncedId: Int
)
