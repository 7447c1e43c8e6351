/*
 * Shows a list of devices on the hotspot, one row per Device, with its IP, its MAC and a connected
 * or disconnected state. onCreateViewHolder inflates the item_connected layout, and
 * DeviceConnectViewHolder looks up its views once. onBindViewHolder then fills those views from
 * the Device at the given position. The adapter keeps the list it was given rather than a copy,
 * and getItemCount reports that list's current size.
 */
package com.syviza.tools.mobilehotspot.dp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syviza.tools.mobilehotspot.dp.classapp.Device;

import java.util.List;

public class DevicesConnectRecyclerViewAdapter extends RecyclerView.Adapter {

    private List<Device> devices;
    /**
     * Used only to resolve color resources while binding.
     */
    Context ctx;

    public DevicesConnectRecyclerViewAdapter(List<Device> devices, Context ctx) {
        this.devices = devices;
        this.ctx = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceConnectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_connected, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DeviceConnectViewHolder
        // instances.
        DeviceConnectViewHolder viewHolder = (DeviceConnectViewHolder) holder;
        Device mDevice = devices.get(position);

        TextView tvFlag = viewHolder.tvFlag;
        StringBuilder sb = new StringBuilder();
        // Each shown value gets a ": " prefix, so a Flag of true yields ": Connected".
        sb.append(": ");

        TextView status_txt = viewHolder.status_txt;
        ImageView img_status = viewHolder.img_status;
        // Both branches set the text, color and icon, so a recycled row that last showed the other
        // state is fully overwritten.
        if (mDevice.Flag) {
            sb.append("Connected");
            status_txt.setText("Connected");
            status_txt.setTextColor(ctx.getResources().getColor(R.color.green));
            img_status.setImageResource(R.drawable.device_connected);

        } else {
            sb.append("Disconnected");
            status_txt.setText("Disconnected");
            status_txt.setTextColor(ctx.getResources().getColor(R.color.txt_title));
            img_status.setImageResource(R.drawable.device_disconnected);

        }
        tvFlag.setText(sb.toString());

        viewHolder.tvIP.setText(": " + mDevice.IP);
        viewHolder.tvMAC.setText(": " + mDevice.MAC);

    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Holds the row's view references, so findViewById runs once per created row instead of on
     * every bind.
     */
    private static class DeviceConnectViewHolder extends RecyclerView.ViewHolder {

        TextView tvMAC, tvIP, tvFlag, status_txt;
        ImageView img_status;

        DeviceConnectViewHolder(View itemView) {
            super(itemView);
            tvMAC = itemView.findViewById(R.id.row_recycler_view_device_connect_tvMAC);
            tvIP = itemView.findViewById(R.id.row_recycler_view_device_connect_tvIP);
            tvFlag = itemView.findViewById(R.id.row_recycler_view_device_connect_tvFlag);
            status_txt = itemView.findViewById(R.id.status_txt);
            img_status = itemView.findViewById(R.id.img_status);
        }

    }
}
