/*
 * Looks up the premium screen's five views in an inflated layout once and keeps them in final
 * fields, so the activity reaches them without findViewById. Either inflate variant inflates the
 * layout and passes the root to bind, which checks every view and builds the instance. bind can
 * also be called directly on a view already inflated from that layout.
 */
package com.jalrarix.colornotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrarix.colornotes.R;

/**
 * Binds activity_premium_subscription_multi_neu, the premium screen: the link to manage
 * subscriptions, the three subscription buttons and the toolbar. All five are required.
 */
public final class ActivityPremiumSubscriptionMultiNeuBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts to LinearLayout, so the layout's root must
   * be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button managesubsbutton;

  @NonNull
  public final Button premiumbuttonmonthly;

  @NonNull
  public final Button premiumbuttonthreemonths;

  @NonNull
  public final Button premiumbuttonyearly;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after every view was found.
   */
  private ActivityPremiumSubscriptionMultiNeuBinding(@NonNull LinearLayout rootView,
      @NonNull Button managesubsbutton, @NonNull Button premiumbuttonmonthly,
      @NonNull Button premiumbuttonthreemonths, @NonNull Button premiumbuttonyearly,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.managesubsbutton = managesubsbutton;
    this.premiumbuttonmonthly = premiumbuttonmonthly;
    this.premiumbuttonthreemonths = premiumbuttonthreemonths;
    this.premiumbuttonyearly = premiumbuttonyearly;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumSubscriptionMultiNeuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumSubscriptionMultiNeuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets its layout params, but attaching is left to the next
    // lines; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_premium_subscription_multi_neu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumSubscriptionMultiNeuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so when several views are absent
      // only the first of them is named.
      id = R.id.managesubsbutton;
      Button managesubsbutton = ViewBindings.findChildViewById(rootView, id);
      if (managesubsbutton == null) {
        break missingId;
      }

      id = R.id.premiumbuttonmonthly;
      Button premiumbuttonmonthly = ViewBindings.findChildViewById(rootView, id);
      if (premiumbuttonmonthly == null) {
        break missingId;
      }

      id = R.id.premiumbuttonthreemonths;
      Button premiumbuttonthreemonths = ViewBindings.findChildViewById(rootView, id);
      if (premiumbuttonthreemonths == null) {
        break missingId;
      }

      id = R.id.premiumbuttonyearly;
      Button premiumbuttonyearly = ViewBindings.findChildViewById(rootView, id);
      if (premiumbuttonyearly == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPremiumSubscriptionMultiNeuBinding((LinearLayout) rootView,
          managesubsbutton, premiumbuttonmonthly, premiumbuttonthreemonths, premiumbuttonyearly,
          toolbar);
    }
    // getResourceName gives the full name in package:type/entry form, so the message shows which
    // id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
