/*
 * Binds the modal_bottom_scanned_text layout, whose root is a CardView holding a TextView closeit
 * and four buttons: closeme, saveasdoc, saveasnewnote and the MaterialButton saveaspdf. bind casts
 * the root first, then finds the five children by ID and builds the binding only if all are
 * present. The root is exposed both through getRoot and as the public cardView field.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jalrarix.colornotes.R;

public final class ModalBottomScannedTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView, not a child found by ID.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView closeit;

  @NonNull
  public final Button closeme;

  @NonNull
  public final Button saveasdoc;

  @NonNull
  public final Button saveasnewnote;

  @NonNull
  public final MaterialButton saveaspdf;

  private ModalBottomScannedTextBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView closeit, @NonNull Button closeme, @NonNull Button saveasdoc,
      @NonNull Button saveasnewnote, @NonNull MaterialButton saveaspdf) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.closeit = closeit;
    this.closeme = closeme;
    this.saveasdoc = saveasdoc;
    this.saveasnewnote = saveasnewnote;
    this.saveaspdf = saveaspdf;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalBottomScannedTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalBottomScannedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters; with attachToParent true it must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.modal_bottom_scanned_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalBottomScannedTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    CardView cardView = (CardView) rootView;

    // The CardView cast above precedes every lookup, so a root of another type throws
    // ClassCastException before any missing child is reported.
    int id;
    // Each lookup first records its ID in id, so a break leaves id at the first absent child, e.g.
    // saveasdoc if closeit and closeme are present but saveasdoc is not.
    missingId: {
      id = R.id.closeit;
      TextView closeit = ViewBindings.findChildViewById(rootView, id);
      if (closeit == null) {
        break missingId;
      }

      id = R.id.closeme;
      Button closeme = ViewBindings.findChildViewById(rootView, id);
      if (closeme == null) {
        break missingId;
      }

      id = R.id.saveasdoc;
      Button saveasdoc = ViewBindings.findChildViewById(rootView, id);
      if (saveasdoc == null) {
        break missingId;
      }

      id = R.id.saveasnewnote;
      Button saveasnewnote = ViewBindings.findChildViewById(rootView, id);
      if (saveasnewnote == null) {
        break missingId;
      }

      id = R.id.saveaspdf;
      MaterialButton saveaspdf = ViewBindings.findChildViewById(rootView, id);
      if (saveaspdf == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts refer to the same object, so cardView and
      // rootView are identical.
      return new ModalBottomScannedTextBinding((CardView) rootView, cardView, closeit, closeme,
          saveasdoc, saveasnewnote, saveaspdf);
    }
    // Names the remembered ID in the exception message instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
