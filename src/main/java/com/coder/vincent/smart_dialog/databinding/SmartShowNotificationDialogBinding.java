/*
 * Ties the views of the smart_show_notification_dialog layout to fields: a title, a message and a
 * single confirm button. inflate builds the layout and passes its root to bind. bind requires all
 * three TextViews under that root before it calls the private constructor, and throws at the first
 * one missing, naming it by its resource name.
 */
package com.coder.vincent.smart_dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coder.vincent.smart_dialog.R;

public final class SmartShowNotificationDialogBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so this field is only set when the layout's top view is
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView smartShowDialogConfirmBtn;

  @NonNull
  public final TextView smartShowDialogMessageView;

  @NonNull
  public final TextView smartShowDialogTitleView;

  private SmartShowNotificationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView smartShowDialogConfirmBtn, @NonNull TextView smartShowDialogMessageView,
      @NonNull TextView smartShowDialogTitleView) {
    this.rootView = rootView;
    this.smartShowDialogConfirmBtn = smartShowDialogConfirmBtn;
    this.smartShowDialogMessageView = smartShowDialogMessageView;
    this.smartShowDialogTitleView = smartShowDialogTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartShowNotificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no layout params from the XML until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartShowNotificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root is returned; when attachToParent is true, the parent
    // must be non-null for the addView step.
    View root = inflater.inflate(R.layout.smart_show_notification_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The confirm button is checked first, then the message and then the title, so that order
   * decides which id is reported when several are missing.
   */
  @NonNull
  public static SmartShowNotificationDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break exits this labelled block with id set to the view that was not found; success
    // returns from inside it.
    missingId: {
      id = R.id.smart_show_dialog_confirm_btn;
      TextView smartShowDialogConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (smartShowDialogConfirmBtn == null) {
        break missingId;
      }

      id = R.id.smart_show_dialog_message_view;
      TextView smartShowDialogMessageView = ViewBindings.findChildViewById(rootView, id);
      if (smartShowDialogMessageView == null) {
        break missingId;
      }

      id = R.id.smart_show_dialog_title_view;
      TextView smartShowDialogTitleView = ViewBindings.findChildViewById(rootView, id);
      if (smartShowDialogTitleView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new SmartShowNotificationDialogBinding((LinearLayout) rootView,
          smartShowDialogConfirmBtn, smartShowDialogMessageView, smartShowDialogTitleView);
    }
    // For example, a layout without smart_show_dialog_message_view fails at the second lookup, and
    // the message names that id in its full resource-name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
