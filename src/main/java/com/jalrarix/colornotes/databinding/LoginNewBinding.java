/*
 * Binds the login_new layout: a RelativeLayout root holding a button, two EditTexts, two
 * ImageViews, three LinearLayouts, a TextView, a ProgressBar and a Spinner. inflate builds the
 * tree and passes its root to bind, which looks up the eleven children by ID, stopping at the
 * first one that is absent, and only then casts the root and calls the private constructor.
 * Callers use the public fields to reach the controls and getRoot for the whole tree; none of the
 * fields is null in a returned binding.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrarix.colornotes.R;

public final class LoginNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final EditText editText;

  @NonNull
  public final EditText edtSelfHostedURL;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imgValidURL;

  @NonNull
  public final LinearLayout layoutDatabase;

  @NonNull
  public final LinearLayout layoutSelfHosted;

  @NonNull
  public final TextView pinlogin;

  @NonNull
  public final ProgressBar serverURLCheckProgress;

  @NonNull
  public final Spinner spinnerDatabaseList;

  /**
   * Private, so a LoginNewBinding exists only after bind has found all eleven children; it stores
   * them without further checks.
   */
  private LoginNewBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull LinearLayout controls, @NonNull EditText editText,
      @NonNull EditText edtSelfHostedURL, @NonNull ImageView imageView2,
      @NonNull ImageView imgValidURL, @NonNull LinearLayout layoutDatabase,
      @NonNull LinearLayout layoutSelfHosted, @NonNull TextView pinlogin,
      @NonNull ProgressBar serverURLCheckProgress, @NonNull Spinner spinnerDatabaseList) {
    this.rootView = rootView;
    this.button = button;
    this.controls = controls;
    this.editText = editText;
    this.edtSelfHostedURL = edtSelfHostedURL;
    this.imageView2 = imageView2;
    this.imgValidURL = imgValidURL;
    this.layoutDatabase = layoutDatabase;
    this.layoutSelfHosted = layoutSelfHosted;
    this.pinlogin = pinlogin;
    this.serverURLCheckProgress = serverURLCheckProgress;
    this.spinnerDatabaseList = spinnerDatabaseList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the root in XML are not applied
    // and the tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout parameters. Attaching is done by
    // addView below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.login_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so if bind throws, the root stays in parent.
    return bind(root);
  }

  @NonNull
  public static LoginNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned immediately before each lookup, so a break leaves it holding the ID of the
    // first child not found, in the order button, controls, editText and on down to
    // spinnerDatabaseList. For example, if both imgValidURL and pinlogin are missing, only
    // imgValidURL is reported.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edtSelfHostedURL;
      EditText edtSelfHostedURL = ViewBindings.findChildViewById(rootView, id);
      if (edtSelfHostedURL == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imgValidURL;
      ImageView imgValidURL = ViewBindings.findChildViewById(rootView, id);
      if (imgValidURL == null) {
        break missingId;
      }

      id = R.id.layoutDatabase;
      LinearLayout layoutDatabase = ViewBindings.findChildViewById(rootView, id);
      if (layoutDatabase == null) {
        break missingId;
      }

      id = R.id.layoutSelfHosted;
      LinearLayout layoutSelfHosted = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelfHosted == null) {
        break missingId;
      }

      id = R.id.pinlogin;
      TextView pinlogin = ViewBindings.findChildViewById(rootView, id);
      if (pinlogin == null) {
        break missingId;
      }

      id = R.id.serverURLCheckProgress;
      ProgressBar serverURLCheckProgress = ViewBindings.findChildViewById(rootView, id);
      if (serverURLCheckProgress == null) {
        break missingId;
      }

      id = R.id.spinnerDatabaseList;
      Spinner spinnerDatabaseList = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDatabaseList == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all eleven children are found, so a wrong root type is
      // detected last.
      return new LoginNewBinding((RelativeLayout) rootView, button, controls, editText,
          edtSelfHostedURL, imageView2, imgValidURL, layoutDatabase, layoutSelfHosted, pinlogin,
          serverURLCheckProgress, spinnerDatabaseList);
    }
    // getResourceName turns the int ID into a readable name for the message; the method never
    // returns a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
