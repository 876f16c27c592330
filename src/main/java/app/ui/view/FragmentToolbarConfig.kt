package app.ui.view

import android.content.Context
import android.view.MenuItem
import app.ui.extensions.AppDrawables
import app.ui.extensions.ThemeAttributes

/**
 * Declarative configuration for a fragment-owned toolbar: title,
 * navigation icon/click behavior, and overflow menu.
 */
data class FragmentToolbarConfig(
    val title: String?,
    val navigation: Navigation?,
    val menu: Menu?,
) {
    /**
     * iconResId is a drawable resource. When navigateUp is true, setUpOwnedToolbar makes a tap
     * call the host's onSupportNavigateUp.
     */
    data class Navigation(
        val iconResId: Int,
        val navigateUp: Boolean,
    )

    /**
     * resId is a menu resource to inflate. A null handler leaves menu taps without a listener.
     */
    data class Menu(
        val resId: Int,
        val onMenuItemSelected: ((MenuItem) -> Boolean)?,
    )

    /**
     * The themed factories read a theme attribute from the given context, so results follow that
     * context's theme. When it can't be resolved, createTitleConfig and createConfigWithMenu
     * produce a config with no navigation. Titles are resolved with getString at creation time.
     */
    companion object {
        /**
         * Resolves the navigation icon from the current theme, or null if not available.
         */
        fun resolveNavigationIconRes(context: Context): Int? {
            // The result of resolveAttr is returned as-is. A null here makes
            // createThemedNavigation return null.
            return DimensionChecks.getThemeAttrResOrNull(context, ThemeAttributes.navigationIcon)
        }

        /**
         * Creates a navigation configuration using the theme icon and up-navigation behavior.
         */
        fun createThemedNavigation(context: Context): Navigation? =
            resolveNavigationIconRes(context)?.let { iconResId ->
                Navigation(iconResId = iconResId, navigateUp = true)
            }

        /**
         * Creates a navigation configuration using the up icon.
         */
        fun createUpNavigation(): Navigation =
            Navigation(iconResId = AppDrawables.upIcon, navigateUp = true)

        /**
         * Creates a full toolbar config with a title, navigation, and menu.
         */
        fun createConfig(
            context: Context,
            titleRes: Int,
            navigation: Navigation?,
            menuResId: Int,
            onMenuItemSelected: ((MenuItem) -> Boolean)?,
        ): FragmentToolbarConfig = FragmentToolbarConfig(
            title = context.getString(titleRes),
            navigation = navigation,
            menu = Menu(resId = menuResId, onMenuItemSelected = onMenuItemSelected),
        )

        /**
         * Creates a navigation-only toolbar config.
         */
        fun createNavigationOnlyConfig(navigation: Navigation): FragmentToolbarConfig =
            FragmentToolbarConfig(
                title = null,
                navigation = navigation,
                menu = null,
            )

        /**
         * Creates a toolbar config with only a title and themed navigation.
         */
        fun createTitleConfig(context: Context, titleRes: Int): FragmentToolbarConfig =
            FragmentToolbarConfig(
                title = context.getString(titleRes),
                navigation = createThemedNavigation(context),
                menu = null,
            )

        /**
         * Creates a toolbar config with a title, themed navigation, and overflow menu.
         */
        fun createConfigWithMenu(
            context: Context,
            titleRes: Int,
            menuResId: Int,
            onMenuItemSelected: ((MenuItem) -> Boolean)?,
        ): FragmentToolbarConfig = createConfig(
            context = context,
            titleRes = titleRes,
            navigation = createThemedNavigation(context),
            menuResId = menuResId,
            onMenuItemSelected = onMenuItemSelected,
        )
    }
}
