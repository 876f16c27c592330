/*
 * Holds typed references to the views of the comment list-item layout, so callers reach them
 * without repeated lookups. inflate builds the layout's view tree and hands its root to bind. bind
 * looks up each required child by id, wraps two nested children in their own binding objects, and
 * passes everything to the private constructor. The object only keeps references and never
 * searches again, so it is usable for as long as that view tree is. bind throws instead of
 * returning a binding with a missing child, so every field is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class ListItemCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentLayout;

  /**
   * This field is a binding, not a view: bind finds the child by id, passes it to
   * SimpleTextBinding.bind, and keeps the returned object, so the child itself is reached only
   * through that binding.
   */
  @NonNull
  public final SimpleTextBinding doubleTapHint;

  @NonNull
  public final TextView itemTextViewContent;

  /**
   * This field is built the same way as doubleTapHint, from the child found by id and passed to
   * LikeCountBinding.bind.
   */
  @NonNull
  public final LikeCountBinding likeLayout;

  @NonNull
  public final RelativeLayout notSent;

  @NonNull
  public final ImageView notSentIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout uploading;

  private ListItemCommentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentLayout, @NonNull SimpleTextBinding doubleTapHint,
      @NonNull TextView itemTextViewContent, @NonNull LikeCountBinding likeLayout,
      @NonNull RelativeLayout notSent, @NonNull ImageView notSentIcon, @NonNull ProgressBar progress,
      @NonNull LinearLayout uploading) {
    this.rootView = rootView;
    this.commentLayout = commentLayout;
    this.doubleTapHint = doubleTapHint;
    this.itemTextViewContent = itemTextViewContent;
    this.likeLayout = likeLayout;
    this.notSent = notSent;
    this.notSentIcon = notSentIcon;
    this.progress = progress;
    this.uploading = uploading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the layout's own root instead
    // of parent, while parent still shapes the root's layout params. Attaching by hand afterwards
    // gives the same tree and hands bind the right view. When attachToParent is true, parent must
    // not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCommentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id goes into the error below.
    int id;
    // Each break leaves this labeled block and falls through to the throw, with id still holding
    // the lookup that failed. Only the return at the end of the block avoids the throw. Example:
    // if like_layout is absent, the four lookups before it succeed, id is R.id.like_layout at the
    // break, and the message ends with that resource's name.
    missingId: {
      id = R.id.comment_layout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.double_tap_hint;
      View doubleTapHint = ViewBindings.findChildViewById(rootView, id);
      if (doubleTapHint == null) {
        break missingId;
      }
      // If SimpleTextBinding.bind throws, the exception leaves this method directly and does not
      // get this method's missing-view message.
      SimpleTextBinding binding_doubleTapHint = SimpleTextBinding.bind(doubleTapHint);

      id = R.id.item_text_view_content;
      TextView itemTextViewContent = ViewBindings.findChildViewById(rootView, id);
      if (itemTextViewContent == null) {
        break missingId;
      }

      id = R.id.like_layout;
      View likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }
      LikeCountBinding binding_likeLayout = LikeCountBinding.bind(likeLayout);

      id = R.id.not_sent;
      RelativeLayout notSent = ViewBindings.findChildViewById(rootView, id);
      if (notSent == null) {
        break missingId;
      }

      id = R.id.not_sent_icon;
      ImageView notSentIcon = ViewBindings.findChildViewById(rootView, id);
      if (notSentIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.uploading;
      LinearLayout uploading = ViewBindings.findChildViewById(rootView, id);
      if (uploading == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a LinearLayout. It runs
      // only after all eight children have been found.
      return new ListItemCommentBinding((LinearLayout) rootView, commentLayout, binding_doubleTapHint,
          itemTextViewContent, binding_likeLayout, notSent, notSentIcon, progress, uploading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
