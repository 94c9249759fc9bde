/*
 * Binds the smart_show_ensure_dialog layout: a LinearLayout root with title and message text
 * views, cancel, confirm and delayed-confirm buttons, and a separator between the buttons. inflate
 * builds the views and delegates to bind. bind resolves every child by id in a fixed order and
 * stores them in final fields. Binding succeeds only if all six children exist. Otherwise a
 * NullPointerException names the first id found missing.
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

public final class SmartShowEnsureDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View separatorBetweenBtn;

  @NonNull
  public final TextView smartShowDialogCancelBtn;

  @NonNull
  public final TextView smartShowDialogConfirmBtn;

  /**
   * A separate TextView from smartShowDialogConfirmBtn, so both confirm buttons are required in
   * the layout and bound independently.
   */
  @NonNull
  public final TextView smartShowDialogConfirmDelayBtn;

  @NonNull
  public final TextView smartShowDialogMessageView;

  @NonNull
  public final TextView smartShowDialogTitleView;

  private SmartShowEnsureDialogBinding(@NonNull LinearLayout rootView,
      @NonNull View separatorBetweenBtn, @NonNull TextView smartShowDialogCancelBtn,
      @NonNull TextView smartShowDialogConfirmBtn,
      @NonNull TextView smartShowDialogConfirmDelayBtn,
      @NonNull TextView smartShowDialogMessageView, @NonNull TextView smartShowDialogTitleView) {
    this.rootView = rootView;
    this.separatorBetweenBtn = separatorBetweenBtn;
    this.smartShowDialogCancelBtn = smartShowDialogCancelBtn;
    this.smartShowDialogConfirmBtn = smartShowDialogConfirmBtn;
    this.smartShowDialogConfirmDelayBtn = smartShowDialogConfirmDelayBtn;
    this.smartShowDialogMessageView = smartShowDialogMessageView;
    this.smartShowDialogTitleView = smartShowDialogTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartShowEnsureDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartShowEnsureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added manually only when attachToParent is true. That
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.smart_show_ensure_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartShowEnsureDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Each null lookup breaks out of this block with id still set to the id that failed, so
    // control reaches the error code below. Only when all six lookups succeed is the binding
    // returned from inside the block.
    missingId: {
      id = R.id.separator_between_btn;
      View separatorBetweenBtn = ViewBindings.findChildViewById(rootView, id);
      if (separatorBetweenBtn == null) {
        break missingId;
      }

      id = R.id.smart_show_dialog_cancel_btn;
      TextView smartShowDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (smartShowDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.smart_show_dialog_confirm_btn;
      TextView smartShowDialogConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (smartShowDialogConfirmBtn == null) {
        break missingId;
      }

      // Checked fourth. A layout lacking this view but having the three before it is reported as
      // missing smart_show_dialog_confirm_delay_btn.
      id = R.id.smart_show_dialog_confirm_delay_btn;
      TextView smartShowDialogConfirmDelayBtn = ViewBindings.findChildViewById(rootView, id);
      if (smartShowDialogConfirmDelayBtn == null) {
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

      // The root cast requires the layout root to be a LinearLayout. Otherwise it throws
      // ClassCastException.
      return new SmartShowEnsureDialogBinding((LinearLayout) rootView, separatorBetweenBtn,
          smartShowDialogCancelBtn, smartShowDialogConfirmBtn, smartShowDialogConfirmDelayBtn,
          smartShowDialogMessageView, smartShowDialogTitleView);
    }
    // getResourceName maps the failing numeric id to its package:id/name form, which is added to
    // the exception message. For example, a missing title view yields a message ending in
    // id/smart_show_dialog_title_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
