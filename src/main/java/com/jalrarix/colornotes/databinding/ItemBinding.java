/*
 * Binds the item layout, a LinearLayout root with four TextViews: tv_item_data, tv_item_hora,
 * tv_item_index and tv_item_texto. inflate builds the tree and calls bind, which looks each
 * TextView up by ID and builds the binding only if all four exist. Callers reach the views through
 * the public fields.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrarix.colornotes.R;

public final class ItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field, so it gives public access
   * to the view that getRoot also returns.
   */
  @NonNull
  public final LinearLayout linearLayoutItem;

  @NonNull
  public final TextView tvItemData;

  @NonNull
  public final TextView tvItemHora;

  @NonNull
  public final TextView tvItemIndex;

  @NonNull
  public final TextView tvItemTexto;

  private ItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayoutItem,
      @NonNull TextView tvItemData, @NonNull TextView tvItemHora, @NonNull TextView tvItemIndex,
      @NonNull TextView tvItemTexto) {
    this.rootView = rootView;
    this.linearLayoutItem = linearLayoutItem;
    this.tvItemData = tvItemData;
    this.tvItemHora = tvItemHora;
    this.tvItemIndex = tvItemIndex;
    this.tvItemTexto = tvItemTexto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent only supplies layout parameters here; the attach, if asked for, happens below and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    LinearLayout linearLayoutItem = (LinearLayout) rootView;

    // The root cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when the TextViews are present.
    int id;
    // id is refreshed before each lookup so that a break leaves it holding the ID of the first
    // missing TextView, e.g. tv_item_hora if tv_item_data is found but tv_item_hora is not.
    missingId: {
      id = R.id.tv_item_data;
      TextView tvItemData = ViewBindings.findChildViewById(rootView, id);
      if (tvItemData == null) {
        break missingId;
      }

      id = R.id.tv_item_hora;
      TextView tvItemHora = ViewBindings.findChildViewById(rootView, id);
      if (tvItemHora == null) {
        break missingId;
      }

      id = R.id.tv_item_index;
      TextView tvItemIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvItemIndex == null) {
        break missingId;
      }

      id = R.id.tv_item_texto;
      TextView tvItemTexto = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTexto == null) {
        break missingId;
      }

      return new ItemBinding((LinearLayout) rootView, linearLayoutItem, tvItemData, tvItemHora,
          tvItemIndex, tvItemTexto);
    }
    // Reports that remembered ID by its resource name; no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
