/*
 * Ties the views of the smart_show_input_num layout to typed fields, so callers can reach the
 * title, the input box, the unit labels, the error tip line and both buttons without looking them
 * up again. Either inflate method builds the view tree from that layout and passes its root to
 * bind. bind finds each required child by id in a fixed order, and only then calls the private
 * constructor. If any of those ids is missing, bind throws instead of returning a partly filled
 * object, so every public field is set once and is never null.
 */
package com.coder.vincent.smart_dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coder.vincent.smart_dialog.R;

public final class SmartShowInputNumBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the given root to LinearLayout, so a
   * root of any other type fails with ClassCastException before the constructor runs.
   */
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

  @NonNull
  public final TextView smartShowErrorTip;

  @NonNull
  public final LinearLayout smartShowErrorTipLine;

  @NonNull
  public final EditText smartShowInputEdt;

  /**
   * The unit text and its two parentheses are three separate TextViews, and bind requires each of
   * them.
   */
  @NonNull
  public final TextView smartShowNumUnit;

  @NonNull
  public final TextView smartShowNumUnitLeftParentheses;

  @NonNull
  public final TextView smartShowNumUnitRightParentheses;

  /**
   * Private, so instances come only from bind, which has already found every view; the references
   * are stored as given, with no further checks.
   */
  private SmartShowInputNumBinding(@NonNull LinearLayout rootView,
      @NonNull View separatorBetweenBtn, @NonNull FrameLayout smartShowDialogBodyWrapper,
      @NonNull TextView smartShowDialogCancelBtn, @NonNull TextView smartShowDialogConfirmBtn,
      @NonNull TextView smartShowDialogTitleView, @NonNull TextView smartShowErrorTip,
      @NonNull LinearLayout smartShowErrorTipLine, @NonNull EditText smartShowInputEdt,
      @NonNull TextView smartShowNumUnit, @NonNull TextView smartShowNumUnitLeftParentheses,
      @NonNull TextView smartShowNumUnitRightParentheses) {
    this.rootView = rootView;
    this.separatorBetweenBtn = separatorBetweenBtn;
    this.smartShowDialogBodyWrapper = smartShowDialogBodyWrapper;
    this.smartShowDialogCancelBtn = smartShowDialogCancelBtn;
    this.smartShowDialogConfirmBtn = smartShowDialogConfirmBtn;
    this.smartShowDialogTitleView = smartShowDialogTitleView;
    this.smartShowErrorTip = smartShowErrorTip;
    this.smartShowErrorTipLine = smartShowErrorTipLine;
    this.smartShowInputEdt = smartShowInputEdt;
    this.smartShowNumUnit = smartShowNumUnit;
    this.smartShowNumUnitLeftParentheses = smartShowNumUnitLeftParentheses;
    this.smartShowNumUnitRightParentheses = smartShowNumUnitRightParentheses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartShowInputNumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutInflater creates no parent layout params for the root and the
    // root's layout_ attributes from the XML are not applied; the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartShowInputNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so LayoutInflater returns the
    // layout's own root rather than the parent; the parent is still used to build layout params
    // for that root. Otherwise bind would receive the parent and search under it.
    View root = inflater.inflate(R.layout.smart_show_input_num, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView with ViewBindings.findChildViewById and reports only the first missing
   * view, in the order of the lookups that follow.
   */
  @NonNull
  public static SmartShowInputNumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id it was
    // searching for, and the only return is inside the block, so reaching the lines after it
    // always means a view was missing. The label and the String below share a name, but Java keeps
    // labels and variables apart.
    missingId: {
      id = R.id.separator_between_btn;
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

      id = R.id.smart_show_error_tip;
      TextView smartShowErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (smartShowErrorTip == null) {
        break missingId;
      }

      id = R.id.smart_show_error_tip_line;
      LinearLayout smartShowErrorTipLine = ViewBindings.findChildViewById(rootView, id);
      if (smartShowErrorTipLine == null) {
        break missingId;
      }

      id = R.id.smart_show_input_edt;
      EditText smartShowInputEdt = ViewBindings.findChildViewById(rootView, id);
      if (smartShowInputEdt == null) {
        break missingId;
      }

      id = R.id.smart_show_num_unit;
      TextView smartShowNumUnit = ViewBindings.findChildViewById(rootView, id);
      if (smartShowNumUnit == null) {
        break missingId;
      }

      id = R.id.smart_show_num_unit_left_parentheses;
      TextView smartShowNumUnitLeftParentheses = ViewBindings.findChildViewById(rootView, id);
      if (smartShowNumUnitLeftParentheses == null) {
        break missingId;
      }

      id = R.id.smart_show_num_unit_right_parentheses;
      TextView smartShowNumUnitRightParentheses = ViewBindings.findChildViewById(rootView, id);
      if (smartShowNumUnitRightParentheses == null) {
        break missingId;
      }

      // All eleven children were found at this point, so the constructor receives only non-null
      // views.
      return new SmartShowInputNumBinding((LinearLayout) rootView, separatorBetweenBtn,
          smartShowDialogBodyWrapper, smartShowDialogCancelBtn, smartShowDialogConfirmBtn,
          smartShowDialogTitleView, smartShowErrorTip, smartShowErrorTipLine, smartShowInputEdt,
          smartShowNumUnit, smartShowNumUnitLeftParentheses, smartShowNumUnitRightParentheses);
    }
    // For example, if the first six lookups succeed but smart_show_error_tip_line is absent, id
    // holds R.id.smart_show_error_tip_line, and getResourceName turns it into the full
    // package:id/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
