/*
 * A single callback that receives the phone number of a missed call.
 */
package cl.lorviria.panicbuttonandroid.app.ui.login

interface MissedCallListener {

    fun onMissedCall(phone: String)

}
