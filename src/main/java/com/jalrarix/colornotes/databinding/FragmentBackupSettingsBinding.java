/*
 * Gives typed access to the fragment_backup_settings layout: a RelativeLayout root holding two
 * MaterialButtons, a SwitchCompat and a title TextView. inflate builds the tree and hands its root
 * to bind, which finds the four children by ID and passes them to the private constructor. Callers
 * then read the public fields and use getRoot for the whole tree.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jalrarix.colornotes.R;

/**
 * Esta clase maneja el binding de la pantalla de configuración de backup
 */
public final class FragmentBackupSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton backupButton;

  @NonNull
  public final SwitchCompat backupEnabledSwitch;

  @NonNull
  public final MaterialButton restoreButton;

  @NonNull
  public final TextView titleBackupSettings;

  private FragmentBackupSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton backupButton, @NonNull SwitchCompat backupEnabledSwitch,
      @NonNull MaterialButton restoreButton, @NonNull TextView titleBackupSettings) {
    this.rootView = rootView;
    this.backupButton = backupButton;
    this.backupEnabledSwitch = backupEnabledSwitch;
    this.restoreButton = restoreButton;
    this.titleBackupSettings = titleBackupSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout parameters; attaching is done by hand
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_backup_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so on break it still holds the ID of the first view not
    // found; the checks run in the order below, backup_button first.
    missingId: {
      id = R.id.backup_button;
      MaterialButton backupButton = ViewBindings.findChildViewById(rootView, id);
      if (backupButton == null) {
        break missingId;
      }

      id = R.id.backup_enabled_switch;
      SwitchCompat backupEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (backupEnabledSwitch == null) {
        break missingId;
      }

      id = R.id.restore_button;
      MaterialButton restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.title_backup_settings;
      TextView titleBackupSettings = ViewBindings.findChildViewById(rootView, id);
      if (titleBackupSettings == null) {
        break missingId;
      }

      // The root cast is done only after the four children are found, so a wrong root type
      // surfaces as ClassCastException only when no child is missing.
      return new FragmentBackupSettingsBinding((RelativeLayout) rootView, backupButton,
          backupEnabledSwitch, restoreButton, titleBackupSettings);
    }
    // Converts the remembered ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
