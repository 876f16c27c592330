package app.pusher2

import cl.lorviria.shared.data.database.entities.Comment

/**
 * Events of one report's comments channel: new, edited and deleted comments, and thanks given or
 * taken back by a user.
 */
interface CommentEventListener {
    fun newComment(comment: Comment)
    fun newLike(userId: Int, insertId: Int)
    fun newDislike(userId: Int)
    fun newEdition(edited: Comment)
    fun newDeletion(deleted: Comment)
}
