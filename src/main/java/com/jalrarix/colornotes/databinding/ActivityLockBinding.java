/*
 * Gives typed access to the four views of the activity_lock layout under a RelativeLayout root: a
 * MaterialButton, an EditText, an ImageView and the TextView pinlogin. inflate builds the tree and
 * passes it to bind. bind returns a binding only when all four views are present, and otherwise
 * throws, naming the first absent id.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jalrarix.colornotes.R;

public final class ActivityLockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView pinlogin;

  /**
   * Only bind calls this, after all four lookups have passed.
   */
  private ActivityLockBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton button,
      @NonNull EditText editText, @NonNull ImageView imageView2, @NonNull TextView pinlogin) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.imageView2 = imageView2;
    this.pinlogin = pinlogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the layout's root view. Attaching, when requested,
    // happens next.
    View root = inflater.inflate(R.layout.activity_lock, parent, false);
    // attachToParent set to true with a null parent fails at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so the error path below can name the missing view.
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.pinlogin;
      TextView pinlogin = ViewBindings.findChildViewById(rootView, id);
      if (pinlogin == null) {
        break missingId;
      }

      // The RelativeLayout cast follows the four lookups, so a missing view is reported before a
      // wrong root class.
      return new ActivityLockBinding((RelativeLayout) rootView, button, editText, imageView2,
          pinlogin);
    }
    // Gives the package:type/entry form, for example com.jalrarix.colornotes:id/pinlogin when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
