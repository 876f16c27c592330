/*
 * Declares one-call logging setup and returns the Timber-backed implementation as its default
 * instance.
 */
package cl.lorviria.shared.infrastructure.providers.log

import cl.lorviria.shared.infrastructure.providers.log.timber.TimberBootstrapper

interface LogBootstrapper {

  fun initialize(enabled: Boolean = false)

  companion object {
    fun instance(): LogBootstrapper = TimberBootstrapper
  }
}
