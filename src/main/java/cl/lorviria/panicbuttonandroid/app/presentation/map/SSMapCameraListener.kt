/*
 * Callback for a camera move that either completes or is cancelled.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.map

interface SSMapCameraListener {
    fun onFinish()

    fun onCancel()
}
