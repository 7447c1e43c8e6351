package com.syviza.tools.mobilehotspot.dp.hospotconnectedlist;

/**
 * One entry of the ARP table: the device's IP and MAC address, and whether the entry is complete.
 */
public class get_devices_status {
    private final String IpAddr;
    private final String HWAddr;
    private final boolean isReachable;

    public get_devices_status(String ipAddr, String hWAddr, boolean isReachable) {
        this.IpAddr = ipAddr;
        this.HWAddr = hWAddr;
        this.isReachable = isReachable;
    }

    public String getIpAddr() {
        return IpAddr;
    }

    public String getHWAddr() {
        return HWAddr;
    }

    public boolean isReachable() {
        return isReachable;
    }
}
