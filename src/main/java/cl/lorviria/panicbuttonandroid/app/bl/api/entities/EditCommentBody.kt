/*
 * Request body that carries a comment's edited text in a single string field, body.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.entities

data class EditCommentBody(val body: String)
