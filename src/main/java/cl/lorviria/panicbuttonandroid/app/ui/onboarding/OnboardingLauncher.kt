/*
 * Opens the onboarding activity for an OnboardingType and then finishes the calling activity, so
 * the caller leaves the back stack. Profile onboarding gets no extras. Community onboarding gets
 * the given uuid, which may be null, under the "uuid" extra.
 */
package cl.lorviria.panicbuttonandroid.app.ui.onboarding

import android.app.Activity
import android.content.Intent
import cl.lorviria.panicbuttonandroid.app.ui.onboarding.community.CommunityOnboardingActivity
import cl.lorviria.panicbuttonandroid.app.ui.onboarding.profile.ProfileOnboardingActivity

object OnboardingLauncher {

    private fun Activity.showOnboarding(type: OnboardingType, uuid: String? = null) {
        val intent = when (type) {
            OnboardingType.PROFILE -> {
                Intent(this, ProfileOnboardingActivity::class.java)
            }

            OnboardingType.COMMUNITY -> {
                Intent(this, CommunityOnboardingActivity::class.java).also {
                    it.putExtra("uuid", uuid)
                }
            }
        }

        startActivity(intent)
        finish()
    }

    fun showProfileOnboarding(activity: Activity) {
        activity.showOnboarding(OnboardingType.PROFILE)
    }

    fun showCommunityOnboarding(activity: Activity, uuid: String?) {
        activity.showOnboarding(OnboardingType.COMMUNITY, uuid)
    }
}
