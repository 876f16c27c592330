package app.inappmessage

/**
 * Consent switches and event tracking for in-app messages, behind one interface.
 */
internal interface ConsentHandler {

	fun grantConsent()

	fun revokeConsent()

	/** To track an event
	 *  @param event is the event name
	 * */
	fun trackEvent(event: String)
}
