/*
 * Gives typed access to the account settings screen: labels, the address and verification areas, a
 * list, a toolbar and three included sub-layouts wrapped in their own binding classes. inflate
 * builds the view tree from activity_account_settings and hands it to bind. bind looks up every
 * child in a fixed order and stops at the first one absent. The fields are final and set once in
 * the private constructor, so a binding always reflects the tree it was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class AccountSettingsBinding implements ViewBinding {
  /**
   * getRoot returns this with its concrete CoordinatorLayout type; bind casts the passed root to
   * this type, so a root of any other class throws ClassCastException after all lookups succeed.
   */
  private final CoordinatorLayout root;

  public final TextView accountControlLabel;

  public final TextView accountSettingLabel;

  public final RelativeLayout addressContent;

  public final TextView addressLabel;

  /**
   * deleteAccountItemView, itemAddress and itemNoAddress hold binding objects for included layouts
   * instead of single views, and the inner views are reached through their fields.
   */
  public final OptionItemBinding deleteAccountItemView;

  public final TextView footerText;

  public final AddressInfoBinding itemAddress;

  public final NoAddressLabelBinding itemNoAddress;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  public final RelativeLayout verificationLayout;

  public final TextView verifiedLabel;

  public final TextView verifyButton;

  private AccountSettingsBinding(CoordinatorLayout root, TextView accountControlLabel,
      TextView accountSettingLabel, RelativeLayout addressContent, TextView addressLabel,
      OptionItemBinding deleteAccountItemView, TextView footerText, AddressInfoBinding itemAddress,
      NoAddressLabelBinding itemNoAddress, RecyclerView recyclerView, Toolbar toolbar,
      RelativeLayout verificationLayout, TextView verifiedLabel, TextView verifyButton) {
    this.root = root;
    this.accountControlLabel = accountControlLabel;
    this.accountSettingLabel = accountSettingLabel;
    this.addressContent = addressContent;
    this.addressLabel = addressLabel;
    this.deleteAccountItemView = deleteAccountItemView;
    this.footerText = footerText;
    this.itemAddress = itemAddress;
    this.itemNoAddress = itemNoAddress;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.verificationLayout = verificationLayout;
    this.verifiedLabel = verifiedLabel;
    this.verifyButton = verifyButton;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  public static AccountSettingsBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it still names the view that was not
    // found; later lookups are skipped, so only the first gap is reported.
    missingId: {
      id = R.id.accountControlLabel;
      TextView accountControlLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountControlLabel == null) {
        break missingId;
      }

      id = R.id.accountSettingLabel;
      TextView accountSettingLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingLabel == null) {
        break missingId;
      }

      id = R.id.addressContent;
      RelativeLayout addressContent = ViewBindings.findChildViewById(rootView, id);
      if (addressContent == null) {
        break missingId;
      }

      id = R.id.addressLabel;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.deleteAccountItemView;
      // This is found as a plain View because it is only the root of an included layout; the
      // nested bind below checks its inner views, and any exception it throws leaves this method
      // directly instead of going through the message built at the end.
      View deleteAccountItemView = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountItemView == null) {
        break missingId;
      }
      OptionItemBinding binding_deleteAccountItemView = OptionItemBinding.bind(deleteAccountItemView);

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.itemAddress;
      View itemAddress = ViewBindings.findChildViewById(rootView, id);
      if (itemAddress == null) {
        break missingId;
      }
      AddressInfoBinding binding_itemAddress = AddressInfoBinding.bind(itemAddress);

      id = R.id.itemNoAddress;
      View itemNoAddress = ViewBindings.findChildViewById(rootView, id);
      if (itemNoAddress == null) {
        break missingId;
      }
      NoAddressLabelBinding binding_itemNoAddress = NoAddressLabelBinding.bind(itemNoAddress);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.verificationLayout;
      RelativeLayout verificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (verificationLayout == null) {
        break missingId;
      }

      id = R.id.verifiedLabel;
      TextView verifiedLabel = ViewBindings.findChildViewById(rootView, id);
      if (verifiedLabel == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      TextView verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      // This is reached only when all thirteen lookups succeeded. The arguments must follow
      // constructor order, and since several neighbours share the TextView type, a swap would
      // still compile and bind the wrong views.
      return new AccountSettingsBinding((CoordinatorLayout) rootView, accountControlLabel,
          accountSettingLabel, addressContent, addressLabel, binding_deleteAccountItemView,
          footerText, binding_itemAddress, binding_itemNoAddress, recyclerView, toolbar,
          verificationLayout, verifiedLabel, verifyButton);
    }
    // getResourceName gives the full package:type/entry form, so the message ends in id/footerText
    // when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AccountSettingsBinding inflate(LayoutInflater inflater) {
    // With no parent, layout params declared on the XML root are not resolved, and the caller
    // places the returned root itself.
    return inflate(inflater, null, false);
  }

  public static AccountSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the root's layout params are generated against it
    // while inflate still returns the new root for bind; the manual addView then attaches it on
    // request.
    View root = inflater.inflate(R.layout.activity_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
