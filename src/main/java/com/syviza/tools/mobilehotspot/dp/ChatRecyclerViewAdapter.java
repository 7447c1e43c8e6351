/*
 * Fills the rows of a RecyclerView with hotspot session records. Each CustomeListClass entry
 * supplies the name, password, start and end time, device count and usage shown in the row's text
 * views. Its comma-separated IP and MAC lists become a detail panel that a tap on the row's
 * more-detail area shows or hides. The constructor keeps the caller's list itself, not a copy, so
 * later changes to that list appear once RecyclerView rebinds.
 */
package com.syviza.tools.mobilehotspot.dp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ChatRecyclerViewAdapter extends RecyclerView.Adapter<ChatRecyclerViewAdapter.ViewHolder>{

    private ArrayList<CustomeListClass> hos_info;
    private LayoutInflater mInflater;
    DBHelper db;
    Context mctx;

    ChatRecyclerViewAdapter(Context context,  ArrayList<CustomeListClass> data) {
        this.mInflater = LayoutInflater.from(context);
        this.hos_info = data;
        this.mctx = context;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The list is dereferenced directly, so the adapter must be given a non-null list.
        return hos_info.size();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned row to the parent itself.
        View view = mInflater.inflate(R.layout.chat_view_row, parent, false);
        db = new DBHelper(mctx);
        return new ViewHolder(view);
    }

    // binds the data to the row view
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        String name = hos_info.get(position).NAME;
        String password = hos_info.get(position).PASSWORD;
        String start_time = hos_info.get(position).START_TIME;
        String end_time = hos_info.get(position).END_TIME;
        String no_of_device = hos_info.get(position).CONNECTED_DEVICES_NO;
        String no_of_device_list = hos_info.get(position).CONNECTED_DEVICES_LIST;
        String no_of_device_list_mac = hos_info.get(position).CONNECTED_DEVICES_LIST_MAC;
        String hos_Usage = hos_info.get(position).USAGE_DATA;

        // A session with no recorded usage shows "0 kb" instead of a blank; a null here would
        // throw rather than fall back.
        if(hos_Usage.equals("")){
            hos_Usage="0 kb";
        }

        holder.hos_name.setText(name);
        holder.hos_pass.setText(password);
        holder.hos_st.setText(start_time);
        holder.hos_et.setText(end_time);
        holder.no_of_devices.setText(no_of_device);
        holder.hos_usage_txt.setText(hos_Usage);

        // A recycled row still holds the lines of the row it showed before.
        holder.list_of_detail.removeAllViews();

        if(!no_of_device_list.equals("")){
            String[] ips = no_of_device_list.split(",");
            String[] macs = no_of_device_list_mac.split(",");
            // MAC entries are read with the same index as IP entries, so the MAC list must hold at
            // least as many entries as the IP list, or macs[i] throws.
            for(int i=0;i<ips.length;i++){

                TextView new_ip = new TextView(mctx);
                ImageView image = new ImageView(mctx);

                // A full-width line three pixels high separates each IP line from its MAC line.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,3);
                image.setLayoutParams(layoutParams);
                image.setImageResource(R.drawable.green_box);

                TextView new_mac = new TextView(mctx);
                // Entries are numbered from 1, and the leading newline puts a blank line above
                // each one.
                new_ip.setText("\n"+(i+1)+" IP Address :"+ips[i]);
                new_mac.setText("\t MAC Address :"+macs[i]);
                holder.list_of_detail.addView(new_ip);
                holder.list_of_detail.addView(image);
                holder.list_of_detail.addView(new_mac);
            }

        }

        holder.more_detail.setTag(position);
        // Each bind sets a fresh listener that replaces the one from the row's earlier binding; it
        // flips the detail panel between VISIBLE and GONE.
        holder.more_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(holder.list_of_detail.getVisibility() == View.VISIBLE) {
                    holder.list_of_detail.setVisibility(View.GONE);
                }
                else {
                    holder.list_of_detail.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per row here, so binding does no findViewById calls while
         * scrolling.
         */
        TextView hos_name,hos_pass,hos_st,hos_et,no_of_devices,hos_usage_txt;
        RelativeLayout more_detail;
        LinearLayout list_of_detail;

        ViewHolder(View itemView) {
            super(itemView);
            hos_name = itemView.findViewById(R.id.hos_name);
            hos_pass = itemView.findViewById(R.id.hos_pass);
            hos_st = itemView.findViewById(R.id.hos_st);
            hos_et = itemView.findViewById(R.id.hos_et);
            hos_usage_txt = itemView.findViewById(R.id.hos_usage_txt);
            no_of_devices = itemView.findViewById(R.id.no_of_devices);
            more_detail = itemView.findViewById(R.id.more_detail);
            list_of_detail = itemView.findViewById(R.id.list_of_detail);
        }
    }
}
