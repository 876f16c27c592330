/*
 * Selects how a report image's file name is chosen from a media object.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.extensions

enum class MediaObjectNameStrategy {
    EXTRACTED_FROM_PATH,
    GENERATED,
    EXTRACTED_FROM_PATH_OR_GENERATED
}
