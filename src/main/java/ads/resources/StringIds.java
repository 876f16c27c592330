/*
 * Gives the ads package seven string ids under fixed names. Each constant points to the R string
 * of the same name, so renaming a resource means updating the matching constant here.
 */
package ads.resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class StringIds {
    public static final int pre_prompt_cta_title = R.string.pre_prompt_cta_title;
    public static final int pre_prompt_new_badge_title = R.string.pre_prompt_new_badge_title;
    public static final int pre_prompt_subtitle = R.string.pre_prompt_subtitle;
    public static final int pre_prompt_title = R.string.pre_prompt_title;
    public static final int premium_remove_ads_title = R.string.premium_remove_ads_title;
    public static final int promote_my_business_title = R.string.promote_my_business_title;
    public static final int why_this_ad_title = R.string.why_this_ad_title;
}
