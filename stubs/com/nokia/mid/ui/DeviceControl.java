package com.nokia.mid.ui;

/**
 * Stand-in for Nokia's device API, which no registry serves: this phone has no backlight to set,
 * so setLights only takes the call.
 */
public class DeviceControl {

    public static void setLights(int num, int level) {
    }
}
