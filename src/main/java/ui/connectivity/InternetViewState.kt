/*
 * Two connectivity states; bannerFor builds one banner for each.
 */
package ui.connectivity

enum class InternetViewState {
    CONNECTED, DISCONNECTED
}
