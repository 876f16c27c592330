/*
 * Loads report markers for the chosen source, fills in any missing report type, resolves each
 * type's pin asset through the delegate and streams the results to a listener. Each invoke
 * launches internalInvoke on the main dispatcher and stores the job in currentMainJob, which
 * cancel and the status checks then act on. Repository reads run on the default dispatcher and pin
 * lookups on the IO dispatcher, while listener callbacks run back in the launched coroutine. For
 * each marker, onReportIdIsReadyToBeAdded fires before its descriptor is resolved and
 * onReportCanBeAddedToCluster fires on success. Failures are logged and skipped, and
 * onReportPinsReady fires once after the loop.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.actions

import androidx.lifecycle.LifecycleCoroutineScope

import app.crash.CrashReporter

import cl.lorviria.panicbuttonandroid.app.models.ReportWithPinDescriptor
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.PinDescriptorInfo
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.mappers.PinDescriptorInfoMappers
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.maps.GetReportPinsDelegate
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.maps.GetReportPinsListener
import cl.lorviria.shared.data.database.entities.reports.ReportMarkerData
import cl.lorviria.shared.data.database.entities.reports.ReportType
import cl.lorviria.shared.infrastructure.exceptions.InvalidAssetException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import result.Result

import timber.log.Timber

import java.util.concurrent.CancellationException

class GetReportPins(
	internal val reportsRepository: ReportsRepository,
	private val reportCategoryRepository: ReportCategoryRepository,
	private val delegate: GetReportPinsDelegate,
	private val reportSource: Source,
	private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
	private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
	private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
	private val crashTracker: CrashReporter = CrashReporter
) {
	/**
	 * Holds only the latest launch; a second invoke overwrites it without cancelling the earlier
	 * job, so cancel reaches just the newest one.
	 */
	private var currentMainJob: Job? = null

	/**
	 * A null descriptor becomes a Failure carrying InvalidAssetException with the type id and name
	 * as attributes; any exception from the delegate, cancellation included, is also returned as a
	 * Failure rather than thrown.
	 */
	private suspend fun findPinDescriptor(type: ReportType): Result<PinDescriptorInfo> =
		try {
			delegate.getPinDescriptor(type.pinName, type.viewData.color).let { pinDescriptorInfo ->
				if (pinDescriptorInfo == null) {
					Result.Failure(InvalidAssetException(
						"pinDescriptorInfo not found for report type",
						null,
						mapOf(
							"reportTypeId" to type.id,
							"reportTypeName" to type.name
						)
					))
				}
				else Result.Success(pinDescriptorInfo)
			}
		}
		catch (e: Exception) { Result.Failure(e) }

	private suspend fun getReportMarkerModelsBySource(source: Source) =
		withContext(defaultDispatcher) {
			when (source) {
				// SECURITY merges security and city reports into one list.
				Source.SECURITY -> reportsRepository.getSecurityAndCityReports()
				Source.MARKET -> reportsRepository.getMarketReports()
			}
		}

	private suspend fun getReportWithPinDescriptorBy(data: ReportMarkerData): Result<ReportWithPinDescriptor> {
		// A marker without a type fails here before the delegate is consulted.
		val reportType = data.reportType ?: return Result.Failure(IllegalArgumentException("null reportType"))

		return withContext(ioDispatcher) {
			findPinDescriptor(reportType)
		}.let { result ->
			when (result) {
				is Result.Success -> Result.Success(result.value.toReportWithPinDescriptor(data))
				is Result.Failure -> Result.Failure(result.throwable)
			}
		}
	}

	private suspend fun internalInvoke(listener: GetReportPinsListener) {
		getReportMarkerModelsBySource(reportSource).forEach { data ->
			setReportTypeIfIsMissingTo(data)

			// The delegate's added-id set is queried again for every marker, so ids already
			// present are skipped and never reach the listener twice through this check.
			if (data.isReportTypeInvalid || isReportMarkerAlreadyAdded(data.id)) return@forEach
			listener.onReportIdIsReadyToBeAdded(data.id)

			getReportWithPinDescriptorBy(data).let { result ->
				when (result) {
					is Result.Success -> listener.onReportCanBeAddedToCluster(result.value)
					is Result.Failure -> when (val throwable = result.throwable) {
						is CancellationException -> Timber.w(IllegalStateException("Error at findPinDescriptor | ${throwable.message}", throwable))
						is InvalidAssetException -> throwable.describeAttributes()?.let {
							crashTracker.recordWithLogs(throwable, *it.toTypedArray())
						}
						else -> crashTracker.logThrowable(throwable)
					}
				}
			}
		}

		// Called once after all markers are processed, even when the list is empty.
		listener.onReportPinsReady()
	}

	private fun isReportMarkerAlreadyAdded(id: Int) = delegate.getAddedReportIdSet().contains(id)

	private suspend fun setReportTypeIfIsMissingTo(data: ReportMarkerData) {
		// An existing type is kept; only a null one is looked up by the numeric type field.
		if (data.reportType != null) return

		data.reportType = try { reportCategoryRepository.getByIdAsync(data.type) }
							catch (e: Exception) {
								// Cancellation is rethrown so the coroutine stops; any other error
								// is reported and leaves the type null.
								when (e) {
									is CancellationException -> { Timber.w("getByIdAsync() task cancelled | ${e.message}"); throw e }
									else -> { crashTracker.logException(e); null }
								}
							}

		if (data.reportType == null) Timber.w(NullPointerException("Null report type for ReportMarker | id: ${data.id} | type: ${data.type}"))
	}

	private fun PinDescriptorInfo.toReportWithPinDescriptor(data: ReportMarkerData) =
		ReportWithPinDescriptor(
			report = data,
			markerAssetModel = with(PinDescriptorInfoMappers) { toImageModel() }
		)

	@JvmOverloads
	fun cancel(message: String? = null) {
		// When no job has been launched yet, only a warning is logged; a job that has already
		// completed is not affected by cancel.
		currentMainJob
			?.let {
				if (message != null) it.cancel(cause = CancellationException(message))
				else it.cancel()
			}
			?: Timber.w("Current main job is null. It could be because it was already cancelled.")
	}

	operator fun invoke(listener: GetReportPinsListener, lifecycleScope: LifecycleCoroutineScope) {
		// The job belongs to the lifecycle scope, so it is cancelled when that lifecycle is
		// destroyed.
		currentMainJob = lifecycleScope.launch(mainDispatcher) {
			internalInvoke(listener = listener)
		}
	}

	/**
	 * All three checks return false before the first invoke.
	 */
	fun isActive() = currentMainJob?.isActive ?: false
	fun isCancelled() = currentMainJob?.isCancelled ?: false
	fun isCompleted() = currentMainJob?.isCompleted ?: false

	operator fun invoke(listener: GetReportPinsListener) {
		// A fresh scope with no owner: this job ends only when it completes or when cancel is
		// called.
		currentMainJob = CoroutineScope(mainDispatcher).launch {
			internalInvoke(listener)
		}
	}

	companion object {
		private const val IS_DEBUG_SESSION = false
	}

	enum class Source { SECURITY, MARKET }
}
