/*
 * Ties the views of the smart_show_input_text_dialog layout to typed fields: the title, the text
 * input, the clear-input image, the input count mark and the two buttons. The inflate overloads
 * build the view tree and hand its root to bind. bind looks up all eight children in turn and
 * throws at the first one it cannot find, so a returned object always holds every view.
 */
package com.coder.vincent.smart_dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coder.vincent.smart_dialog.R;

public final class SmartShowInputTextDialogBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View separatorBetweenBtn;

  @NonNull
  public final ImageView smartShowClearInput;

  @NonNull
  public final FrameLayout smartShowDialogBodyWrapper;

  @NonNull
  public final TextView smartShowDialogCancelBtn;

  @NonNull
  public final TextView smartShowDialogConfirmBtn;

  @NonNull
  public final TextView smartShowDialogTitleView;

  @NonNull
  public final TextView smartShowInputCountMark;

  @NonNull
  public final EditText smartShowInputEdt;

  /**
   * Reachable only through bind, which guarantees that each argument is non-null.
   */
  private SmartShowInputTextDialogBinding(@NonNull LinearLayout rootView,
      @NonNull View separatorBetweenBtn, @NonNull ImageView smartShowClearInput,
      @NonNull FrameLayout smartShowDialogBodyWrapper, @NonNull TextView smartShowDialogCancelBtn,
      @NonNull TextView smartShowDialogConfirmBtn, @NonNull TextView smartShowDialogTitleView,
      @NonNull TextView smartShowInputCountMark, @NonNull EditText smartShowInputEdt) {
    this.rootView = rootView;
    this.separatorBetweenBtn = separatorBetweenBtn;
    this.smartShowClearInput = smartShowClearInput;
    this.smartShowDialogBodyWrapper = smartShowDialogBodyWrapper;
    this.smartShowDialogCancelBtn = smartShowDialogCancelBtn;
    this.smartShowDialogConfirmBtn = smartShowDialogConfirmBtn;
    this.smartShowDialogTitleView = smartShowDialogTitleView;
    this.smartShowInputCountMark = smartShowInputCountMark;
    this.smartShowInputEdt = smartShowInputEdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartShowInputTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no layout params from the XML, and the caller is responsible
    // for placing it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartShowInputTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root; adding it afterwards gives
    // the same result as attaching, but bind receives the right view.
    View root = inflater.inflate(R.layout.smart_show_input_text_dialog, parent, false);
    // attachToParent true with a null parent fails at addView, so a parent is required in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the lookups below decides which missing id is reported when several are absent.
   */
  @NonNull
  public static SmartShowInputTextDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break carries id out of the block unchanged, so the message after the block names exactly
    // the view that was not found.
    missingId: {
      id = R.id.separator_between_btn;
      View separatorBetweenBtn = ViewBindings.findChildViewById(rootView, id);
      if (separatorBetweenBtn == null) {
        break missingId;
      }

      id = R.id.smart_show_clear_input;
      ImageView smartShowClearInput = ViewBindings.findChildViewById(rootView, id);
      if (smartShowClearInput == null) {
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

      // For example, if smart_show_input_count_mark is missing, the five earlier lookups succeed
      // and id is left at R.id.smart_show_input_count_mark when the break happens.
      id = R.id.smart_show_input_count_mark;
      TextView smartShowInputCountMark = ViewBindings.findChildViewById(rootView, id);
      if (smartShowInputCountMark == null) {
        break missingId;
      }

      id = R.id.smart_show_input_edt;
      EditText smartShowInputEdt = ViewBindings.findChildViewById(rootView, id);
      if (smartShowInputEdt == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views.
      return new SmartShowInputTextDialogBinding((LinearLayout) rootView, separatorBetweenBtn,
          smartShowClearInput, smartShowDialogBodyWrapper, smartShowDialogCancelBtn,
          smartShowDialogConfirmBtn, smartShowDialogTitleView, smartShowInputCountMark,
          smartShowInputEdt);
    }
    // Converts the numeric id into its resource name, so the exception names the view instead of
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
