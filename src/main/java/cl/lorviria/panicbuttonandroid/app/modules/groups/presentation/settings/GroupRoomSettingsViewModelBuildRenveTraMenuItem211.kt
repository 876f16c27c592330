package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import app.crash.CrashReporter
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Reference to [CrashReporter.log], used as error callback.
 */
class GroupRoomSettingsViewModelBuildRenveTraMenuItem211(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        CrashReporter::class.java,
        "log",
        "log(Ljava/lang/Throwable;)V",
        0
    ), (Throwable) -> Unit {

    /**
     * The receiver given to the constructor is not used, because CrashReporter.log is called
     * directly with the throwable.
     */
    override fun invoke(p0: Throwable) {
        CrashReporter.log(p0)
    }
}
