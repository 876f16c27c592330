/*
 * Reports whether the EvvoVel feature is enabled by asking an injected gate.
 */
package evvovel.usecases

import app.evvovel.datasource.EvvoVelFeatureGate
import result.Result

public class EvvoVelFeatureFlow(
  private val isEvvoVelFeatureEnabled: EvvoVelFeatureGate,
) {
  /**
   * Passes the gate's Result through unchanged, failures included.
   */
  public fun observeEnabled(): Result<Boolean> = isEvvoVelFeatureEnabled.isEvvoVelEnabled()
}
