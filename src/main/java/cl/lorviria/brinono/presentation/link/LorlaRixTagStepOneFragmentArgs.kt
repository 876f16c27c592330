/*
 * Carries the step-one navigation arguments: toBundle writes both keys, and fromBundle reads them
 * back and throws IllegalArgumentException when either key is absent.
 */
package cl.lorviria.brinono.presentation.link

import android.os.Bundle
import androidx.navigation.NavArgs

data class LorlaRixTagStepOneFragmentArgs(
  val argLinkTagUuid: String,
  val argSource: String?,
) : NavArgs {

  fun toBundle(): Bundle {
    return Bundle().also {
      it.putString("argLinkTagUuid", argLinkTagUuid)
      it.putString("argSource", argSource)
    }
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LorlaRixTagStepOneFragmentArgs {
      bundle.classLoader = LorlaRixTagStepOneFragmentArgs::class.java.classLoader
      val __argLinkTagUuid: String
      // argLinkTagUuid must be present and non-null; a key stored with a null value also throws.
      if (bundle.containsKey("argLinkTagUuid")) {
        __argLinkTagUuid = bundle.getString("argLinkTagUuid") ?: throw IllegalArgumentException("Argument \"argLinkTagUuid\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"argLinkTagUuid\" is missing and does not have an android:defaultValue")
      }
      val argSource: String?
      if (bundle.containsKey("argSource")) {
        argSource = bundle.getString("argSource")
      } else {
        throw IllegalArgumentException("Required argument \"argSource\" is missing and does not have an android:defaultValue")
      }
      return LorlaRixTagStepOneFragmentArgs(__argLinkTagUuid, argSource)
    }
  }
}
