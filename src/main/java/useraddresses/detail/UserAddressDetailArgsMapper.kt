/*
 * Puts the address id of the detail-screen arguments into a Bundle under a fixed string key.
 */
package useraddresses.detail

import android.os.Bundle
import androidx.core.os.bundleOf

internal object UserAddressDetailArgsMapper {
    fun UserAddressDetailFragmentArgs.toBundle(): Bundle = bundleOf("my_addresses.detail.args.address_id" to argAddressId)
}
