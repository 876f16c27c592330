/*
 * Builds a HandleReportEmbedCode for a lifecycle owner. It wires the use case to the repository
 * from RepositoryProvider and passes the Analytics and CrashReporter objects. Each call makes a
 * new handler, so the stored embed code is not shared between handlers.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.embedcode

import androidx.lifecycle.LifecycleOwner
import analytics.Analytics
import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.GetReportEmbedCode

object HandleReportEmbedCodeFactory {
    @JvmStatic
    fun provide(lifecycleOwner: LifecycleOwner) = HandleReportEmbedCode(
        lifecycleOwner = lifecycleOwner,
        getReportEmbedCode = GetReportEmbedCode(RepositoryProvider.provideReportEmbedCodeRepository()),
        analytics = ReportEmbedCodeAnalytics(analytics = Analytics),
        crashTracker = CrashReporter
    )
}
