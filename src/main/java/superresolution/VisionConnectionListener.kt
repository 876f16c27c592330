/*
 * Lets callers react to the vision service connecting or disconnecting.
 */
package superresolution

interface VisionConnectionListener {
    fun onServiceConnect()
    fun onServiceDisconnect()
}
