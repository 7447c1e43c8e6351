package com.syviza.tools.mobilehotspot.dp.hospotconnectedlist;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * Lists the devices on the hotspot from the kernel's ARP table. It only reads the table and sends
 * nothing to the addresses in it.
 */
public class hotspot_Manager {
    private static final String TAG = "hotspot_Manager";
    // ARP flags: 0x2 marks a complete entry, one whose device answered.
    private static final int ATF_COM = 0x2;

    /**
     * The ARP table read by getClientList.
     */
    public static String arp_table_path = "/proc/net/arp";

    private final Context context;

    public hotspot_Manager(Context context) {
        this.context = context;
    }

    /**
     * Reads the table on a background thread and hands the entries with a MAC address to the
     * listener on the main thread. With onlyReachables, incomplete entries are left out.
     */
    public void getClientList(final boolean onlyReachables, final FinishScanListener finishListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<get_devices_status> result = new ArrayList<>();
                try (BufferedReader br = new BufferedReader(new FileReader(arp_table_path))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        // columns: IP address, HW type, Flags, HW address, Mask, Device
                        String[] columns = line.trim().split(" +");
                        if (columns.length < 4 || !columns[3].matches("..:..:..:..:..:..")
                                || columns[3].equals("00:00:00:00:00:00")) {
                            continue;
                        }
                        boolean isReachable = (Integer.decode(columns[2]) & ATF_COM) != 0;
                        if (!onlyReachables || isReachable) {
                            result.add(new get_devices_status(columns[0], columns[3], isReachable));
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        finishListener.onFinishScan(result);
                    }
                });
            }
        }).start();
    }
}
