package cl.lorviria.panicbuttonandroid.app.ui.report;

/**
 * View side of report comments and likes; only a thanks refresh is exposed.
 */
public interface CommentsAndLikesView {

    /**
     * Updates the Thanks section.
     */
    void updateThanksView();
}
