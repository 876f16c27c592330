/*
 * Decides once, when it is constructed, what the host activity should show, using the navigation
 * target and benefits arguments in the saved state. Missing or unparseable input is reported to
 * the crash reporter and turned into CloseOnFatalError. A parsed benefits target records its
 * navigation type and posts NavigateToBenefits. Effects go out as events on a LiveData that the
 * activity observes.
 */
package cl.lorviria.subscriptions.core.host.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cl.lorviria.subscriptions.core.host.presentation.SubscriptionHostViewEffect.CloseOnFatalError
import cl.lorviria.subscriptions.core.host.presentation.SubscriptionHostViewEffect.NavigateToBenefits
import app.crash.CrashReporter
import app.events.Event
import app.subscription2.BenefitsLauncher
import app.subscription2.HostTarget
import app.subscriptions.host.SubscriptionNavigationArgs
import app.ui.util.LiveDataUtils

class SubscriptionHostViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val crashTracker: CrashReporter
) : ViewModel() {

    private val _navigationViewEffect = MutableLiveData<Event<SubscriptionHostViewEffect>>()
    val navigationViewEffect: LiveData<Event<SubscriptionHostViewEffect>> =
        _navigationViewEffect

    /**
     * Set only when the benefits arguments parse successfully; the activity reads it in finish to
     * decide whether to close a popup.
     */
    var currentNavigationType: BenefitsLauncher.NavigationType? = null
        private set

    /**
     * Because this runs in init, the arguments are parsed once per view model instance rather than
     * on every activity recreation.
     */
    init {
        triggerInitialNavigationViewEffect()
    }

    private fun triggerInitialNavigationViewEffect() {
        val nav = with(SubscriptionNavigationArgs) { savedStateHandle.getSubscriptionTarget() }
        if (nav == null) {
            // No navigation target in the host arguments
            val missingArguments = IllegalArgumentException("Missing navigation target")
            crashTracker.logException(missingArguments)
            LiveDataUtils.postEvent(_navigationViewEffect, CloseOnFatalError(missingArguments))
            return
        }

        // Targets other than BENEFITS post no effect, so the activity stays open and empty.
        when (nav) {
            HostTarget.BENEFITS -> {
                // Any exception thrown while parsing becomes a CloseOnFatalError instead of
                // crashing view model creation.
                runCatching {
                    with(SubscriptionNavigationArgs) { savedStateHandle.parseBenefitsArgs() }
                }.fold(
                    onFailure = { error ->
                        crashTracker.logThrowable(error)
                        LiveDataUtils.postEvent(_navigationViewEffect, CloseOnFatalError(error))
                    },
                    onSuccess = { benefitsArgs ->
                        currentNavigationType = benefitsArgs.navigationType
                        LiveDataUtils.postEvent(
                            _navigationViewEffect,
                            NavigateToBenefits(
                                benefitsArgs.subscriptionId,
                                benefitsArgs.navigationType
                            )
                        )
                    }
                )
            }

            else -> {}
        }
    }
}
