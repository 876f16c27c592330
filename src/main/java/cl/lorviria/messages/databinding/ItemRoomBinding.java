/*
 * Maps the four child views of an inflated item_room layout onto typed fields, so a room row can
 * be filled without repeated lookups. inflate always inflates detached, adds the root to the
 * parent itself when asked, then hands the view to bind. bind looks each child up by id in a fixed
 * order and builds the binding only when all four are found; otherwise it throws, naming the first
 * missing id.
 */
package cl.lorviria.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.avatar.SFAvatarView;

/**
 * Binds the views of the item_room layout, whose root is a LinearLayout.
 */
public final class ItemRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SFAvatarView avatarView;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TextView unreadCount;

  private ItemRoomBinding(@NonNull LinearLayout rootView, @NonNull SFAvatarView avatarView, @NonNull TextView lastMessage, @NonNull TextView roomName, @NonNull TextView unreadCount) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.lastMessage = lastMessage;
    this.roomName = roomName;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated root rather than the parent, which
    // bind needs. When attachToParent is true, parent must be non-null or addView throws.
    final View root = inflater.inflate(R.layout.item_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break at the first child not found. id then still holds that
    // child's id, which the lines after the block turn into the exception message.
    missingId: {
      id = R.id.avatarView;
      SFAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.lastMessage;
      TextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.roomName;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.unreadCount;
      TextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      // The cast requires the root of item_room to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemRoomBinding((LinearLayout) rootView, avatarView, lastMessage, roomName, unreadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
