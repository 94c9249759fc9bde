/*
 * Ties the views of the smart_show_loading_dialog layout to fields: a message TextView, a
 * LinearLayout that holds the loading part, and a ProgressBar. inflate builds the layout and calls
 * bind, which must find all three children under the root before it builds the object. Otherwise
 * it throws NullPointerException with the missing view's resource name.
 */
package com.coder.vincent.smart_dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coder.vincent.smart_dialog.R;

public final class SmartShowLoadingDialogBinding implements ViewBinding {
  /**
   * Unlike the other dialog layouts, this root is a FrameLayout; the cast in bind fails if the
   * layout's top view changes type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView smartShowLoadingMessageView;

  @NonNull
  public final LinearLayout smartShowLoadingPart;

  @NonNull
  public final ProgressBar smartShowLoadingProgressBar;

  private SmartShowLoadingDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView smartShowLoadingMessageView, @NonNull LinearLayout smartShowLoadingPart,
      @NonNull ProgressBar smartShowLoadingProgressBar) {
    this.rootView = rootView;
    this.smartShowLoadingMessageView = smartShowLoadingMessageView;
    this.smartShowLoadingPart = smartShowLoadingPart;
    this.smartShowLoadingProgressBar = smartShowLoadingProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartShowLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes in the XML are not applied until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartShowLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.smart_show_loading_dialog, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartShowLoadingDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break leaves id at the lookup that failed; the return inside the block is the only way
    // out that succeeds.
    missingId: {
      id = R.id.smart_show_loading_message_view;
      TextView smartShowLoadingMessageView = ViewBindings.findChildViewById(rootView, id);
      if (smartShowLoadingMessageView == null) {
        break missingId;
      }

      id = R.id.smartShowLoadingPart;
      LinearLayout smartShowLoadingPart = ViewBindings.findChildViewById(rootView, id);
      if (smartShowLoadingPart == null) {
        break missingId;
      }

      id = R.id.smart_show_loading_progress_bar;
      ProgressBar smartShowLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (smartShowLoadingProgressBar == null) {
        break missingId;
      }

      // All three children were found, so every field is non-null.
      return new SmartShowLoadingDialogBinding((FrameLayout) rootView, smartShowLoadingMessageView,
          smartShowLoadingPart, smartShowLoadingProgressBar);
    }
    // For example, a missing progress bar leaves id at R.id.smart_show_loading_progress_bar, and
    // its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
