/*
 * Builds the ordered list of main menu entries from a set of feature flags, with titles drawn from
 * Android string resources. The public build call joins four group builders (profile, premium,
 * app, community) and ends with a settings entry set between two spacers. Each group begins with a
 * spacer and then a header, and the flags in MenuItemsParams decide which optional entries appear.
 * The builder keeps no state between calls, so each call rebuilds the whole list from the given
 * params.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.mainmenu

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.EmptySpaceMenuItem
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.HeaderMenuItem
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.MenuItem
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.SectionMenuItem
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.SectionMenuType

/**
 * The context is used only to resolve string resources, so titles follow the context's current
 * locale at the time build runs.
 */
class MenuItemsBuilder(
    private val context: Context
) {

    /**
     * The list order is fixed by the order of these calls. With every flag false the list holds 5
     * + 0 + 7 + 4 + 3 = 19 items, and with every flag true it holds 6 + 4 + 7 + 5 + 3 = 25 items.
     */
    fun build(params: MenuItemsParams): List<MenuItem> {
        return buildList {
            addAll(buildProfileItems(params))
            addAll(buildLorviriaPremiumItems(params))
            addAll(buildLorviriaItems(params))
            addAll(buildCommunityItems(params))
            // Settings gets no header of its own, only spacers before and after it, and the
            // trailing spacer is always the last item.
            add(EmptySpaceMenuItem())
            add(
                SectionMenuItem(
                    R.drawable.ic_menu_settings,
                    context.getString(R.string.menu_item_settings),
                    SectionMenuType.SETTINGS,
                )
            )
            add(EmptySpaceMenuItem())
        }
    }

    /**
     * The profile group always has five fixed items and gains a sixth when the optional entry
     * below is enabled.
     */
    private fun buildProfileItems(params: MenuItemsParams): List<MenuItem> {
        return buildList {
            add(EmptySpaceMenuItem())
            add(HeaderMenuItem(context.getString(R.string.my_profile_title)))
            add(
                SectionMenuItem(
                    R.drawable.ic_menu_profile,
                    context.getString(R.string.menu_item_my_profile),
                    SectionMenuType.PROFILE,
                )
            )

            add(
                SectionMenuItem(
                    R.drawable.ic_menu_home,
                    context.getString(R.string.my_addresses_title),
                    SectionMenuType.MY_ADDRESSES,
                )
            )

            // The optional entry is placed between addresses and groups, so enabling it shifts the
            // positions of every later item by one.
            if (params.isBrinoNoEnabled) {
                add(
                    SectionMenuItem(
                        R.drawable.ic_qr_code,
                        context.getString(R.string.safe_tags_menu_category_name),
                        SectionMenuType.SAFE_TAGS,
                    )
                )
            }

            add(
                SectionMenuItem(
                    R.drawable.ic_menu_circles,
                    context.getString(R.string.menu_item_circles),
                    SectionMenuType.GROUPS,
                )
            )
        }
    }

    /**
     * When the feature is off, this returns an empty list, so neither a spacer nor a header is
     * added for this group.
     */
    private fun buildLorviriaPremiumItems(params: MenuItemsParams): List<MenuItem> {
        return buildList {
            if (params.isSubscriptionPremiumFeatureEnabled) {
                add(EmptySpaceMenuItem())
                add(HeaderMenuItem(context.getString(R.string.lorviria_premium_title)))
                add(
                    SectionMenuItem(
                        R.drawable.ic_premium_benefits,
                        context.getString(R.string.premium_benefits_title),
                        SectionMenuType.SUBSCRIPTION_PREMIUM_BENEFITS,
                    )
                )
                // The second entry depends on both flags: an active subscription with the feature
                // disabled adds nothing, because this check sits inside the outer one.
                if (params.isSubscriptionPremiumActive) {
                    add(
                        SectionMenuItem(
                            R.drawable.ic_smartlab_account,
                            context.getString(R.string.connected_apps_main_menu_title),
                            SectionMenuType.MY_SMARTLAB_ACCOUNT,
                        )
                    )
                }
            }
        }
    }

    /**
     * This group is always seven items with no conditional entries, and only the badge flag passed
     * to the fourth entry varies.
     */
    private fun buildLorviriaItems(params: MenuItemsParams): List<MenuItem> {
        return listOf(
            EmptySpaceMenuItem(),
            HeaderMenuItem(context.getString(R.string.app_name)),
            SectionMenuItem(
                R.drawable.ic_menu_store,
                context.getString(R.string.menu_item_lorviria_store),
                SectionMenuType.STORE,
            ),
            SectionMenuItem(
                R.drawable.ic_menu_invite_friends,
                context.getString(R.string.menu_item_invite_friends),
                SectionMenuType.SHARE,
            ),
            SectionMenuItem(
                R.drawable.ic_ads_core_promote_business,
                context.getString(R.string.menu_item_promote_my_business_title),
                SectionMenuType.PROMOTE_MY_BUSINESS,
                params.mustShowPromoteMyBusinessBadge,
            ),
            SectionMenuItem(
                R.drawable.ic_menu_blog,
                context.getString(R.string.menu_item_blog),
                SectionMenuType.BLOG,
            ),
            SectionMenuItem(
                R.drawable.ic_menu_feedback,
                context.getString(R.string.menu_item_feedback),
                SectionMenuType.FEEDBACK,
            )
        )
    }

    /**
     * The community group has four items and gains a fifth between its two fixed entries when
     * plate search is enabled.
     */
    private fun buildCommunityItems(params: MenuItemsParams): List<MenuItem> {
        return buildList {
            add(EmptySpaceMenuItem())
            add(HeaderMenuItem(context.getString(R.string.community_title)))
            add(
                SectionMenuItem(
                    R.drawable.ic_menu_organization,
                    context.getString(R.string.menu_connect_business),
                    SectionMenuType.CONNECT_COMPANY,
                )
            )
            // When the flag is off, the guide entry directly follows the connect entry.
            if (params.isPlateSearchEnabled) {
                add(
                    SectionMenuItem(
                        R.drawable.ic_menu_car,
                        context.getString(R.string.menu_item_suspicious_car),
                        SectionMenuType.PATENTS,
                    )
                )
            }
            add(
                SectionMenuItem(
                    R.drawable.ic_menu_guide,
                    context.getString(R.string.menu_item_community_guide),
                    SectionMenuType.COMMUNITY_GUIDE,
                )
            )
        }
    }
}
