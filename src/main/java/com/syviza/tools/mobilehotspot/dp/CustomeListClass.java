/*
 * Holds one hotspot session row. Every field is a String that starts as "", so readers can call
 * equals on an unset field without a null check.
 */
package com.syviza.tools.mobilehotspot.dp;

public class CustomeListClass {
        public String row_id = "";
        public String NAME = "";
        public String PASSWORD = "";
        public String START_TIME = "";
        public String END_TIME = "";
        public String CONNECTED_DEVICES_NO = "";
        public String CONNECTED_DEVICES_LIST = "";
        public String CONNECTED_DEVICES_LIST_MAC = "";
        public String USAGE_DATA = "";
}
