/*
 * Gives typed access to the views of the translate_fragment_backup layout, whose root is a
 * RelativeLayout holding nested linear layouts, a scroll view, language spinners, text fields and
 * buttons. Both inflate methods inflate the layout and hand the root to bind, which can also be
 * called on a tree that is already inflated. bind checks eighteen views in a fixed order;
 * seventeen are looked up by ID and one is the root itself. It builds an instance only when every
 * lookup succeeds, and otherwise throws an error naming the first missing ID. All fields are final
 * and never null once an instance exists.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrarix.colornotes.R;

/**
 * Implements ViewBinding so that generic callers can get the RelativeLayout root through getRoot.
 */
public final class TranslateFragmentBackupBinding implements ViewBinding {
  /**
   * The root view. bind casts its argument to RelativeLayout, so the layout must have that root
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton buttonSwitchLang;

  @NonNull
  public final ToggleButton buttonSyncSource;

  @NonNull
  public final ToggleButton buttonSyncTarget;

  @NonNull
  public final TextView downloadedModels;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout logolayout;

  /**
   * Refers to the same object as rootView. bind takes it from the root cast, not from a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final Spinner sourceLangSelector;

  @NonNull
  public final TextInputEditText sourceText;

  @NonNull
  public final LinearLayout spinnerlayout;

  @NonNull
  public final Spinner targetLangSelector;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final LinearLayout togglelayout;

  @NonNull
  public final LinearLayout toplayout;

  /**
   * Typed as MaterialButton, so its Material-specific methods are available without a cast.
   */
  @NonNull
  public final MaterialButton translatebutton;

  @NonNull
  public final LinearLayout translatelayout;

  /**
   * Private, so an instance can only come from bind, after all seventeen lookups have returned
   * non-null views.
   */
  private TranslateFragmentBackupBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton buttonSwitchLang, @NonNull ToggleButton buttonSyncSource,
      @NonNull ToggleButton buttonSyncTarget, @NonNull TextView downloadedModels,
      @NonNull ImageView imageView, @NonNull LinearLayout logolayout, @NonNull RelativeLayout main,
      @NonNull ScrollView scrollview, @NonNull Spinner sourceLangSelector,
      @NonNull TextInputEditText sourceText, @NonNull LinearLayout spinnerlayout,
      @NonNull Spinner targetLangSelector, @NonNull TextView targetText,
      @NonNull TextInputLayout textInputLayout, @NonNull LinearLayout togglelayout,
      @NonNull LinearLayout toplayout, @NonNull MaterialButton translatebutton,
      @NonNull LinearLayout translatelayout) {
    this.rootView = rootView;
    this.buttonSwitchLang = buttonSwitchLang;
    this.buttonSyncSource = buttonSyncSource;
    this.buttonSyncTarget = buttonSyncTarget;
    this.downloadedModels = downloadedModels;
    this.imageView = imageView;
    this.logolayout = logolayout;
    this.main = main;
    this.scrollview = scrollview;
    this.sourceLangSelector = sourceLangSelector;
    this.sourceText = sourceText;
    this.spinnerlayout = spinnerlayout;
    this.targetLangSelector = targetLangSelector;
    this.targetText = targetText;
    this.textInputLayout = textInputLayout;
    this.togglelayout = togglelayout;
    this.toplayout = toplayout;
    this.translatebutton = translatebutton;
    this.translatelayout = translatelayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateFragmentBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateFragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the call returns the layout's own root rather than
    // the parent, while the parent, if given, still supplies layout parameters. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.translate_fragment_backup, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateFragmentBackupBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id holding the ID just tried. Only
    // a run with no failures reaches the return inside it.
    missingId: {
      id = R.id.buttonSwitchLang;
      MaterialButton buttonSwitchLang = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitchLang == null) {
        break missingId;
      }

      id = R.id.buttonSyncSource;
      ToggleButton buttonSyncSource = ViewBindings.findChildViewById(rootView, id);
      if (buttonSyncSource == null) {
        break missingId;
      }

      id = R.id.buttonSyncTarget;
      ToggleButton buttonSyncTarget = ViewBindings.findChildViewById(rootView, id);
      if (buttonSyncTarget == null) {
        break missingId;
      }

      id = R.id.downloadedModels;
      TextView downloadedModels = ViewBindings.findChildViewById(rootView, id);
      if (downloadedModels == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The order of these lookups decides which ID is reported. If both logolayout and toplayout
      // are missing, id stops at R.id.logolayout because it is checked first.
      id = R.id.logolayout;
      LinearLayout logolayout = ViewBindings.findChildViewById(rootView, id);
      if (logolayout == null) {
        break missingId;
      }

      // The root serves as main without a lookup, so there is no null check. A root that is not a
      // RelativeLayout throws ClassCastException here, after the first six lookups have passed.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.sourceLangSelector;
      Spinner sourceLangSelector = ViewBindings.findChildViewById(rootView, id);
      if (sourceLangSelector == null) {
        break missingId;
      }

      id = R.id.sourceText;
      TextInputEditText sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.spinnerlayout;
      LinearLayout spinnerlayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerlayout == null) {
        break missingId;
      }

      id = R.id.targetLangSelector;
      Spinner targetLangSelector = ViewBindings.findChildViewById(rootView, id);
      if (targetLangSelector == null) {
        break missingId;
      }

      id = R.id.targetText;
      TextView targetText = ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.togglelayout;
      LinearLayout togglelayout = ViewBindings.findChildViewById(rootView, id);
      if (togglelayout == null) {
        break missingId;
      }

      id = R.id.toplayout;
      LinearLayout toplayout = ViewBindings.findChildViewById(rootView, id);
      if (toplayout == null) {
        break missingId;
      }

      id = R.id.translatebutton;
      MaterialButton translatebutton = ViewBindings.findChildViewById(rootView, id);
      if (translatebutton == null) {
        break missingId;
      }

      id = R.id.translatelayout;
      LinearLayout translatelayout = ViewBindings.findChildViewById(rootView, id);
      if (translatelayout == null) {
        break missingId;
      }

      // Arguments are passed in constructor order. rootView and main both receive the same
      // RelativeLayout.
      return new TranslateFragmentBackupBinding((RelativeLayout) rootView, buttonSwitchLang,
          buttonSyncSource, buttonSyncTarget, downloadedModels, imageView, logolayout, main,
          scrollview, sourceLangSelector, sourceText, spinnerlayout, targetLangSelector, targetText,
          textInputLayout, togglelayout, toplayout, translatebutton, translatelayout);
    }
    // Turns the failing integer ID into its full resource name so the message identifies the view,
    // for example one ending in id/scrollview when the scroll view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
