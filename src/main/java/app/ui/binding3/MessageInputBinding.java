/*
 * Inflates the message input layout, a ConstraintLayout holding an input field and a send icon,
 * and exposes both as typed fields. inflate can attach the new view to a parent. bind finds each
 * child by id, input field first, and throws naming the first one missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cl.lorviria.messages.presentation.components.internal.MessageInputFieldView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.ScreenIdRes;
import res.ScreenLayoutRes;

public final class MessageInputBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MessageInputFieldView inputField;

  public final AppCompatImageView sendIcon;

  private MessageInputBinding(ConstraintLayout rootView,
      MessageInputFieldView inputField, AppCompatImageView sendIcon) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.sendIcon = sendIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MessageInputBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent shape the layout params, and attaching
    // is done below by addView. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(ScreenLayoutRes.screen_message_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MessageInputBinding bind(View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ScreenIdRes.inputField;
      MessageInputFieldView inputField = (MessageInputFieldView) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ScreenIdRes.sendIcon;
      AppCompatImageView sendIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws.
      return new MessageInputBinding((ConstraintLayout) rootView, inputField, sendIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
