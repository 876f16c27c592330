/*
 * Binds the settings screen inside a RelativeLayout root. Five of its rows are wrapped in
 * ArrowIconLabelBinding objects. A FrameLayout item and the logout and version texts are kept as
 * plain views. inflate builds the tree and hands the root to bind. bind looks up all eight
 * children in a fixed order, wraps the five rows as soon as each is found, and only then builds
 * the holder. A single missing child makes bind throw, so no half-built binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class SettingsBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a nested binding. The row view found by id is reached only through this object.
   */
  @NonNull
  public final ArrowIconLabelBinding accountItem;

  /**
   * Unlike the five row fields, this one is a plain FrameLayout with no nested binding around it.
   */
  @NonNull
  public final FrameLayout godModeItem;

  @NonNull
  public final TextView logout;

  /**
   * mapVisualizationItem, notificationsItem, privacyPolicyItem, reportSettingsItem and
   * termsAndConditionsItem all follow the accountItem pattern: find by id, then wrap with
   * ArrowIconLabelBinding.bind.
   */
  @NonNull
  public final ArrowIconLabelBinding mapVisualizationItem;

  @NonNull
  public final ArrowIconLabelBinding notificationsItem;

  @NonNull
  public final ArrowIconLabelBinding privacyPolicyItem;

  @NonNull
  public final ArrowIconLabelBinding reportSettingsItem;

  @NonNull
  public final ArrowIconLabelBinding termsAndConditionsItem;

  @NonNull
  public final TextView version;

  private SettingsBinding2(@NonNull RelativeLayout rootView, @NonNull ArrowIconLabelBinding accountItem,
      @NonNull FrameLayout godModeItem, @NonNull TextView logout,
      @NonNull ArrowIconLabelBinding mapVisualizationItem,
      @NonNull ArrowIconLabelBinding notificationsItem,
      @NonNull ArrowIconLabelBinding privacyPolicyItem,
      @NonNull ArrowIconLabelBinding reportSettingsItem,
      @NonNull ArrowIconLabelBinding termsAndConditionsItem, @NonNull TextView version) {
    this.rootView = rootView;
    this.accountItem = accountItem;
    this.godModeItem = godModeItem;
    this.logout = logout;
    this.mapVisualizationItem = mapVisualizationItem;
    this.notificationsItem = notificationsItem;
    this.privacyPolicyItem = privacyPolicyItem;
    this.reportSettingsItem = reportSettingsItem;
    this.termsAndConditionsItem = termsAndConditionsItem;
    this.version = version;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets the inflater return the layout root itself. The later addView needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id goes into the error below.
    int id;
    // The order is accountItem, godModeItem, logout, the four remaining rows, then version.
    // Example: if notificationsItem and version are both absent, the first four lookups pass and
    // the break comes at notificationsItem. The error names notificationsItem, and version is
    // never checked.
    missingId: {
      id = R.id.accountItem;
      // Row children are fetched as plain View, because their type is left to the nested binding.
      View accountItem = ViewBindings.findChildViewById(rootView, id);
      if (accountItem == null) {
        break missingId;
      }
      // Each nested bind runs before the next lookup. If it throws, the exception leaves this
      // method directly, and the children after it are never checked.
      ArrowIconLabelBinding binding_accountItem = ArrowIconLabelBinding.bind(accountItem);

      id = R.id.godModeItem;
      FrameLayout godModeItem = ViewBindings.findChildViewById(rootView, id);
      if (godModeItem == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.mapVisualizationItem;
      View mapVisualizationItem = ViewBindings.findChildViewById(rootView, id);
      if (mapVisualizationItem == null) {
        break missingId;
      }
      ArrowIconLabelBinding binding_mapVisualizationItem = ArrowIconLabelBinding.bind(mapVisualizationItem);

      id = R.id.notificationsItem;
      View notificationsItem = ViewBindings.findChildViewById(rootView, id);
      if (notificationsItem == null) {
        break missingId;
      }
      ArrowIconLabelBinding binding_notificationsItem = ArrowIconLabelBinding.bind(notificationsItem);

      id = R.id.privacyPolicyItem;
      View privacyPolicyItem = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyItem == null) {
        break missingId;
      }
      ArrowIconLabelBinding binding_privacyPolicyItem = ArrowIconLabelBinding.bind(privacyPolicyItem);

      id = R.id.reportSettingsItem;
      View reportSettingsItem = ViewBindings.findChildViewById(rootView, id);
      if (reportSettingsItem == null) {
        break missingId;
      }
      ArrowIconLabelBinding binding_reportSettingsItem = ArrowIconLabelBinding.bind(reportSettingsItem);

      id = R.id.termsAndConditionsItem;
      View termsAndConditionsItem = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsItem == null) {
        break missingId;
      }
      ArrowIconLabelBinding binding_termsAndConditionsItem = ArrowIconLabelBinding.bind(termsAndConditionsItem);

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after every lookup and nested bind succeeds. A
      // root of another type then throws ClassCastException.
      return new SettingsBinding2((RelativeLayout) rootView, binding_accountItem, godModeItem, logout,
          binding_mapVisualizationItem, binding_notificationsItem, binding_privacyPolicyItem,
          binding_reportSettingsItem, binding_termsAndConditionsItem, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
