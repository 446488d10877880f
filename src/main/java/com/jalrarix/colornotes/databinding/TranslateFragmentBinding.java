/*
 * Gives typed access to the views of the translate_fragment layout: a RelativeLayout root with an
 * ad container frame, language spinners, sync toggles, text fields, a translate button and their
 * enclosing linear layouts. Both inflate methods inflate the layout and pass the root to bind,
 * which can also wrap a tree inflated elsewhere. bind checks nineteen views in a fixed order;
 * eighteen are looked up by ID and one is the root. It returns an instance only when all of them
 * are found, and otherwise throws an error naming the first missing ID. Every field is final and
 * set once by the private constructor.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
 * Implements ViewBinding, whose getRoot here returns the RelativeLayout root.
 */
public final class TranslateFragmentBinding implements ViewBinding {
  /**
   * The root of the bound tree. bind casts its argument to RelativeLayout, so the layout's root
   * must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found through R.id.ad_view_container, whose spelling differs from this field's name. Searching
   * for the field name would not find it.
   */
  @NonNull
  public final FrameLayout adViewContainer;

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
   * Holds the same object as rootView, taken from the root cast in bind rather than from a lookup.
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
   * Typed as a plain Button, so MaterialButton methods would need a cast, unlike buttonSwitchLang.
   */
  @NonNull
  public final Button translatebutton;

  @NonNull
  public final LinearLayout translatelayout;

  /**
   * Private: bind is the only way to build an instance, and it calls this only once all eighteen
   * lookups have succeeded.
   */
  private TranslateFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull MaterialButton buttonSwitchLang,
      @NonNull ToggleButton buttonSyncSource, @NonNull ToggleButton buttonSyncTarget,
      @NonNull TextView downloadedModels, @NonNull ImageView imageView,
      @NonNull LinearLayout logolayout, @NonNull RelativeLayout main, @NonNull ScrollView scrollview,
      @NonNull Spinner sourceLangSelector, @NonNull TextInputEditText sourceText,
      @NonNull LinearLayout spinnerlayout, @NonNull Spinner targetLangSelector,
      @NonNull TextView targetText, @NonNull TextInputLayout textInputLayout,
      @NonNull LinearLayout togglelayout, @NonNull LinearLayout toplayout,
      @NonNull Button translatebutton, @NonNull LinearLayout translatelayout) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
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
  public static TranslateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false even when attaching. The parent still shapes the layout parameters,
    // and the returned view is the inflated root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.translate_fragment, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id holding the ID just tried. Falling
    // through to the return means every view was found.
    missingId: {
      // The ad container is the first view checked, so if it is missing the error names it even
      // when later views are missing too.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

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

      id = R.id.logolayout;
      LinearLayout logolayout = ViewBindings.findChildViewById(rootView, id);
      if (logolayout == null) {
        break missingId;
      }

      // No lookup for main: the root fills that role. A root that is not a RelativeLayout throws
      // ClassCastException at this cast, after seven successful lookups.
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

      // The lookup is typed as Button to match the field. A MaterialButton under this ID also
      // fits, because MaterialButton is a Button.
      id = R.id.translatebutton;
      Button translatebutton = ViewBindings.findChildViewById(rootView, id);
      if (translatebutton == null) {
        break missingId;
      }

      id = R.id.translatelayout;
      LinearLayout translatelayout = ViewBindings.findChildViewById(rootView, id);
      if (translatelayout == null) {
        break missingId;
      }

      // Arguments follow constructor order. The root is passed twice, once as rootView and once as
      // main.
      return new TranslateFragmentBinding((RelativeLayout) rootView, adViewContainer,
          buttonSwitchLang, buttonSyncSource, buttonSyncTarget, downloadedModels, imageView,
          logolayout, main, scrollview, sourceLangSelector, sourceText, spinnerlayout,
          targetLangSelector, targetText, textInputLayout, togglelayout, toplayout, translatebutton,
          translatelayout);
    }
    // Example: if translatelayout is the only view absent, every earlier check passes and id ends
    // as R.id.translatelayout. The message then names that resource in the form
    // package:id/translatelayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
