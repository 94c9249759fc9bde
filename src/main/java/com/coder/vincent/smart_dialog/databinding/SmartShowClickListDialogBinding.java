/*
 * Binds the smart_show_click_list_dialog layout, a LinearLayout root with a title view and a list
 * view. inflate creates the view tree and passes it to bind. bind finds both children by id and
 * keeps them in final public fields. If either child is missing, binding fails with a
 * NullPointerException that names its resource id.
 */
package com.coder.vincent.smart_dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coder.vincent.smart_dialog.R;

public final class SmartShowClickListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView smartShowDialogTitleView;

  @NonNull
  public final ListView smartShowListView;

  private SmartShowClickListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView smartShowDialogTitleView, @NonNull ListView smartShowListView) {
    this.rootView = rootView;
    this.smartShowDialogTitleView = smartShowDialogTitleView;
    this.smartShowListView = smartShowListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartShowClickListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartShowClickListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added to parent afterwards. A true attachToParent with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.smart_show_click_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartShowClickListDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Labeled block whose break skips the return. id keeps the id of the lookup that failed, so
    // the error below names it. For example, a missing list view reports smart_show_list_view.
    missingId: {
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

      // The root is cast to LinearLayout, so a layout with another root type fails with
      // ClassCastException.
      return new SmartShowClickListDialogBinding((LinearLayout) rootView, smartShowDialogTitleView,
          smartShowListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
