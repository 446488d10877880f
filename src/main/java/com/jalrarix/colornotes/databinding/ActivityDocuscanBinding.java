/*
 * Binds the activity_docuscan layout to typed fields under a RelativeLayout root: an app bar and
 * toolbar, a button row, a gallery-import checkbox, a first-page image, a mode spinner, a
 * page-limit input, a result text and a scan button. inflate builds the view tree and passes it to
 * bind, which checks the nine children in a fixed order. The first one not found ends bind with a
 * NullPointerException naming its resource, so the layout must define every id. A successful bind
 * stores each view once in a final field.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalrarix.colornotes.R;

public final class ActivityDocuscanBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind fills it by casting the inflated root to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout buttonlayout;

  @NonNull
  public final CheckBox enableGalleryImport;

  @NonNull
  public final ImageView firstPageView;

  @NonNull
  public final Spinner modeSelector;

  @NonNull
  public final EditText pageLimitInput;

  @NonNull
  public final TextView resultInfo;

  @NonNull
  public final Button scanButton;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDocuscanBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull LinearLayout buttonlayout, @NonNull CheckBox enableGalleryImport,
      @NonNull ImageView firstPageView, @NonNull Spinner modeSelector,
      @NonNull EditText pageLimitInput, @NonNull TextView resultInfo, @NonNull Button scanButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonlayout = buttonlayout;
    this.enableGalleryImport = enableGalleryImport;
    this.firstPageView = firstPageView;
    this.modeSelector = modeSelector;
    this.pageLimitInput = pageLimitInput;
    this.resultInfo = resultInfo;
    this.scanButton = scanButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocuscanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocuscanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied only after inflating, so passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_docuscan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocuscanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, and id holds the current one, so a break reports exactly the
    // first missing view and skips the rest.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.buttonlayout;
      LinearLayout buttonlayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonlayout == null) {
        break missingId;
      }

      id = R.id.enable_gallery_import;
      CheckBox enableGalleryImport = ViewBindings.findChildViewById(rootView, id);
      if (enableGalleryImport == null) {
        break missingId;
      }

      id = R.id.first_page_view;
      ImageView firstPageView = ViewBindings.findChildViewById(rootView, id);
      if (firstPageView == null) {
        break missingId;
      }

      id = R.id.mode_selector;
      Spinner modeSelector = ViewBindings.findChildViewById(rootView, id);
      if (modeSelector == null) {
        break missingId;
      }

      id = R.id.page_limit_input;
      EditText pageLimitInput = ViewBindings.findChildViewById(rootView, id);
      if (pageLimitInput == null) {
        break missingId;
      }

      id = R.id.result_info;
      TextView resultInfo = ViewBindings.findChildViewById(rootView, id);
      if (resultInfo == null) {
        break missingId;
      }

      id = R.id.scan_button;
      Button scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      // The lookup searches only inside rootView, so the toolbar id also used by other layouts
      // does not clash here.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only after all nine views were found; a root other than a RelativeLayout makes this
      // cast throw.
      return new ActivityDocuscanBinding((RelativeLayout) rootView, appbar, buttonlayout,
          enableGalleryImport, firstPageView, modeSelector, pageLimitInput, resultInfo, scanButton,
          toolbar);
    }
    // The failed numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
