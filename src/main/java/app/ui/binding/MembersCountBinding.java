/*
 * Binds a members-count layout whose RelativeLayout root contains a count container, three
 * circular cover images from the CircleImageView library, a RelativeLayout paired with the
 * container and with each cover, and the count text. bind casts the root first, then looks up nine
 * required children in declaration order. It leaves the labeled block at the first absent child
 * and throws a NullPointerException carrying that child's resource name. The root is stored both
 * as the private root returned by getRoot and as the public contentRoot, so the two are the same
 * object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MembersCountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Filled with the root view itself, not found by id.
   */
  @NonNull
  public final RelativeLayout contentRoot;

  @NonNull
  public final RelativeLayout countContainer;

  @NonNull
  public final RelativeLayout countContainerShadow;

  /**
   * Declared as CircleImageView, so the view with this id must be that class or a subclass. The
   * generic findChildViewById result is assigned with an implicit cast, and a mismatch surfaces as
   * ClassCastException.
   */
  @NonNull
  public final CircleImageView cover1;

  @NonNull
  public final RelativeLayout cover1Shadow;

  @NonNull
  public final CircleImageView cover2;

  @NonNull
  public final RelativeLayout cover2Shadow;

  @NonNull
  public final CircleImageView cover3;

  @NonNull
  public final RelativeLayout cover3Shadow;

  @NonNull
  public final TextView membersCount;

  private MembersCountBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout contentRoot,
      @NonNull RelativeLayout countContainer, @NonNull RelativeLayout countContainerShadow,
      @NonNull CircleImageView cover1, @NonNull RelativeLayout cover1Shadow,
      @NonNull CircleImageView cover2, @NonNull RelativeLayout cover2Shadow,
      @NonNull CircleImageView cover3, @NonNull RelativeLayout cover3Shadow,
      @NonNull TextView membersCount) {
    this.root = root;
    this.contentRoot = contentRoot;
    this.countContainer = countContainer;
    this.countContainerShadow = countContainerShadow;
    this.cover1 = cover1;
    this.cover1Shadow = cover1Shadow;
    this.cover2 = cover2;
    this.cover2Shadow = cover2Shadow;
    this.cover3 = cover3;
    this.cover3Shadow = cover3Shadow;
    this.membersCount = membersCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MembersCountBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException rather than a missing-view error.
    RelativeLayout contentRoot = (RelativeLayout) rootView;

    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Ids here are snake_case, such as count_container, while fields are camelCase; the
      // exception message shows the resource entry name, not the field name.
      id = R.id.count_container;
      RelativeLayout countContainer = ViewBindings.findChildViewById(rootView, id);
      if (countContainer == null) {
        break missingId;
      }

      id = R.id.count_container_shadow;
      RelativeLayout countContainerShadow = ViewBindings.findChildViewById(rootView, id);
      if (countContainerShadow == null) {
        break missingId;
      }

      id = R.id.cover1;
      CircleImageView cover1 = ViewBindings.findChildViewById(rootView, id);
      if (cover1 == null) {
        break missingId;
      }

      id = R.id.cover1_shadow;
      RelativeLayout cover1Shadow = ViewBindings.findChildViewById(rootView, id);
      if (cover1Shadow == null) {
        break missingId;
      }

      id = R.id.cover2;
      CircleImageView cover2 = ViewBindings.findChildViewById(rootView, id);
      if (cover2 == null) {
        break missingId;
      }

      id = R.id.cover2_shadow;
      RelativeLayout cover2Shadow = ViewBindings.findChildViewById(rootView, id);
      if (cover2Shadow == null) {
        break missingId;
      }

      id = R.id.cover3;
      CircleImageView cover3 = ViewBindings.findChildViewById(rootView, id);
      if (cover3 == null) {
        break missingId;
      }

      id = R.id.cover3_shadow;
      RelativeLayout cover3Shadow = ViewBindings.findChildViewById(rootView, id);
      if (cover3Shadow == null) {
        break missingId;
      }

      id = R.id.members_count;
      TextView membersCount = ViewBindings.findChildViewById(rootView, id);
      if (membersCount == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, which puts each cover before its
      // shadow layout. Swapping two RelativeLayout arguments would still compile but would
      // misassign the fields.
      return new MembersCountBinding(contentRoot, contentRoot, countContainer, countContainerShadow, cover1, cover1Shadow, cover2, cover2Shadow, cover3, cover3Shadow, membersCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
