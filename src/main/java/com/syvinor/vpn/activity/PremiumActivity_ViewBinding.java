/*
 * Connects the @BindView fields of PremiumActivity to their layout ids and clears them again. The
 * one-argument constructor searches the activity window's decor view. Each findRequiredViewAsType
 * lookup fails with the quoted field name when an id is missing or has the wrong view type. unbind
 * nulls the fields once.
 */
package com.syvinor.vpn.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvinor.vpn.R;

public class PremiumActivity_ViewBinding implements Unbinder {
  private PremiumActivity target;

  public PremiumActivity_ViewBinding(PremiumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PremiumActivity_ViewBinding(PremiumActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'back'", ImageView.class);
    target.buyCard = Utils.findRequiredViewAsType(source, R.id.buy_button, "field 'buyCard'", LinearLayout.class);
    target.buyCardTv = Utils.findRequiredViewAsType(source, R.id.buy_button_tv, "field 'buyCardTv'", TextView.class);
    target.upgradeTv = Utils.findRequiredViewAsType(source, R.id.upgrade_to_premium_tv, "field 'upgradeTv'", TextView.class);
    target.premiumEnabled = Utils.findRequiredViewAsType(source, R.id.premium_enabled, "field 'premiumEnabled'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PremiumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind reaches the IllegalStateException above instead
    // of nulling the fields again.
    this.target = null;

    target.back = null;
    target.buyCard = null;
    target.buyCardTv = null;
    target.upgradeTv = null;
    target.premiumEnabled = null;
  }
}
