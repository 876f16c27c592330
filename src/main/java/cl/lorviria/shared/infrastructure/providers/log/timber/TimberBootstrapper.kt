/*
 * Turns the enabled flag into one planted Timber tree: the debug tree when true, otherwise the
 * silent tree.
 */
package cl.lorviria.shared.infrastructure.providers.log.timber

import cl.lorviria.shared.infrastructure.providers.log.LogBootstrapper

import timber.log.Timber

object TimberBootstrapper : LogBootstrapper {

  /**
   * Each call plants another tree, so calling this twice with true would print every message
   * twice.
   */
  override fun initialize(enabled: Boolean) {
    when (enabled) {
      true  -> Timber.plant(Timber.DebugTree())
      false -> Timber.plant(NotLoggingTree())
    }
  }
}
