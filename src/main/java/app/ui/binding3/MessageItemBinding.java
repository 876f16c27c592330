/*
 * Inflates the message row layout and holds typed references to its nine child views: an avatar, a
 * gap view, two guidelines, a content layout and four text views. The root is a ConstraintLayout.
 * bind checks the children in declaration order and stops at the first missing one, so a call
 * yields either a binding with every field non-null or an exception.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import cl.lorviria.messages.presentation.components.AvatarView;
import cl.lorviria.messages.presentation.components.GapView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.ScreenIdRes;
import res.ScreenLayoutRes;

public final class MessageItemBinding implements ViewBinding {
  /**
   * Root of the inflated row, returned by getRoot.
   */
  private final ConstraintLayout rootView;

  public final AvatarView avatarView;

  public final GapView gapView;

  public final Guideline topGuideline;

  public final Guideline bottomGuideline;

  public final ConstraintLayout contentLayout;

  public final TextView nameText;

  public final TextView timeText;

  public final TextView statusText;

  public final TextView bodyText;

  /**
   * Only bind constructs this, after every view has been found.
   */
  private MessageItemBinding(ConstraintLayout rootView, AvatarView avatarView,
      GapView gapView, Guideline topGuideline, Guideline bottomGuideline,
      ConstraintLayout contentLayout, TextView nameText,
      TextView timeText, TextView statusText, TextView bodyText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.gapView = gapView;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.bodyText = bodyText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MessageItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Adding to parent happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(ScreenLayoutRes.screen_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MessageItemBinding bind(View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Checks run in this order: avatarView, gapView, topGuideline, bottomGuideline, contentLayout,
    // nameText, timeText, statusText, bodyText. id keeps the one being checked, so if timeText and
    // bodyText are both missing, the message names timeText.
    missingId: {
      id = ScreenIdRes.avatarView;
      AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ScreenIdRes.gapView;
      GapView gapView = (GapView) ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = ScreenIdRes.topGuideline;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = ScreenIdRes.bottomGuideline;
      Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = ScreenIdRes.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ScreenIdRes.nameText;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ScreenIdRes.timeText;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ScreenIdRes.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ScreenIdRes.bodyText;
      TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new MessageItemBinding((ConstraintLayout) rootView, avatarView, gapView, topGuideline,
          bottomGuideline, contentLayout, nameText, timeText, statusText, bodyText);
    }
    // Only the first missing view is reported; views after it in the order are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
