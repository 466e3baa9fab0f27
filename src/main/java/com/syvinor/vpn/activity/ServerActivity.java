/*
 * Lists the servers passed in the launching intent under the "list" extra and closes once one is
 * chosen. The ServerAdapter gets UIActivity.regionChooserInterface and this activity as its
 * ChosenListener, so a selection reaches the region chooser first and then onChosen finishes the
 * activity. Opening and closing both use the same fade animations.
 */
package com.syvinor.vpn.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvinor.vpn.R;

import java.util.ArrayList;

public class ServerActivity extends AppCompatActivity implements ServerAdapter.ChosenListener {
    @BindView(R.id.server_list)
    RecyclerView serverRecyclerView;

    ServerAdapter serverAdapter;
    ArrayList<Server> serverArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.activity_server);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // This is null if the extra is absent, and the adapter then reports zero rows.
        serverArrayList = intent.getParcelableArrayListExtra("list");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        serverRecyclerView.setLayoutManager(layoutManager);
        serverAdapter = new ServerAdapter(serverArrayList, this, UIActivity.regionChooserInterface, this);
        serverRecyclerView.setAdapter(serverAdapter);



    }

    /**
     * Applying the fade inside finish covers every close path, including onChosen.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on resume refreshes the lock icons after returning from ShareActivity or
        // PremiumActivity, where an unlock or a purchase may have changed.
        serverAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChosen() {
        finish();
    }
}
