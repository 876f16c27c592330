/*
 * Lets subscriptions domain code use the remote config helper without its full package.
 */
package cl.lorviria.panicbuttonandroid.app.modules.subscriptions.domain

internal typealias RemoteConfigHelper = app.remoteconfig.RemoteConfigHelper
