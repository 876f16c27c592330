/*
 * Gives typed access to the report type chooser, a FrameLayout holding one RecyclerView. inflate
 * builds the tree and hands it to bind, which finds the list by id or throws, naming the missing
 * id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the fragment_report_choose_type layout, whose root is a FrameLayout.
 */
public final class ReportChooseTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView reportsView;

  private ReportChooseTypeBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView reportsView) {
    this.rootView = rootView;
    this.reportsView = reportsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportChooseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; the parent only supplies layout params, and addView below
    // attaches the root when attachToParent is true.
    final View root = inflater.inflate(R.layout.fragment_report_choose_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportChooseTypeBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so any failure names the reportsView id, which is resolved to its
    // full resource name below.
    missingId: {
      id = R.id.reportsView;
      RecyclerView reportsView = ViewBindings.findChildViewById(rootView, id);
      if (reportsView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new ReportChooseTypeBinding((FrameLayout) rootView, reportsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
