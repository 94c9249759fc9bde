/*
 * Binds the smart_show_choose_list_dialog layout: a LinearLayout root holding a title, a list, a
 * body wrapper, a separator and cancel and confirm buttons. inflate builds the view tree and hands
 * it to bind. bind looks up each child by id in a fixed order and stores the result in final
 * fields, so callers reach the views without findViewById. If a required child is absent, bind
 * stops with a NullPointerException naming the first missing id.
 */
package com.coder.vincent.smart_dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coder.vincent.smart_dialog.R;

public final class SmartShowChooseListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View separatorBetweenBtn;

  @NonNull
  public final FrameLayout smartShowDialogBodyWrapper;

  @NonNull
  public final TextView smartShowDialogCancelBtn;

  @NonNull
  public final TextView smartShowDialogConfirmBtn;

  @NonNull
  public final TextView smartShowDialogTitleView;

  /**
   * This view is looked up last in bind, so its absence is reported only when the five earlier
   * lookups all succeeded.
   */
  @NonNull
  public final ListView smartShowListView;

  private SmartShowChooseListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull View separatorBetweenBtn, @NonNull FrameLayout smartShowDialogBodyWrapper,
      @NonNull TextView smartShowDialogCancelBtn, @NonNull TextView smartShowDialogConfirmBtn,
      @NonNull TextView smartShowDialogTitleView, @NonNull ListView smartShowListView) {
    this.rootView = rootView;
    this.separatorBetweenBtn = separatorBetweenBtn;
    this.smartShowDialogBodyWrapper = smartShowDialogBodyWrapper;
    this.smartShowDialogCancelBtn = smartShowDialogCancelBtn;
    this.smartShowDialogConfirmBtn = smartShowDialogConfirmBtn;
    this.smartShowDialogTitleView = smartShowDialogTitleView;
    this.smartShowListView = smartShowListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartShowChooseListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartShowChooseListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand only when asked. parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.smart_show_choose_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartShowChooseListDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that was not
    // found, and control falls to the error path below. The return inside the block runs only when
    // all six views are found.
    missingId: {
      id = R.id.separator_between_btn;
      // findChildViewById returns null rather than throwing when no view with the id exists, which
      // is what the null checks rely on.
      View separatorBetweenBtn = ViewBindings.findChildViewById(rootView, id);
      if (separatorBetweenBtn == null) {
        break missingId;
      }

      id = R.id.smart_show_dialog_body_wrapper;
      FrameLayout smartShowDialogBodyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (smartShowDialogBodyWrapper == null) {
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

      id = R.id.smart_show_dialog_title_view;
      TextView smartShowDialogTitleView = ViewBindings.findChildViewById(rootView, id);
      if (smartShowDialogTitleView == null) {
        break missingId;
      }

      id = R.id.smart_show_list_view;
      ListView smartShowListView = ViewBindings.findChildViewById(rootView, id);
      if (smartShowListView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new SmartShowChooseListDialogBinding((LinearLayout) rootView, separatorBetweenBtn,
          smartShowDialogBodyWrapper, smartShowDialogCancelBtn, smartShowDialogConfirmBtn,
          smartShowDialogTitleView, smartShowListView);
    }
    // Turns the numeric id into its full resource name. For example, if the confirm button was
    // missing, the message ends in id/smart_show_dialog_confirm_btn, because that id was assigned
    // just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
