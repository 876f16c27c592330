/*
 * Type id constants, with checks that group some of them into emergency and market types.
 */
package cl.lorviria.shared.data.models.reports

object ReportTypes {
    const val SECURITY = 17
    const val AMBULANCE = 18
    const val FIRE = 19
    const val BUY = 72
    const val SELL = 70

    /**
     * For example, 18 returns true and 70 returns false.
     */
    @JvmStatic
    fun isEmergencyType(typeId: Int): Boolean = typeId in listOf(SECURITY, AMBULANCE, FIRE)

    @JvmStatic
    fun isMarketType(typeId: Int): Boolean = typeId in listOf(BUY, SELL)
}
