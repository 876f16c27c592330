package adoptions

/**
 * The ad view with an options button, under the name the feed adapter imports.
 */
typealias AdOptionsView = ads.options.AdsOptionsView
