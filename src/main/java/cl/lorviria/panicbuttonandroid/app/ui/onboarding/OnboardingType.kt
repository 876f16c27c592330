/*
 * Chooses which onboarding activity OnboardingLauncher opens: profile or community.
 */
package cl.lorviria.panicbuttonandroid.app.ui.onboarding

enum class OnboardingType {
    PROFILE,
    COMMUNITY
}
