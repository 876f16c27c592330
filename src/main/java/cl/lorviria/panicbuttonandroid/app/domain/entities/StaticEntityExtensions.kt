/*
 * Flags on StaticMarkerModel; the URL check is only a case-sensitive "https" prefix test.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities

internal val StaticMarkerModel.isCallToActionWebView get() = callToAction == StaticMarkerActionType.WEB_VIEW

internal val StaticMarkerModel.isValidContentUrl get() = contentUrl.startsWith("https")
