/*
 * Builds intents that open the app's home screen, optionally aimed at a section and, for the map
 * section, a sub-section. createSectionIntent starts from the plain home action intent and adds
 * the section's raw tag, the map sub-section tag when one is set, and an optional source string as
 * extras. MainScreenHolder keeps a supplier for the main-screen class, which must be set before
 * that class is read.
 */
package app.home.intent

import android.content.Context
import android.content.Intent
import app.attributes.ActionIntentBase

object AppHomeIntents : ActionIntentBase() {

	object MainScreenHolder {
		/**
		 * The supplier, not the class, is stored, so the class is resolved again on each read.
		 */
		private var mainScreenClassFun: (() -> Class<*>)? = null

		@JvmStatic
		fun initializeWith(mainScreenClassFun: () -> Class<*>) {
			this.mainScreenClassFun = mainScreenClassFun
		}

		/**
		 * Throws IllegalStateException when initializeWith has not been called yet.
		 */
		@JvmStatic
		fun mainScreenClass(): Class<*> =
			mainScreenClassFun?.invoke() ?: throw IllegalStateException("Be sure to call initializeWith() before using mainScreenClass()")
	}


	// extra names
	private const val HOME_SECTION_EXTRA = "section_to_show"
	private const val HOME_MAP_SUB_SECTION_EXTRA = "map_section_to_load"

	// tag values
	interface HomeSection {
		val rawTag: String

		data class Feed(override val rawTag: String = "feed") : HomeSection
		data class Menu(override val rawTag: String = "menu") : HomeSection
		data class Groups(override val rawTag: String = "groups") : HomeSection
		data class Notifications(override val rawTag: String = "notifications") : HomeSection

		data class Map(val subSection: MapSubSection?, override val rawTag: String = "main") : HomeSection {

			enum class MapSubSection(val tag: String) {
				REPORTS("map_section_reports"),
				MARKET("map_section_market");

				companion object LOOKUP {
					/**
					 * Unknown tags give null rather than throwing, e.g. "map_section_market" gives
					 * MARKET while any other string gives null.
					 */
					fun fromTag(rawTag: String): MapSubSection? = when(rawTag) {
						REPORTS.tag -> REPORTS
						MARKET.tag -> MARKET
						else -> null
					}
				}
			}
		}
	}

	fun createAppHomeIntent(context: Context): Intent = createActionIntent(context, "app_home.action.open")

	fun createSectionIntent(context: Context, sectionItem: HomeSection, source: String?): Intent {
		val homeIntent = createAppHomeIntent(context)

		homeIntent.putExtra(HOME_SECTION_EXTRA, sectionItem.rawTag)
		// Only Map carries a sub-section, and a Map with a null sub-section adds no second extra,
		// leaving just its "main" tag.
		if (sectionItem is HomeSection.Map) {
			sectionItem.subSection?.let {
				homeIntent.putExtra(HOME_MAP_SUB_SECTION_EXTRA, it.tag)
			}
		}

		if (source != null) {
			homeIntent.putExtra("source", source)
		}

		return homeIntent
	}
}
