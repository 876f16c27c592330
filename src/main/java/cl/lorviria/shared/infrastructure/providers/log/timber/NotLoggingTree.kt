/*
 * A Timber tree that drops every message, so logging calls stay silent when it is planted.
 */
package cl.lorviria.shared.infrastructure.providers.log.timber

import timber.log.Timber

class NotLoggingTree : Timber.Tree() {

  override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
    // Intentionally left empty
  }
}
