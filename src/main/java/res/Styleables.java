/*
 * Copies the attribute arrays and attribute indices of two custom views' styleable declarations
 * from R.styleable.
 */
package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class Styleables {
    /**
     * Passed to obtainStyledAttributes. The ShiningView index constants that follow are positions
     * in the TypedArray it returns and mean nothing with any other array.
     */
    public static final int[] shiningView = R.styleable.ShiningView;
    public static final int shiningViewLogoSrc = R.styleable.ShiningView_logoSrc;
    public static final int shiningViewText = R.styleable.ShiningView_text;
    /**
     * SubscribeCardView works the same way: its five indices are valid only on the TypedArray
     * obtained with this array.
     */
    public static final int[] subscribeCardView = R.styleable.SubscribeCardView;
    public static final int subscribeCardViewDescriptionText = R.styleable.SubscribeCardView_descriptionText;
    public static final int subscribeCardViewLogoIsVisible = R.styleable.SubscribeCardView_logoIsVisible;
    public static final int subscribeCardViewSubscribeIcon = R.styleable.SubscribeCardView_subscribeIcon;
    public static final int subscribeCardViewSubscribeText = R.styleable.SubscribeCardView_subscribeText;
    public static final int subscribeCardViewTitleText = R.styleable.SubscribeCardView_titleText;
}
