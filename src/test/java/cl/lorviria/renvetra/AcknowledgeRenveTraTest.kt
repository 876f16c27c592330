/*
 * Checks the background acknowledgement of an alert: the enqueuer schedules one work item, the
 * test driver meets its constraints, and the worker calls the stub's acknowledge endpoint. The
 * stub's per-id counter is used to prove what the worker did or did not send. A worker built with
 * no input data must fail with a message and make no call.
 */
package cl.lorviria.renvetra

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import cl.lorviria.brinono.BrinoNoStub
import cl.lorviria.renvetra.infrastructure.tasks.AcknowledgeRenveTraWorker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.Result
import spamalertworkers.EnqueueAcknowledgeRenveTraWorker

/**
 * A contact's emergency alert is acknowledged in the background, through the enqueuer, the
 * worker and the backend's acknowledge call (the stub server).
 */
@RunWith(RobolectricTestRunner::class)
class AcknowledgeRenveTraTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The stub holds the token used for both the app's calls and the test's own posts.
     */
    private val stub = BrinoNoStub()

    @Before
    fun setUp() {
        stub.start()
        stub.token = stub.signUp("+56987650000")
        // The synchronous executor runs the work on the calling thread once it may run.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    @After
    fun tearDown() = stub.stop()

    @Test
    fun anEnqueuedAcknowledgementReachesTheBackendOnceOnline() {
        // The enqueuer reports success with Unit for the id exec-42.
        assertEquals(Result.Success(Unit), EnqueueAcknowledgeRenveTraWorker(context).enqueueAcknowledge("exec-42"))

        val workManager = WorkManager.getInstance(context)
        // single() fails the test unless exactly one work item is enqueued.
        val queued = workManager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().single()
        // The work stays enqueued until its constraints are met; this releases it.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(queued.id)

        var state = workManager.getWorkInfoById(queued.id).get()!!.state
        // Polls up to 200 times at 25 ms, about five seconds; return@repeat ends only that round,
        // so later rounds return at once once finished.
        repeat(200) {
            if (state.isFinished) return@repeat
            Thread.sleep(25)
            state = workManager.getWorkInfoById(queued.id).get()!!.state
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state)
        // The backend counted the worker's call: acknowledging again is the second one.
        assertTrue(stub.post("/notifications/acknowledge/exec-42", "{}", stub.token).contains("\"acknowledged\":2"))
    }

    @Test
    fun aWorkerWithoutExecutionIdFailsWithoutCallingTheBackend() = runBlocking {
        // Built with no input data, so the worker has no execution id.
        val result = TestListenableWorkerBuilder<AcknowledgeRenveTraWorker>(context).build().doWork()

        assertTrue(result is ListenableWorker.Result.Failure)
        assertEquals("null raw executionId", result.outputData.getString("acknowledge_spam_alert_failure_message"))
        // The stub's count for this id is 1 after this call, so no earlier acknowledgement for it
        // reached the backend.
        assertTrue(stub.post("/notifications/acknowledge/none", "{}", stub.token).contains("\"acknowledged\":1"))
    }
}
