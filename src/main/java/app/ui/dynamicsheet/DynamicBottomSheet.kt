package app.ui.dynamicsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.extensions.AppIds
import app.ui.extensions.AppLayouts
import app.ui.extensions.AppStyles
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Wraps the given fragment in a bottom sheet; the fragment is only added once onViewCreated runs,
 * after showSheet. The defaults give the no-argument constructor that the fragment manager needs to
 * re-create the sheet; a re-created one shows the fragment its child fragment manager restored.
 */
internal class DynamicBottomSheet(private val fragmentManager: FragmentManager? = null, private val fragment: Fragment? = null) : BottomSheetDialogFragment() {

	override fun getTheme() = AppStyles.bottomSheetTheme

	fun dismissSheet() = dismiss()

	/**
	 * The tag identifies this sheet within fragmentManager, for lookups by tag.
	 */
	fun showSheet() = show(requireNotNull(fragmentManager), "SFDynamicModalBottomSheet")

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(
			AppLayouts.dynamicModalBottomSheet,
			container,
			true
		)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Child content is added only after the sheet's own view exists.
		super.onViewCreated(view, savedInstanceState)
		// Hosts the given fragment inside the sheet's container
		fragment?.let { childFragmentManager.beginTransaction().replace(AppIds.sheetContainer, it).commit() }
	}
}
