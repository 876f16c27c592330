package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

/**
 * Clears the report items held by [MarketFragment].
 */
class ClearReportItemsAction(
    private val fragment: MarketFragment
) : suspend () -> Unit {

    /**
     * Removes every report item the fragment holds, through its modify hook.
     */
    override suspend fun invoke() {
        fragment.modifyReportItemsList { clear() }
    }

}
