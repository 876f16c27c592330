/*
 * Callback pair reporting whether a block-user operation succeeded or failed.
 */
package cl.lorviria.panicbuttonandroid.app.models.room

interface BlockUserCallBack {
    fun onSuccess()

    fun onError()
}
