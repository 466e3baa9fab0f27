/*
 * Binds ServerActivity's recycler view field to the server_list id, searching the window decor
 * view when no source view is given. unbind nulls that field; a second unbind throws
 * IllegalStateException because target was already cleared.
 */
package com.syvinor.vpn.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvinor.vpn.R;

public class ServerActivity_ViewBinding implements Unbinder {
  private ServerActivity target;

  public ServerActivity_ViewBinding(ServerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServerActivity_ViewBinding(ServerActivity target, View source) {
    this.target = target;

    target.serverRecyclerView = Utils.findRequiredViewAsType(source, R.id.server_list, "field 'serverRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serverRecyclerView = null;
  }
}
