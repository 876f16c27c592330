/*
 * Callback receiving a resolved pin descriptor; it has no failure method.
 */
package cl.lorviria.panicbuttonandroid.app.models.remote.assets

interface PinDescriptorListener {

    fun success(pinDescriptor: PinDescriptorInfo)

}
