// Stand-in for the OAID library's DeviceID (the library is not served by Maven Central). The
// stand-in device's OAID is the system property "oaid"; a device without one reports an error.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        String oaid = System.getProperty("oaid");
        if (oaid == null) {
            getter.onOAIDGetError(new IllegalStateException("this device has no OAID"));
        } else {
            getter.onOAIDGetComplete(oaid);
        }
    }
}
