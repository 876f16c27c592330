/*
 * Inflates the message list layout and exposes its list container, RecyclerView, progress bar,
 * empty-state container and scroll button. inflate can add the new root to a parent. bind looks up
 * the five children by id in that order and throws for the first one not found.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cl.lorviria.messages.presentation.components.ScrollButtonView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.ScreenIdRes;
import res.ScreenLayoutRes;

public final class MessageListBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout; bind casts the given root to it, which throws for any other view
   * type.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout listContainer;

  public final RecyclerView recyclerView;

  public final ProgressBar progressBar;

  public final FrameLayout emptyContainer;

  public final ScrollButtonView scrollButton;

  private MessageListBinding(ConstraintLayout rootView,
      FrameLayout listContainer, RecyclerView recyclerView,
      ProgressBar progressBar, FrameLayout emptyContainer,
      ScrollButtonView scrollButton) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.emptyContainer = emptyContainer;
    this.scrollButton = scrollButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MessageListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false uses parent only for layout params. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(ScreenLayoutRes.screen_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MessageListBinding bind(View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // On a failed lookup id still holds that view's id, so the message below names listContainer
    // before recyclerView, and so on down to scrollButton.
    missingId: {
      id = ScreenIdRes.listContainer;
      FrameLayout listContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = ScreenIdRes.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ScreenIdRes.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ScreenIdRes.emptyContainer;
      FrameLayout emptyContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = ScreenIdRes.scrollButton;
      ScrollButtonView scrollButton = (ScrollButtonView) ViewBindings.findChildViewById(rootView, id);
      if (scrollButton == null) {
        break missingId;
      }

      return new MessageListBinding((ConstraintLayout) rootView, listContainer, recyclerView,
          progressBar, emptyContainer, scrollButton);
    }
    // Names the missing view's id resource; getResourceName itself throws if the id has no
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
