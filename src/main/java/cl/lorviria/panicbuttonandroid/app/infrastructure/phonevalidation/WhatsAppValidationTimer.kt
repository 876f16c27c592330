/*
 * Subclasses SSTimer only to fix its interval at 5000 ms.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.phonevalidation

import cl.lorviria.panicbuttonandroid.app.infrastructure.SSTimer

class WhatsAppValidationTimer : SSTimer(intervalInMs = 5000L) // 5 seconds
