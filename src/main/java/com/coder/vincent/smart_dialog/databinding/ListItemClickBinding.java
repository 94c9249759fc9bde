/*
 * Binds the list_item_click layout, whose root is a single TextView, so getRoot() and listItem
 * return the same view.
 */
package com.coder.vincent.smart_dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.coder.vincent.smart_dialog.R;

public final class ListItemClickBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView listItem;

  private ListItemClickBinding(@NonNull TextView rootView, @NonNull TextView listItem) {
    this.rootView = rootView;
    this.listItem = listItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemClickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand. Calling with attachToParent true and a
    // null parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.list_item_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClickBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the list item, so the binding only needs a cast. It fails with
    // ClassCastException if the view is not a TextView.
    TextView listItem = (TextView) rootView;
    return new ListItemClickBinding((TextView) rootView, listItem);
  }
}
