/*
 * Turns a purchase's epoch-millisecond time into a date-time in the device's default zone and
 * formats it, giving null and logging on any failure.
 */
package app.datetime

import billing2.SubscriptionPurchaseDetails
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import timber.log.Timber

object PurchaseDateFormatter {

	/**
	 * Read fresh on every access, so a changed system zone applies to later conversions.
	 */
	private val systemZone: ZoneId
		get() = ZoneId.systemDefault()

	fun SubscriptionPurchaseDetails.formatPurchaseTime(): String? =
		try {
			this
				.toLocalDateTime()
				.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
		} catch (throwable: Throwable) {
			Timber.e(throwable)
			null
		}

	fun SubscriptionPurchaseDetails.toLocalDateTime(): LocalDateTime = Instant
		.ofEpochMilli(this.purchaseTime)
		.atZone(systemZone)
		.toLocalDateTime()
}
