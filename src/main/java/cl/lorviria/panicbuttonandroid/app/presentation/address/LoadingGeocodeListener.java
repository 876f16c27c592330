/*
 * Declares a single callback, loading(), that takes no arguments and returns nothing.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.address;

public interface LoadingGeocodeListener {
    void loading();
}
