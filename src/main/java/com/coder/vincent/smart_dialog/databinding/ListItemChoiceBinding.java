/*
 * Binds the list_item_choice layout, whose root view is itself the CheckedTextView, so rootView
 * and listItem hold the same object.
 */
package com.coder.vincent.smart_dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.coder.vincent.smart_dialog.R;

public final class ListItemChoiceBinding implements ViewBinding {
  private final CheckedTextView rootView;

  public final CheckedTextView listItem;

  private ListItemChoiceBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView listItem) {
    this.rootView = rootView;
    this.listItem = listItem;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so parent must be non-null whenever
    // attachToParent is true. Passing parent still lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.list_item_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChoiceBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so null is checked here explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens because the root is the item. A root of another view type throws
    // ClassCastException.
    CheckedTextView listItem = (CheckedTextView) rootView;
    return new ListItemChoiceBinding((CheckedTextView) rootView, listItem);
  }
}
