/*
 * Binds the scanner screen layout to typed references for its barcode view, root layout and
 * toolbar. inflate builds the layout unattached, adds it to the parent itself when asked, then
 * passes the root to bind. bind looks up each required child by id and throws with the id's
 * resource name if one is absent.
 */
package app.scanner.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.scanner.resources.ScannerLayoutIds;
import app.scanner.resources.ScannerViewIds;

public final class ScannerScreenBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final DecoratedBarcodeView barcodeView;

  public final ConstraintLayout mainContent;

  public final MaterialToolbar toolbar;

  private ScannerScreenBinding(ConstraintLayout rootView,
      DecoratedBarcodeView barcodeView, ConstraintLayout mainContent,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ScannerScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScannerScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ScannerLayoutIds.scannerScreen, parent, false);
    // parent must be non-null when attachToParent is true; inflating unattached first means bind
    // receives the layout's own root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScannerScreenBinding bind(View rootView) {
    int id;
    missingId: {
      id = ScannerViewIds.barcodeView;
      DecoratedBarcodeView barcodeView = (DecoratedBarcodeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      // The root doubles as mainContent. This cast runs only after the barcode view is found, so
      // when that view is missing, a wrong root type still yields the missing-id error.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = ScannerViewIds.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ScannerScreenBinding(mainContent, barcodeView, mainContent,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
