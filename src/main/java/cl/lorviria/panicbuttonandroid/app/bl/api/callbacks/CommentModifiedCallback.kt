/*
 * Abstract callback whose two argument-free hooks, success and error, subclasses must implement.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.callbacks

abstract class CommentModifiedCallback {

    abstract fun success()
    abstract fun error()
}
