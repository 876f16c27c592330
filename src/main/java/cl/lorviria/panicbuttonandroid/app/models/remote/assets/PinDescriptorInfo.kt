/*
 * Map pin data: optional drawable resource id and optional rendered bitmap.
 */
package cl.lorviria.panicbuttonandroid.app.models.remote.assets

import android.graphics.Bitmap

data class PinDescriptorInfo(

    var pinResId: Int?,

    var pinBitmap: Bitmap?

)
