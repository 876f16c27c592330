/*
 * Pairs a full-screen PendingIntent with a high-priority flag.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent

data class FullScreenIntentConfig(val intent: PendingIntent, val isHighPriority: Boolean)
