/*
 * Shows one onboarding page built from OnboardingStepData held in the fragment arguments.
 * newInstance writes the data into the arguments. After the view is created, setup reads the data
 * back, styles the title and fills in the subtitle and image. If the arguments are missing or
 * incomplete, it logs an exception and leaves the views as inflated.
 */
package cl.lorviria.panicbuttonandroid.app.ui.onboarding

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.crash.CrashReporter
import app.ui.binding.OnboardingBaseBinding2

class OnboardingBaseFragment : Fragment() {

    private var _binding: OnboardingBaseBinding2? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(data: OnboardingStepData): OnboardingBaseFragment {
            return OnboardingBaseFragment().apply {
                arguments = data.toBundle()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OnboardingBaseBinding2.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so this fragment stops holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    // The text after the first line break is shown in the highlight color
    private fun applyFormatToTitle(title: String){
        // The title must contain a line break. For "Welcome\nto the app", "Welcome" stays plain
        // and "to the app" gets the color span; text after a second break is not appended.
        val importantPart = title.split("\n")
        val spannableText = SpannableStringBuilder()
            .append(importantPart[0])
            .append("\n")
        val color = Color.parseColor("#F54286")
        val importantTextColor = ForegroundColorSpan(color)

        val start = spannableText.length
        spannableText.append(importantPart[1])
        // INCLUSIVE_EXCLUSIVE extends the span to text inserted at its start but not at its end.
        spannableText.setSpan(
            importantTextColor,
            start,
            spannableText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.titleText.text =spannableText
    }

    private fun setup() {
        val data = OnboardingStepData.fromBundle(arguments) ?: run {
            CrashReporter.logException(NullPointerException("Null onboarding data"))
            return
        }
        applyFormatToTitle(data.title)
        binding.subtitleText.text = data.subtitle
        binding.image.setImageResource(data.imageRes)
    }
}
