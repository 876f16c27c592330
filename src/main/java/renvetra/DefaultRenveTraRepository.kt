/*
 * Acknowledges a RenveTra execution in one of two ways: right away through the API data source, or
 * by handing the execution id to a worker that enqueues the acknowledgement.
 */
package renvetra

import cl.lorviria.renvetra.domain.exceptions.RenveTraException
import result.Result
import result.flatMap
import app.renvetra.ApiRenveTraDataSource
import spamalertdomain.RenveTraRepository
import spamalertworkers.EnqueueAcknowledgeRenveTraWorker

internal class DefaultRenveTraRepository(
	private val apiDataSource: ApiRenveTraDataSource,
	private val enqueueAcknowledgeRenveTraWorker: EnqueueAcknowledgeRenveTraWorker,
) : RenveTraRepository {

	override suspend fun acknowledgeBy(executionId: String): Result<Unit> {
		// A call that returns but whose dto reports isSuccessful as false is still turned into a
		// failure with a generic message.
		return apiDataSource.acknowledgeBy(executionId).flatMap { dto ->
			if (dto.isSuccessful) Result.Success(Unit)
			else Result.Failure(RenveTraException("API response is unsuccessful, unknown reason"))
		}
	}

	override fun enqueueAcknowledge(executionId: String): Result<Unit> {
		return enqueueAcknowledgeRenveTraWorker.enqueueAcknowledge(executionId)
	}
}
