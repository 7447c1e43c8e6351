package com.syviza.tools.mobilehotspot.dp.classapp;

/**
 * One device seen on the hotspot: Flag is true while it is reachable.
 */
public class Device {
    public String MAC;
    public String IP;
    public boolean Flag;
}
