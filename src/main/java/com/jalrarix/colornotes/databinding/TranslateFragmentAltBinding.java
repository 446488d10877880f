/*
 * Gives typed access to the views of the translate_fragment_alt layout, so callers do not have to
 * look each one up again. A caller either inflates the layout through one of the two inflate
 * methods, both of which end in bind, or passes a tree it has already inflated straight to bind.
 * bind looks up each required child by resource ID in a fixed order. It builds an instance only
 * when every lookup succeeds, and otherwise throws an error naming the first ID it could not find.
 * Every field is final and set once in the private constructor, so an instance does not change
 * after bind returns.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrarix.colornotes.R;

/**
 * Implements ViewBinding so that code which only knows the interface can still reach the root view
 * through getRoot.
 */
public final class TranslateFragmentAltBinding implements ViewBinding {
  /**
   * The top of the bound tree. bind casts its argument to ConstraintLayout, so the layout's root
   * must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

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

  /**
   * Holds the same object as rootView. bind fills it from the root cast rather than from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Spinner sourceLangSelector;

  @NonNull
  public final TextInputEditText sourceText;

  @NonNull
  public final Spinner targetLangSelector;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view.
   * That is what lets each field be marked NonNull.
   */
  private TranslateFragmentAltBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonSwitchLang, @NonNull ToggleButton buttonSyncSource,
      @NonNull ToggleButton buttonSyncTarget, @NonNull TextView downloadedModels,
      @NonNull ImageView imageView, @NonNull ConstraintLayout main,
      @NonNull Spinner sourceLangSelector, @NonNull TextInputEditText sourceText,
      @NonNull Spinner targetLangSelector, @NonNull TextView targetText,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.buttonSwitchLang = buttonSwitchLang;
    this.buttonSyncSource = buttonSyncSource;
    this.buttonSyncTarget = buttonSyncTarget;
    this.downloadedModels = downloadedModels;
    this.imageView = imageView;
    this.main = main;
    this.sourceLangSelector = sourceLangSelector;
    this.sourceText = sourceText;
    this.targetLangSelector = targetLangSelector;
    this.targetText = targetText;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateFragmentAltBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateFragmentAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when attaching. The parent still supplies layout
    // parameters, and the call returns the inflated root itself rather than the parent, which the
    // inflater would return if it attached.
    View root = inflater.inflate(R.layout.translate_fragment_alt, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateFragmentAltBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID that failed.
    // Reaching the return inside the block means every lookup succeeded.
    missingId: {
      id = R.id.buttonSwitchLang;
      MaterialButton buttonSwitchLang = ViewBindings.findChildViewById(rootView, id);
      // A null result means no child carries this ID. The break leaves id equal to
      // R.id.buttonSwitchLang for the error message.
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

      // No lookup or null check here, because the root itself serves as main. A root that is not a
      // ConstraintLayout throws ClassCastException at this cast, after the five lookups above have
      // already passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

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

      return new TranslateFragmentAltBinding((ConstraintLayout) rootView, buttonSwitchLang,
          buttonSyncSource, buttonSyncTarget, downloadedModels, imageView, main, sourceLangSelector,
          sourceText, targetLangSelector, targetText, textInputLayout);
    }
    // Example: if sourceLangSelector is absent, the checks before it pass and the break leaves id
    // equal to R.id.sourceLangSelector. The message then ends with that resource's full name, in
    // the form package:id/sourceLangSelector.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
