/*
 * View binding for the report-settings row layout: a ConstraintLayout root with an icon ImageView
 * and summary and title TextViews. inflate creates the layout unattached, adds it to the parent on
 * request and passes it to bind. bind finds the three children in turn and throws, naming the
 * first one missing.
 */
package settingsbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the item_report_settings_setting layout, whose root is a ConstraintLayout.
 */
public final class SettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView reportSettingsIconView;

  @NonNull
  public final TextView reportSettingsSummaryView;

  @NonNull
  public final TextView reportSettingsTitleView;

  private SettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView reportSettingsIconView, @NonNull TextView reportSettingsSummaryView, @NonNull TextView reportSettingsTitleView) {
    this.rootView = rootView;
    this.reportSettingsIconView = reportSettingsIconView;
    this.reportSettingsSummaryView = reportSettingsSummaryView;
    this.reportSettingsTitleView = reportSettingsTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; the one-argument inflate passes null
    // and false.
    final View root = inflater.inflate(R.layout.item_report_settings_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, and lookups stop at the first miss. After a break, id
    // names the failed view. Example: icon and summary are found but the title is missing, so the
    // message names reportSettingsTitleView.
    missingId: {
      id = R.id.reportSettingsIconView;
      ImageView reportSettingsIconView = ViewBindings.findChildViewById(rootView, id);
      if (reportSettingsIconView == null) {
        break missingId;
      }

      id = R.id.reportSettingsSummaryView;
      TextView reportSettingsSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (reportSettingsSummaryView == null) {
        break missingId;
      }

      id = R.id.reportSettingsTitleView;
      TextView reportSettingsTitleView = ViewBindings.findChildViewById(rootView, id);
      if (reportSettingsTitleView == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast assumes the layout root is a
      // ConstraintLayout.
      return new SettingBinding((ConstraintLayout) rootView, reportSettingsIconView, reportSettingsSummaryView, reportSettingsTitleView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
