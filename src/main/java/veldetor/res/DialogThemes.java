package veldetor.res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class DialogThemes {
    public static final int DIALOG = R.style.ThemeOverlay_VeldeTor_Dialog;
    public static final int MODAL_VIEW = R.style.ThemeOverlay_VeldeTor_ModalView;
}
