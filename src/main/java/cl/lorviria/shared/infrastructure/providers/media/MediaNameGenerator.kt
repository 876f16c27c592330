/*
 * Builds random media file names in one of two forms: media_<millis>_<six characters>.<extension>,
 * or a random UUID with an optional extension. Callers pick the form with a Strategy value, and
 * generateMediaName dispatches on it with an exhaustive when, so a new Strategy subclass must be
 * handled there.
 */
package cl.lorviria.shared.infrastructure.providers.media

import java.util.Random
import java.util.UUID

object MediaNameGenerator {

  fun generateMediaName(strategy: Strategy): String {
    return when (strategy) {
      is Strategy.TimestampAndRandomString -> {
        val timestamp = System.currentTimeMillis()
        val randomString = generateAlphanumericString()
        "media_${timestamp}_$randomString.${strategy.fileExtension}"
      }
      is Strategy.Uuid -> {
        val uuid = UUID.randomUUID().toString()
        // A null or empty extension yields the bare UUID, with no trailing dot.
        if (strategy.fileExtension.isNullOrEmpty()) {
          uuid
        }
        else {
          "$uuid.${strategy.fileExtension}"
        }
      }
    }
  }

  fun generateAlphanumericString(): String {
    val charPool: String = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890"
    val stringBuilder = StringBuilder()
    val random = Random()

    while (stringBuilder.length < 6) {
      // nextFloat returns a value in [0, 1), so the index stays within 0..35; for example, 0.5 *
      // 36 = 18 picks 'S'.
      val index = (random.nextFloat() * charPool.length).toInt()
      stringBuilder.append(charPool[index])
    }

    return stringBuilder.toString()
  }

  sealed class Strategy {

    data class TimestampAndRandomString(val fileExtension: String) : Strategy()

    data class Uuid(val fileExtension: String? = null) : Strategy()
  }
}
