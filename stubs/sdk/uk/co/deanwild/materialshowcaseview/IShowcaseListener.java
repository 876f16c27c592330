// Stand-in for MaterialShowcaseView (IShowcaseListener), a library not served here.
package uk.co.deanwild.materialshowcaseview;

public interface IShowcaseListener {
    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
