package evvovel.usecases

import app.remote.RemoteRequestService
import evvovel.usecases.EvvoVelLocationToggle.TrackingAction
import app.evvovel.model.EvvoVelGroupCode
import result.Result

/**
 * Checks if EvvoVel is running in another group different from the one specified.
 * Fetches the group name if running in another group.
 */
public class IsEvvoVelRunningInAnotherGroup(
  private val getEvvoVelLocationTrackerState: GetTrackerState,
  private val evvoVelGroupRepository: RemoteRequestService,
) {
  public sealed interface RunningInAnotherGroupResult {
    public data class RunningInAnotherGroup(
      val groupCode: EvvoVelGroupCode,
      val groupName: String?,
    ) : RunningInAnotherGroupResult

    public object NotInAnotherGroup : RunningInAnotherGroupResult

    public data class UnknownError(
      val error: Throwable,
    ) : RunningInAnotherGroupResult
  }

  /**
   * @param groupCode The group code to check against whether the running service is in that group or other group
   * @param trackingAction the requested action; only [TrackingAction.Release] is checked against the running tracker
   * @return [RunningInAnotherGroupResult.RunningInAnotherGroup] with the group code and the group name, which is null
   *         if it could not be fetched; [RunningInAnotherGroupResult.NotInAnotherGroup] if not running in another group;
   *         [RunningInAnotherGroupResult.UnknownError] if the running tracker has no group code.
   */
  public suspend fun checkRunningInAnotherGroup(
    groupCode: EvvoVelGroupCode,
    trackingAction: TrackingAction,
  ): RunningInAnotherGroupResult {
    val trackerState = getEvvoVelLocationTrackerState.getTrackerState()
    // Any action other than Release yields NotInAnotherGroup, whatever the tracker state.
    val runningInAnotherGroup = (
      trackingAction == TrackingAction.Release) &&
      trackerState.let {
        // An active tracker with a null group code also counts as another group. It then reaches
        // the null check below and returns UnknownError, not NotInAnotherGroup.
        it.serviceState.isStarted && (it.groupCode == null || groupCode != it.groupCode)
      }

    if (!runningInAnotherGroup) return RunningInAnotherGroupResult.NotInAnotherGroup

    val runningInAnotherGroupId =
      trackerState.groupCode
        ?: return RunningInAnotherGroupResult.UnknownError(IllegalStateException("Null groupCode"))

    // A failed name fetch does not fail the check. The result still reports the running group,
    // with a null name.
    val groupName = when (val groupResult = evvoVelGroupRepository.fetchRequestToken(runningInAnotherGroupId.code)) {
      is Result.Success -> groupResult.value
      else -> null
    }

    return RunningInAnotherGroupResult.RunningInAnotherGroup(runningInAnotherGroupId, groupName)
  }
}
