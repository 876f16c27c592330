/*
 * Abstract callback for posting a comment. Success receives the PostCommentResponse, and error
 * receives a message together with the related Comment.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.callbacks

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.PostCommentResponse
import cl.lorviria.shared.data.database.entities.Comment

abstract class PostCommentCallback {

    abstract fun onSuccess(response: PostCommentResponse)
    abstract fun onError(message: String, comment: Comment)
}
