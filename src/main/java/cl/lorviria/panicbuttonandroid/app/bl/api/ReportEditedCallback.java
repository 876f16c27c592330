/*
 * Declares a single no-argument method, ok, for callers to implement as a completion signal.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api;

public interface ReportEditedCallback {
    void ok();

}
