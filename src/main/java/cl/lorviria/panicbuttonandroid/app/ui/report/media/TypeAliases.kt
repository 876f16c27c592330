/*
 * Exposes the shared MediaNameGenerator in this package by its short name.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media

typealias MediaNameGenerator =
        cl.lorviria.shared.infrastructure.providers.media.MediaNameGenerator
