/*
 * Copies eight R.layout ids into static constants, most of them named like their layout files.
 */
package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class LayoutIds {
    public static final int dualImageItem = R.layout.dual_image_item;
    /**
     * Holds fragment_safetag_form; the field name and the layout name differ.
     */
    public static final int fragment_link_safe_tag_step_two = R.layout.fragment_safetag_form;
    public static final int imageTextItem = R.layout.image_text_item;
    public static final int listScreen = R.layout.list_screen;
    /**
     * Holds fragment_link_safe_tag_step_one under the name lorlaRixTagStepOne.
     */
    public static final int lorlaRixTagStepOne = R.layout.fragment_link_safe_tag_step_one;
    public static final int progressItem = R.layout.progress_item;
    public static final int switchItem = R.layout.switch_item;
    public static final int threeLabelItem = R.layout.three_label_item;
}
