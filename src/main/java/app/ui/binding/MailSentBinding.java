/*
 * Binds the views of the mail-sent activity layout: a toolbar, a title and description, an image,
 * a button for opening email, and a resend text. inflate builds the tree itself; its one-argument
 * form uses no parent and attaches nothing. bind works on an existing root: it casts the root
 * first, then requires six children by id and packs them with the root into an immutable holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class MailSentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object that getRoot returns. bind fills it by casting the root, not by an id
   * lookup, so it can never be reported missing.
   */
  @NonNull
  public final CoordinatorLayout rootContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView mailbox;

  @NonNull
  public final AppCompatButton openEmail;

  @NonNull
  public final TextView textViewResend;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private MailSentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout rootContainer, @NonNull TextView description,
      @NonNull ImageView mailbox, @NonNull AppCompatButton openEmail,
      @NonNull TextView textViewResend, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.description = description;
    this.mailbox = mailbox;
    this.openEmail = openEmail;
    this.textViewResend = textViewResend;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailSentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any ViewGroup. Passing
    // false for attachToParent keeps the null parent from ever reaching addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailSentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes the inflater return the layout root itself. Attaching happens by hand
    // afterwards, and only then must parent be non-null.
    View root = inflater.inflate(R.layout.activity_mail_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailSentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id goes into the error below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException before a missing child could be reported.
      CoordinatorLayout rootContainer = (CoordinatorLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.mailbox;
      ImageView mailbox = ViewBindings.findChildViewById(rootView, id);
      if (mailbox == null) {
        break missingId;
      }

      id = R.id.open_email;
      AppCompatButton openEmail = ViewBindings.findChildViewById(rootView, id);
      if (openEmail == null) {
        break missingId;
      }

      id = R.id.text_view_resend;
      TextView textViewResend = ViewBindings.findChildViewById(rootView, id);
      if (textViewResend == null) {
        break missingId;
      }

      // The title id comes from another module's R class. The lookup works the same way, and if it
      // fails, getResourceName resolves and reports that id.
      id = cl.lorviria.shared.data.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new MailSentBinding((CoordinatorLayout) rootView, rootContainer, description, mailbox,
          openEmail, textViewResend, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
