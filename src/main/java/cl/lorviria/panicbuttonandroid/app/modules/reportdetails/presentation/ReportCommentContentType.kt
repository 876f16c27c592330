/*
 * Kinds of content a report comment can hold: plain text, an image or a video.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation

enum class ReportCommentContentType {
    TEXT,
    MEDIA_IMAGE,
    MEDIA_VIDEO
}
