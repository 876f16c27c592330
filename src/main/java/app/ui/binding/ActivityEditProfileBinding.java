/*
 * Looks up the views of the edit-profile layout once and keeps them as final fields, so callers
 * reach them without repeated findViewById calls. Control runs from inflate to bind to the private
 * constructor. inflate builds the tree from R.layout.activity_edit_profile. bind finds each
 * required child by ID and wraps the four title-subtitle rows in ItemTitleSubtitleBinding. The
 * constructor only stores what bind found. If a required view is absent, bind throws instead of
 * returning a partial object, so every field is non-null once an instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import cl.lorviria.panicbuttonandroid.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ItemTitleSubtitleBinding accountLayout;

  @NonNull
  public final SwitchCompat allowMessagesRequestsSwitch;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ItemTitleSubtitleBinding biographyLayout;

  @NonNull
  public final TextView cameraIcon;

  @NonNull
  public final TextView changePhotoLabel;

  @NonNull
  public final ItemTitleSubtitleBinding nameLayout;

  @NonNull
  public final TextView profileType;

  @NonNull
  public final TextView profileTypeDisclaimer;

  @NonNull
  public final TextView profileTypeLabel;

  @NonNull
  public final SwitchCompat profileTypeSwitch;

  @NonNull
  public final TextView requestMessagesPreferenceDisclaimer;

  @NonNull
  public final TextView requestMessagesPreferenceLabel;

  @NonNull
  public final TextView requestMessagesPreferenceSubtitle;

  /**
   * The seven separators each have their own ID and all are required, so removing one from the
   * layout makes bind throw.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final View separator4;

  @NonNull
  public final View separator5;

  @NonNull
  public final View separator6;

  @NonNull
  public final View separator7;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ItemTitleSubtitleBinding usernameLayout;

  /**
   * Only reached from bind after every lookup has succeeded, so it stores the arguments without
   * further checks.
   */
  private ActivityEditProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemTitleSubtitleBinding accountLayout,
      @NonNull SwitchCompat allowMessagesRequestsSwitch, @NonNull CircleImageView avatarImage,
      @NonNull ItemTitleSubtitleBinding biographyLayout, @NonNull TextView cameraIcon,
      @NonNull TextView changePhotoLabel, @NonNull ItemTitleSubtitleBinding nameLayout,
      @NonNull TextView profileType, @NonNull TextView profileTypeDisclaimer,
      @NonNull TextView profileTypeLabel, @NonNull SwitchCompat profileTypeSwitch,
      @NonNull TextView requestMessagesPreferenceDisclaimer,
      @NonNull TextView requestMessagesPreferenceLabel,
      @NonNull TextView requestMessagesPreferenceSubtitle, @NonNull View separator1,
      @NonNull View separator2, @NonNull View separator3, @NonNull View separator4,
      @NonNull View separator5, @NonNull View separator6, @NonNull View separator7,
      @NonNull Toolbar toolbar, @NonNull ItemTitleSubtitleBinding usernameLayout) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.allowMessagesRequestsSwitch = allowMessagesRequestsSwitch;
    this.avatarImage = avatarImage;
    this.biographyLayout = biographyLayout;
    this.cameraIcon = cameraIcon;
    this.changePhotoLabel = changePhotoLabel;
    this.nameLayout = nameLayout;
    this.profileType = profileType;
    this.profileTypeDisclaimer = profileTypeDisclaimer;
    this.profileTypeLabel = profileTypeLabel;
    this.profileTypeSwitch = profileTypeSwitch;
    this.requestMessagesPreferenceDisclaimer = requestMessagesPreferenceDisclaimer;
    this.requestMessagesPreferenceLabel = requestMessagesPreferenceLabel;
    this.requestMessagesPreferenceSubtitle = requestMessagesPreferenceSubtitle;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.separator4 = separator4;
    this.separator5 = separator5;
    this.separator6 = separator6;
    this.separator7 = separator7;
    this.toolbar = toolbar;
    this.usernameLayout = usernameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because inflate with true returns the parent instead of
    // the new root, and bind needs the new root. The parent, when given, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that is reported below.
    int id;
    // Labeled block. Any break jumps past the return to the throw below, while finishing every
    // lookup returns from inside the block.
    missingId: {
      id = R.AppViewIds.accountLayout;
      View accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }
      // The row is wrapped right after its own lookup, before the remaining IDs are checked.
      ItemTitleSubtitleBinding binding_accountLayout = ItemTitleSubtitleBinding.bind(accountLayout);

      id = R.AppViewIds.allowMessagesRequestsSwitch;
      // findChildViewById returns null when no view has this ID. A view with this ID but a type
      // other than SwitchCompat fails at this assignment with ClassCastException.
      SwitchCompat allowMessagesRequestsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowMessagesRequestsSwitch == null) {
        break missingId;
      }

      id = R.AppViewIds.avatar;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.AppViewIds.biographyLayout;
      View biographyLayout = ViewBindings.findChildViewById(rootView, id);
      if (biographyLayout == null) {
        break missingId;
      }
      ItemTitleSubtitleBinding binding_biographyLayout = ItemTitleSubtitleBinding.bind(biographyLayout);

      id = R.AppViewIds.cameraIcon;
      TextView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.AppViewIds.changePhotoLabel;
      TextView changePhotoLabel = ViewBindings.findChildViewById(rootView, id);
      if (changePhotoLabel == null) {
        break missingId;
      }

      id = R.AppViewIds.nameLayout;
      View nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }
      ItemTitleSubtitleBinding binding_nameLayout = ItemTitleSubtitleBinding.bind(nameLayout);

      id = R.AppViewIds.profileType;
      TextView profileType = ViewBindings.findChildViewById(rootView, id);
      if (profileType == null) {
        break missingId;
      }

      id = R.AppViewIds.profileTypeDisclaimer;
      TextView profileTypeDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (profileTypeDisclaimer == null) {
        break missingId;
      }

      id = R.AppViewIds.profileTypeLabel;
      TextView profileTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileTypeLabel == null) {
        break missingId;
      }

      id = R.AppViewIds.profileTypeSwitch;
      SwitchCompat profileTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profileTypeSwitch == null) {
        break missingId;
      }

      id = R.AppViewIds.requestMessagesPreferenceDisclaimer;
      TextView requestMessagesPreferenceDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (requestMessagesPreferenceDisclaimer == null) {
        break missingId;
      }

      id = R.AppViewIds.requestMessagesPreferenceLabel;
      TextView requestMessagesPreferenceLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestMessagesPreferenceLabel == null) {
        break missingId;
      }

      id = R.AppViewIds.requestMessagesPreferenceSubtitle;
      TextView requestMessagesPreferenceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (requestMessagesPreferenceSubtitle == null) {
        break missingId;
      }

      id = R.AppViewIds.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.AppViewIds.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.AppViewIds.separator3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.AppViewIds.separator4;
      View separator4 = ViewBindings.findChildViewById(rootView, id);
      if (separator4 == null) {
        break missingId;
      }

      id = R.AppViewIds.separator5;
      View separator5 = ViewBindings.findChildViewById(rootView, id);
      if (separator5 == null) {
        break missingId;
      }

      id = R.AppViewIds.separator6;
      View separator6 = ViewBindings.findChildViewById(rootView, id);
      if (separator6 == null) {
        break missingId;
      }

      id = R.AppViewIds.separator7;
      View separator7 = ViewBindings.findChildViewById(rootView, id);
      if (separator7 == null) {
        break missingId;
      }

      id = R.AppViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.AppViewIds.usernameLayout;
      View usernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameLayout == null) {
        break missingId;
      }
      ItemTitleSubtitleBinding binding_usernameLayout = ItemTitleSubtitleBinding.bind(usernameLayout);

      // The arguments must follow the constructor's parameter order. Many share a type (ten
      // TextView, seven View, four ItemTitleSubtitleBinding), so a swapped pair would compile and
      // bind the wrong views.
      return new ActivityEditProfileBinding((RelativeLayout) rootView, binding_accountLayout,
          allowMessagesRequestsSwitch, avatarImage, binding_biographyLayout, cameraIcon,
          changePhotoLabel, binding_nameLayout, profileType, profileTypeDisclaimer,
          profileTypeLabel, profileTypeSwitch, requestMessagesPreferenceDisclaimer,
          requestMessagesPreferenceLabel, requestMessagesPreferenceSubtitle, separator1, separator2,
          separator3, separator4, separator5, separator6, separator7, toolbar,
          binding_usernameLayout);
    }
    // getResourceName gives a name of the form package:type/entry, which is easier to trace than
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // This is the only exception raised for a missing view, so callers that want to handle the
    // case must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
