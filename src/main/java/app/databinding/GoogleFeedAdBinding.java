/*
 * Wraps an inflated google_feed_ad layout, giving typed access to its NativeAdView root and six ad
 * child views, including a call-to-action Button that the compact variant lacks. Inflation and
 * binding are split: inflate builds the view tree and always hands it to bind, which looks up each
 * child once and returns a complete binding or throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Binds the views of the google_feed_ad layout, whose root is a NativeAdView.
 */
public final class GoogleFeedAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final AdChoicesView adChoicesView;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final Button callToActionView;

  @NonNull
  public final TextView headlineView;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final ImageView optionsView;

  /**
   * Private: instances come only from bind, after all six children were found, so every field is
   * non-null.
   */
  private GoogleFeedAdBinding(@NonNull NativeAdView rootView, @NonNull AdChoicesView adChoicesView, @NonNull TextView bodyView, @NonNull Button callToActionView, @NonNull TextView headlineView, @NonNull MediaView mediaView, @NonNull ImageView optionsView) {
    this.rootView = rootView;
    this.adChoicesView = adChoicesView;
    this.bodyView = bodyView;
    this.callToActionView = callToActionView;
    this.headlineView = headlineView;
    this.mediaView = mediaView;
    this.optionsView = optionsView;
  }

  /**
   * Narrowed to NativeAdView, so the ad root needs no cast at the call site.
   */
  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleFeedAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleFeedAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, not the parent; the optional attach
    // follows by hand.
    final View root = inflater.inflate(R.layout.google_feed_ad, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true ends in NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleFeedAdBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first view not found; because id is assigned
    // before each lookup, the code after the block reports exactly that one, e.g. a missing
    // callToActionView is named even if later views are missing too.
    missingId: {
      id = R.id.adChoicesView;
      AdChoicesView adChoicesView = ViewBindings.findChildViewById(rootView, id);
      if (adChoicesView == null) {
        break missingId;
      }

      id = R.id.bodyView;
      TextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.callToActionView;
      Button callToActionView = ViewBindings.findChildViewById(rootView, id);
      if (callToActionView == null) {
        break missingId;
      }

      id = R.id.headlineView;
      TextView headlineView = ViewBindings.findChildViewById(rootView, id);
      if (headlineView == null) {
        break missingId;
      }

      id = R.id.mediaView;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.optionsView;
      ImageView optionsView = ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      // A root of any type other than NativeAdView makes this cast throw ClassCastException.
      return new GoogleFeedAdBinding((NativeAdView) rootView, adChoicesView, bodyView, callToActionView, headlineView, mediaView, optionsView);
    }
    // Converts the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
