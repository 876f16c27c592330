/*
 * Holds the title, subtitle and image resource for one onboarding page. It converts these to and
 * from a Bundle under the KEY_ constants, so a page can travel in fragment arguments.
 */
package cl.lorviria.panicbuttonandroid.app.ui.onboarding

import android.os.Bundle
import androidx.core.os.bundleOf

data class OnboardingStepData(
    val title: String,
    val subtitle: String,
    val imageRes: Int
) {
    companion object {
        const val KEY_TITLE = "onboarding_title"
        const val KEY_SUBTITLE = "onboarding_subtitle"
        const val KEY_IMAGE_RES = "onboarding_imageres"

        fun fromBundle(bundle: Bundle?): OnboardingStepData? {
            if (bundle == null) return null

            val title = bundle.getString(KEY_TITLE) ?: return null
            val subTitle = bundle.getString(KEY_SUBTITLE) ?: return null
            // -1 marks a missing image, so a stored -1 also gives null, as do a null bundle and a
            // missing string.
            val imageRes = bundle.getInt(KEY_IMAGE_RES, -1)
            return if (imageRes != -1) OnboardingStepData(title, subTitle, imageRes) else null
        }
    }

    fun toBundle(): Bundle {
        return bundleOf(
            KEY_TITLE to title,
            KEY_SUBTITLE to subtitle,
            KEY_IMAGE_RES to imageRes
        )
    }
}
