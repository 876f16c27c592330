/*
 * Result of a rate-info request: the info, or a failure.
 */
package cl.lorviria.panicbuttonandroid.app.ui.rate

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.RateInfo

interface GetRateInfoCallback {

    fun infoReceived(rateInfo: RateInfo)

    fun errorGettingInfo()
}
