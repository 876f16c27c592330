package cl.lorviria.panicbuttonandroid.app.bl.api.responses

/**
 * Answer of POST statistics/downloads (the first-location statistic). Success stays false when
 * the key is missing; other keys are ignored.
 */
class DownloadsResponse {
	var success: Boolean = false
}
