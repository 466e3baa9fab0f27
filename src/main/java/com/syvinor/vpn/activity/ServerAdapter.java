/*
 * Shows servers as rows with a name, a flag and a lock icon, and sends each tap either to
 * selection or to unlock-by-sharing. A row is locked when its Server is premium, its name is in
 * none of the three unlocked_country slots of the "logicpref" preferences, and
 * Utility.PREMIUM_PURCHASE is false. Tapping a locked row starts ShareActivity with the name and
 * the flag resource name. Tapping any other row passes the country code to the region listener and
 * then calls the ChosenListener.
 */
package com.syvinor.vpn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.vpn.R;
import com.syvinor.vpn.utils.Converter;

import java.util.List;

public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ViewHolder> {
    private List<Server> servers;
    private final Context mContext;
    private String msg = "";
    Converter.RegionChooserListener regionChooserListener;
    private ChosenListener mChosenListener;

    /**
     * Same preference file that ShareActivity writes unlocked names into. It is read on every
     * bind, so notifyDataSetChanged picks up new unlocks.
     */
    private SharedPreferences countryPrefs;




    public ServerAdapter(List<Server> servers, Context context, Converter.RegionChooserListener regionChooserListener, ChosenListener chosenListener) {
        this.servers = servers;
        mContext = context;
        mChosenListener = chosenListener;
        this.regionChooserListener = regionChooserListener;
        countryPrefs = mContext.getSharedPreferences("logicpref", Context.MODE_PRIVATE);


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.server_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        boolean isPro = servers.get(position).isPremium();
        final String serverName = servers.get(position).getmServerName();
        // Matches the display name, not the country code, against the three slots, where "none" is
        // the default for an empty slot.
        if (serverName.equals(countryPrefs.getString("unlocked_country_1", "none")) || serverName.equals(countryPrefs.getString("unlocked_country_2", "none")) || serverName.equals(countryPrefs.getString("unlocked_country_3", "none"))) {
            isPro = false;
        }

        // The flag drawable is found by the lowercased country code, so a code "US" needs a
        // drawable named us. getIdentifier returns 0 when there is none, and getDrawable then
        // throws.
        int resId = mContext.getResources().getIdentifier(servers.get(position).getmServerCountryCode().toLowerCase(), "drawable", mContext.getPackageName());
        Drawable drawable = mContext.getResources().getDrawable(resId);
        // This copy is effectively final, which lets the click listener capture the lock decision
        // made at bind time.
        final boolean isProFinalChutiyap = isPro;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The premium flag is read again at click time, so a purchase made after binding
                // opens the row even before a rebind.
                if (isProFinalChutiyap && !Utility.PREMIUM_PURCHASE) {
                    Intent shareIntent = new Intent(mContext, ShareActivity.class);
                    shareIntent.putExtra("country", serverName);
                    shareIntent.putExtra("flag", servers.get(position).getmServerCountryCode().toLowerCase());
                    mContext.startActivity(shareIntent);

                } else {
                    // The region is reported before onChosen, so the choice is recorded before
                    // ServerActivity finishes.
                    regionChooserListener.onRegionSelected(servers.get(position).getmServerCountryCode());
                    mChosenListener.onChosen();

                }


            }
        });
        holder.serverTv.setText(serverName);
        holder.flagIv.setImageDrawable(drawable);
        // INVISIBLE rather than GONE keeps the lock icon's space reserved in the row layout.
        if (isPro && !Utility.PREMIUM_PURCHASE) {
            holder.lockIv.setVisibility(View.VISIBLE);
        } else {
            holder.lockIv.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return servers == null ? 0 : servers.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView serverTv;
        ImageView flagIv;
        ImageView lockIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            serverTv = itemView.findViewById(R.id.tv_country);
            flagIv = itemView.findViewById(R.id.iv_flag);
            lockIv = itemView.findViewById(R.id.iv_lock);
        }


    }

    /**
     * Implemented by the hosting screen so it can close after a selection.
     */
    public interface ChosenListener {
        void onChosen();
    }

}
