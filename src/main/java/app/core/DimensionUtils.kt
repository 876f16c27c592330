/*
 * Converts dp to pixels using the device density relative to 160 dpi.
 */
package app.core

import cl.lorviria.panicbuttonandroid.app.bl.MainApplication

fun dpToPx(dp : Int) : Float{
    // On a 480 dpi screen the factor is 3, so 10 dp gives 30.0 px.
    return (dp * (MainApplication.instance.resources.displayMetrics.densityDpi / 160.toFloat()))
}
