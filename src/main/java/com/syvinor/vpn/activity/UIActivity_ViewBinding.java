/*
 * Binds UIActivity's view fields to the views of its layout and wires the connect button's clicks,
 * then clears them on unbind. The constructor looks up each view by id in the source view, fails
 * if one is missing or of the wrong type, and writes it straight into the activity's fields.
 * unbind nulls the same fields and removes the click listener, so it may run at most once per
 * binding.
 */
package com.syvinor.vpn.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.syvinor.vpn.R;
import com.victor.loading.rotate.RotateLoading;

public class UIActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private UIActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on the connect button.
   */
  private View viewConnectBtn;

  public UIActivity_ViewBinding(UIActivity target) {
    // With no explicit source, the whole window's decor view is searched, so the layout must
    // already be set as the content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UIActivity_ViewBinding(final UIActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted text names the field in that error.
    target.uploadStats = Utils.findRequiredViewAsType(source, R.id.upload_stat_tv, "field 'uploadStats'", TextView.class);
    target.downloadStats = Utils.findRequiredViewAsType(source, R.id.download_stat_tv, "field 'downloadStats'", TextView.class);
    // The connect button serves both a field and a click method, so it is fetched once, then cast
    // and given the listener in separate steps.
    view = Utils.findRequiredView(source, R.id.connect_btn, "field 'connectButton' and method 'onConnectBtnClick'");
    target.connectButton = Utils.castView(view, R.id.connect_btn, "field 'connectButton'", ImageView.class);
    viewConnectBtn = view;
    // The debouncing listener keeps taps in quick succession from each reaching onConnectBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectBtnClick(p0);
      }
    });
    target.menuButton = Utils.findRequiredViewAsType(source, R.id.menu_button, "field 'menuButton'", ImageView.class);
    target.connectionStateTextView = Utils.findRequiredViewAsType(source, R.id.connection_state, "field 'connectionStateTextView'", TextView.class);
    target.spinKitView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
    target.regionChooserCard = Utils.findRequiredViewAsType(source, R.id.country_card, "field 'regionChooserCard'", LinearLayout.class);
    target.ivFlagCard = Utils.findRequiredViewAsType(source, R.id.iv_flag_card, "field 'ivFlagCard'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title'", TextView.class);
    target.tvCountryCard = Utils.findRequiredViewAsType(source, R.id.tv_country_card, "field 'tvCountryCard'", TextView.class);
    target.rotateLoading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateLoading'", RotateLoading.class);
    target.timerTextView = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'timerTextView'", TextView.class);
    target.mainConnectionScreen = Utils.findRequiredViewAsType(source, R.id.main_connection_screen, "field 'mainConnectionScreen'", LinearLayout.class);
    target.haloRing = Utils.findRequiredViewAsType(source, R.id.halo_ring, "field 'haloRing'", ImageView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", ProgressBar.class);
    target.animatedWelcomeModule = Utils.findRequiredViewAsType(source, R.id.animated_welcome_module, "field 'animatedWelcomeModule'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UIActivity target = this.target;
    // A second unbind fails here instead of working on an activity that is already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call even if
    // a step below throws.
    this.target = null;

    target.uploadStats = null;
    target.downloadStats = null;
    target.connectButton = null;
    target.menuButton = null;
    target.connectionStateTextView = null;
    target.spinKitView = null;
    target.regionChooserCard = null;
    target.ivFlagCard = null;
    target.title = null;
    target.tvCountryCard = null;
    target.rotateLoading = null;
    target.timerTextView = null;
    target.mainConnectionScreen = null;
    target.haloRing = null;
    target.bar = null;
    target.animatedWelcomeModule = null;

    // Removing the listener drops the view's reference, through the anonymous listener, to the
    // activity.
    viewConnectBtn.setOnClickListener(null);
    viewConnectBtn = null;
  }
}
