package brinono.ui

/**
 * The web pages the SAFE tags screens open in a browser tab: what SAFE tags are, and where to buy
 * one. The tree names no address for them; these are placeholders on the example web host.
 */
object SafeTagLinks {
    const val aboutBrinoNoLink: String = "https://www.app.example/safetag"

    const val safeTagStoreLink: String = "https://www.app.example/safetag/store"
}
