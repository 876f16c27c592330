/*
 * Declares the calls a presenter makes on a plate-check screen: switching between loading, error,
 * check and charge-result layouts, validating input, gating the check button, controlling the
 * keyboard and reporting as stolen.
 */
package cl.lorviria.panicbuttonandroid.app.ui.plates;

public interface PatentsView {

    void showPatent(String search);

    void showLoadingLayout();

    void showErrorLayout();

    void showCheckLayout();

    void showPatentHasChargeLayout();

    void showPatentHasNotChargeLayout();

    void preventOpeningKeyboard();

    void showInvalidPatentMessage();

    void hideInvalidPatentMessage();

    void enableCheckButton();

    void disableCheckButton();

    void closeKeyboard();

    void reportAsStolen();

}
