/*
 * Gives typed access to the views of the fragment_backup_settings_alt layout. The two inflate
 * methods build the view tree and pass its root to bind, which finds ten required child views by
 * ID and stores them, with the root, in final fields. Callers read the public fields to reach the
 * labels, spinner, switch, check boxes and buttons, and use getRoot to reach the tree itself. A
 * returned binding never holds a null view: bind throws before construction if any of the ten is
 * absent, and the root must be a ConstraintLayout.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrarix.colornotes.R;

/**
 * Esta clase maneja el binding de la pantalla de configuración de backup
 */
public final class FragmentBackupSettingsAltBinding implements ViewBinding {
  /**
   * The top of the bound tree; it is the same object that was given to bind, so getRoot hands back
   * exactly the view the caller passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView automaticBackupLabel;

  @NonNull
  public final Spinner automaticBackupSpinner;

  @NonNull
  public final Button backupButton;

  @NonNull
  public final Switch backupEnabledSwitch;

  @NonNull
  public final CheckBox notifyOnBackupFinishedCheck;

  @NonNull
  public final TextView notifyOnBackupFinishedLabel;

  @NonNull
  public final Button restoreButton;

  @NonNull
  public final TextView titleBackupSettings;

  @NonNull
  public final CheckBox wifiOnlyBackupCheck;

  @NonNull
  public final TextView wifiOnlyBackupLabel;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found in the tree; the constructor only stores them.
   */
  private FragmentBackupSettingsAltBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView automaticBackupLabel, @NonNull Spinner automaticBackupSpinner,
      @NonNull Button backupButton, @NonNull Switch backupEnabledSwitch,
      @NonNull CheckBox notifyOnBackupFinishedCheck,
      @NonNull TextView notifyOnBackupFinishedLabel, @NonNull Button restoreButton,
      @NonNull TextView titleBackupSettings, @NonNull CheckBox wifiOnlyBackupCheck,
      @NonNull TextView wifiOnlyBackupLabel) {
    this.rootView = rootView;
    this.automaticBackupLabel = automaticBackupLabel;
    this.automaticBackupSpinner = automaticBackupSpinner;
    this.backupButton = backupButton;
    this.backupEnabledSwitch = backupEnabledSwitch;
    this.notifyOnBackupFinishedCheck = notifyOnBackupFinishedCheck;
    this.notifyOnBackupFinishedLabel = notifyOnBackupFinishedLabel;
    this.restoreButton = restoreButton;
    this.titleBackupSettings = titleBackupSettings;
    this.wifiOnlyBackupCheck = wifiOnlyBackupCheck;
    this.wifiOnlyBackupLabel = wifiOnlyBackupLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupSettingsAltBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the root in XML are not applied
    // and the tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupSettingsAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout
    // parameters for root; attaching, when asked, is done explicitly below. A true attachToParent
    // with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_backup_settings_alt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing and bind throws, root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBackupSettingsAltBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before the lookup, so when a lookup returns null the break
    // leaves id naming that view. Views are checked in this order and only the first missing one
    // is reported: if both the spinner and the restore button are absent, the message names
    // automatic_backup_spinner.
    missingId: {
      id = R.id.automatic_backup_label;
      TextView automaticBackupLabel = ViewBindings.findChildViewById(rootView, id);
      if (automaticBackupLabel == null) {
        break missingId;
      }

      id = R.id.automatic_backup_spinner;
      Spinner automaticBackupSpinner = ViewBindings.findChildViewById(rootView, id);
      if (automaticBackupSpinner == null) {
        break missingId;
      }

      id = R.id.backup_button;
      Button backupButton = ViewBindings.findChildViewById(rootView, id);
      if (backupButton == null) {
        break missingId;
      }

      id = R.id.backup_enabled_switch;
      Switch backupEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (backupEnabledSwitch == null) {
        break missingId;
      }

      id = R.id.notify_on_backup_finished_check;
      CheckBox notifyOnBackupFinishedCheck = ViewBindings.findChildViewById(rootView, id);
      if (notifyOnBackupFinishedCheck == null) {
        break missingId;
      }

      id = R.id.notify_on_backup_finished_label;
      TextView notifyOnBackupFinishedLabel = ViewBindings.findChildViewById(rootView, id);
      if (notifyOnBackupFinishedLabel == null) {
        break missingId;
      }

      id = R.id.restore_button;
      Button restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.title_backup_settings;
      TextView titleBackupSettings = ViewBindings.findChildViewById(rootView, id);
      if (titleBackupSettings == null) {
        break missingId;
      }

      id = R.id.wifi_only_backup_check;
      CheckBox wifiOnlyBackupCheck = ViewBindings.findChildViewById(rootView, id);
      if (wifiOnlyBackupCheck == null) {
        break missingId;
      }

      id = R.id.wifi_only_backup_label;
      TextView wifiOnlyBackupLabel = ViewBindings.findChildViewById(rootView, id);
      if (wifiOnlyBackupLabel == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout, and it is checked only after the children.
      return new FragmentBackupSettingsAltBinding((ConstraintLayout) rootView, automaticBackupLabel,
          automaticBackupSpinner, backupButton, backupEnabledSwitch, notifyOnBackupFinishedCheck,
          notifyOnBackupFinishedLabel, restoreButton, titleBackupSettings, wifiOnlyBackupCheck,
          wifiOnlyBackupLabel);
    }
    // Turns the remembered numeric ID into its resource name for the message, so the method throws
    // instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
