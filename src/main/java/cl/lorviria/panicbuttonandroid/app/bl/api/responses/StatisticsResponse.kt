/*
 * Response that carries only a success flag, which starts out false.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

class StatisticsResponse {
	var success: Boolean = false
}
