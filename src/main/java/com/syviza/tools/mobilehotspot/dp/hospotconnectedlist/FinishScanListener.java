/*
 * Receives a finished ARP scan's entries, on the main thread.
 */
package com.syviza.tools.mobilehotspot.dp.hospotconnectedlist;

import java.util.ArrayList;

public interface FinishScanListener {
    void onFinishScan(ArrayList<get_devices_status> clients);
}
