/*
 * Binds the itemgrid layout, whose LinearLayout root contains LL2999, LL88, a plain View h_line
 * and four TextViews. bind looks up the seven child views by ID in a fixed order and stops with a
 * NullPointerException naming the first one not found. The root is exposed twice, as rootView for
 * getRoot and as the public linearLayoutItem.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrarix.colornotes.R;

public final class ItemgridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LL2999;

  @NonNull
  public final RelativeLayout LL88;

  /**
   * Typed only as View, so any view carrying the h_line ID is accepted without a subtype cast.
   */
  @NonNull
  public final View hLine;

  /**
   * Not looked up by ID: bind fills it with the root itself.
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

  private ItemgridBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LL2999,
      @NonNull RelativeLayout LL88, @NonNull View hLine, @NonNull LinearLayout linearLayoutItem,
      @NonNull TextView tvItemData, @NonNull TextView tvItemHora, @NonNull TextView tvItemIndex,
      @NonNull TextView tvItemTexto) {
    this.rootView = rootView;
    this.LL2999 = LL2999;
    this.LL88 = LL88;
    this.hLine = hLine;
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
  public static ItemgridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemgridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout parameters; the explicit addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.itemgrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemgridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so that, after a break, it names the view that was not
    // found; lookups stop at the first miss.
    missingId: {
      id = R.id.LL2999;
      LinearLayout LL2999 = ViewBindings.findChildViewById(rootView, id);
      if (LL2999 == null) {
        break missingId;
      }

      id = R.id.LL88;
      RelativeLayout LL88 = ViewBindings.findChildViewById(rootView, id);
      if (LL88 == null) {
        break missingId;
      }

      id = R.id.h_line;
      View hLine = ViewBindings.findChildViewById(rootView, id);
      if (hLine == null) {
        break missingId;
      }

      // Unlike the steps around it, this one reads no ID: it casts the root, so a root that is not
      // a LinearLayout throws ClassCastException here, after LL2999, LL88 and h_line were found
      // but before the TextViews are checked.
      LinearLayout linearLayoutItem = (LinearLayout) rootView;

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

      // Reached only when all seven lookups found a view; linearLayoutItem and the root argument
      // are the same object.
      return new ItemgridBinding((LinearLayout) rootView, LL2999, LL88, hLine, linearLayoutItem,
          tvItemData, tvItemHora, tvItemIndex, tvItemTexto);
    }
    // Builds the exception message from the resource name of the remembered ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
