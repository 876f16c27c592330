/*
 * Holds typed references to the views of the feedback fragment layout: a comment input, five
 * emotion images and a body text under a LinearLayout root. inflate builds the view tree from that
 * layout and hands it to bind. bind looks up each child by id in a fixed order and either returns
 * a binding holding all seven children or throws on the first one it cannot find. The fields are
 * set once in the private constructor, so a binding keeps pointing at the tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.google.android.material.textfield.TextInputEditText;

public final class FeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText commentEditText;

  @NonNull
  public final ImageView emotionIcon1;

  @NonNull
  public final ImageView emotionIcon2;

  @NonNull
  public final ImageView emotionIcon3;

  @NonNull
  public final ImageView emotionIcon4;

  @NonNull
  public final ImageView emotionIcon5;

  @NonNull
  public final TextView feedbackBodyText;

  private FeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText commentEditText, @NonNull ImageView emotionIcon1,
      @NonNull ImageView emotionIcon2, @NonNull ImageView emotionIcon3,
      @NonNull ImageView emotionIcon4, @NonNull ImageView emotionIcon5,
      @NonNull TextView feedbackBodyText) {
    this.rootView = rootView;
    this.commentEditText = commentEditText;
    this.emotionIcon1 = emotionIcon1;
    this.emotionIcon2 = emotionIcon2;
    this.emotionIcon3 = emotionIcon3;
    this.emotionIcon4 = emotionIcon4;
    this.emotionIcon5 = emotionIcon5;
    this.feedbackBodyText = feedbackBodyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToParent false, so parent only supplies layout parameters to
   * the root; the root is then added by hand when asked. When attachToParent is true, parent must
   * be non-null, because addView is called on it directly.
   */
  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so the code after the block reports the first missing view. For example, if
    // image_view_emotion_3 is absent, the message names that id and the remaining two lookups are
    // skipped.
    missingId: {
      id = R.id.edit_text_comment;
      TextInputEditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.image_view_emotion_1;
      ImageView emotionIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (emotionIcon1 == null) {
        break missingId;
      }

      id = R.id.image_view_emotion_2;
      ImageView emotionIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (emotionIcon2 == null) {
        break missingId;
      }

      id = R.id.image_view_emotion_3;
      ImageView emotionIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (emotionIcon3 == null) {
        break missingId;
      }

      id = R.id.image_view_emotion_4;
      ImageView emotionIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (emotionIcon4 == null) {
        break missingId;
      }

      id = R.id.image_view_emotion_5;
      ImageView emotionIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (emotionIcon5 == null) {
        break missingId;
      }

      id = R.id.text_view_feedback_body;
      TextView feedbackBodyText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBodyText == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. Any other root type fails here with
      // a ClassCastException rather than with the missing-view message.
      return new FeedbackBinding((LinearLayout) rootView, commentEditText, emotionIcon1,
          emotionIcon2, emotionIcon3, emotionIcon4, emotionIcon5, feedbackBodyText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception text
    // names the layout child rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
