/*
 * Defines the rows of the report settings list as a sealed type. Each row carries an ItemType,
 * whose rawId can be turned back into the type with fromRawId.
 */
package cl.lorviria.usersettings.presentation.reportsettings

import cl.lorviria.shared.data.config.AppConfigAdapter
import app.reportsettings.ReportTypeWithSettingsUiModel

sealed interface ReportSettingsItemUiModel {

    val type: ItemType

    data class Header(
        val title: String,
        override val type: ItemType = ItemType.HEADER
    ) : ReportSettingsItemUiModel

    /**
     * Equality covers title, reportType and type, and type defaults to SETTING.
     */
    data class Setting(
        val title: String,
        val reportType: ReportTypeWithSettingsUiModel,
        override val type: ItemType = ItemType.SETTING
    ) : ReportSettingsItemUiModel {
        // Resolved on first access; not part of equality
        val reportTypeAssetsUrl: String by lazy { AppConfigAdapter.Factory.create().provide().reportTypeAssetsUrl }
    }

    data class EmptySpaceItem(
        override val type: ItemType = ItemType.EMPTY_SPACE
    ) : ReportSettingsItemUiModel

    /**
     * rawId values must stay unique, because fromRawId returns the first case whose rawId matches.
     */
    enum class ItemType(val rawId: Int) {
        HEADER(0),
        SETTING(1),
        EMPTY_SPACE(2);

        companion object ItemTypeFactory {
            /**
             * Any id other than 0, 1 or 2 throws. For example, 3 raises IllegalArgumentException.
             */
            fun fromRawId(rawId: Int): ItemType =
                when (rawId) {
                    HEADER.rawId -> HEADER
                    SETTING.rawId -> SETTING
                    EMPTY_SPACE.rawId -> EMPTY_SPACE
                    else -> throw IllegalArgumentException("Invalid rawId")
                }
        }
    }
}
