/*
 * Hosts a paged onboarding flow whose content subclasses supply through four abstract setters that
 * onCreate calls. A ViewPager2 shows one fragment per step, and dots mark the current page. One
 * action button moves to the next page, or runs the subclass action on the last page. The button
 * text and dots are refreshed after each page change, back press and state restore.
 */
package cl.lorviria.panicbuttonandroid.app.ui.onboarding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import cl.lorviria.panicbuttonandroid.app.ui.custom.SSOnboardingDot
import app.ui.binding.OnboardingBaseBinding
import app.util.hide
import app.util.show

abstract class OnboardingBaseActivity : AppCompatActivity() {

    private lateinit var binding: OnboardingBaseBinding
    /**
     * Page count: actionButtonTexts and stepsFragments need at least this many entries, or
     * indexing by page throws.
     */
    protected var steps = 1
    protected lateinit var action: () -> Unit
    protected lateinit var actionButtonTexts: List<String>
    protected lateinit var stepsFragments: List<Fragment>

    protected abstract fun setSteps()
    protected abstract fun setActionButtonTexts()
    protected abstract fun setStepsFragments()
    protected abstract fun setAction()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingBaseBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // The setters must run before bindViews, which reads steps and the button texts, and
        // through the adapter the fragments.
        setSteps()
        setActionButtonTexts()
        setStepsFragments()
        setAction()

        bindViews()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // ViewPager2 restores its own page, but bindViews set the text and dots for page 0, so
        // they are synced again here.
        updateUIForCurrentItem()
    }

    private fun bindViews() {
        binding.viewPager.apply {
            adapter = OnboardingAdapter(this@OnboardingBaseActivity)
            // Swiping is off, so pages change only through the action button and back.
            isUserInputEnabled = false
        }

        if (steps > 1) {
            binding.dotsLayout.show()
            binding.dotsLayout.removeAllViews()
            (0 until steps).forEach { index ->
                binding.dotsLayout.addView(SSOnboardingDot(this).apply {
                    setDotColor(index == 0)
                })
            }
        } else {
            binding.dotsLayout.hide()
        }

        binding.actionButton.text = actionButtonTexts[0]
        binding.actionButton.setOnClickListener {
            // With steps = 3, taps on pages 0 and 1 move forward, and a tap on page 2 runs action.
            if (currentItem < steps - 1) {
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
                updateUIForCurrentItem()
            } else {
                action()
            }
        }
    }

    private val currentItem: Int
        get() = binding.viewPager.currentItem

    private fun updateUIForCurrentItem() {
        binding.actionButton.text = actionButtonTexts[currentItem]

        // Each child is cast to SSOnboardingDot, so dotsLayout must hold only dots.
        binding.dotsLayout.children.forEachIndexed { index, view ->
            (view as SSOnboardingDot).setDotColor(index == currentItem)
        }
    }

    private inner class OnboardingAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int = steps

        override fun createFragment(position: Int): Fragment {
            return stepsFragments[position]
        }

    }

    override fun onBackPressed() {
        // On the first page the default back handling runs; on any later page it moves back one
        // page.
        if (currentItem == 0) {
            super.onBackPressed()
        } else {
            binding.viewPager.currentItem = binding.viewPager.currentItem - 1
            updateUIForCurrentItem()
        }
    }
}
