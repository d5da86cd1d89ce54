/*
 * Collects device facts for the game engine: identifiers, brand and model, OS and ROM version from
 * build.prop, local and public IPv4 addresses, user agents, an OAID handed back to Lua, and
 * whether the screen has a notch. Most getters store their result in a public static field before
 * returning it, so the fields hold whatever was last fetched. init must run first with the
 * activity, because several methods read the static context. Notch detection uses the display
 * cutout from API 28, and on older releases it tries vendor probes through reflection and a
 * status-bar height threshold.
 */
package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.github.gzuliyujiang.oaid.DeviceID;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.URL;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AndroidDeviceInfo {

    /**
     * Set only by init; getAndroidID, getAndroidID2, getLocalIpv4, getWebViewDefaultUserAgent,
     * getOaidAsync and hasNotchScreen dereference it, so they throw NullPointerException before
     * init has run.
     */
    public static Activity context;
    /**
     * Each field from here through systemVersion is overwritten by its getter below on every call
     * and keeps the last result; versionName and SDKVersion are not written in this class.
     */
    public static String androidID;
    public static String androidUuidID;
    public static String IMEI;
    public static String deviceID;
    public static String mSerial;
    public static String phoneProducer;
    public static String phoneModel;
    public static String systemVersion;
    public static String versionName;
    public static String SDKVersion;

    public static void init(Activity c) {
        context = c;
    }

    // ============================= 获取 Android ID. ===================================

    /**
     * 获取 AndroidID
     */
    public static String getAndroidID() {
        // Concatenating with "" turns a null from Settings.Secure into the four-character string
        // "null", so callers never get null back.
        androidID = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return androidID;
    }

    /**
     * 通过 TelephonyManager 获取 DeviceID 和 SIM 序列号
     */
    public static String getAndroidID2() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);    // 获取DeviceId
        try {
            // A null from the manager also becomes "null" here, the same value the catch branch
            // stores.
            deviceID = "" + tm.getDeviceId();
            mSerial = "" + tm.getSimSerialNumber();
        } catch (SecurityException e) {
            // From API 29 only privileged apps may read them, so they count as absent.
            deviceID = mSerial = "null";
        }
        return deviceID;
    }

    /**
     * Packs three strings into a 128-bit UUID: the high 64 bits are deviceID's hash sign-extended
     * from int, and the low 64 bits take m_szAndroidID's hash in the top half and m_szWLANMAC's
     * hash in the bottom half. The 0xffffffffL mask stops a negative hash from sign-extending over
     * the top half; for example, a hash of -1 contributes 0x00000000ffffffff instead of all ones.
     * A null argument throws NullPointerException.
     */
    public static String getUUIDAndroidID(String deviceID, String m_szAndroidID, String m_szWLANMAC) {
        UUID deviceUuid = new UUID(deviceID.hashCode(),
                ((long) m_szAndroidID.hashCode() << 32) | (m_szWLANMAC.hashCode() & 0xffffffffL));
        androidUuidID = deviceUuid.toString();
        return androidUuidID;
    }

    /**
     * IMEI 通过 TelephonyManager 获取
     */
    public static String getIMEI(Context cxt) {
        TelephonyManager manager = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            // Unlike getAndroidID2, this can return null from the manager unchanged, and a refused
            // read (API 29 and later) gives null too.
            try {
                IMEI = manager.getDeviceId();
            } catch (SecurityException e) {
                IMEI = null;
            }
            return IMEI;
        } else {
            return null;
        }
    }

    public static String getPhoneProducer() {
        phoneProducer = Build.BRAND;
        return phoneProducer;
    }

    public static String getPhoneModel() {
        phoneModel = Build.MODEL;
        return phoneModel;
    }

    public static String getSystemVersion() {
        systemVersion = Build.VERSION.RELEASE;
        return systemVersion;
    }


    /**
     * Build properties whose presence marks a vendor ROM; getDeviceModel and getDeviceVersion
     * check them in the order of their arrays.
     */
    private final static String KEY_MIUI_VERSION_NAME = "ro.build.version.incremental";
    private final static String EMUI_VERSION_NAME = "ro.build.version.emui";
    private final static String VIVO_VERSION_NAME = "ro.vivo.os.version";
    private final static String OPPO_VERSION_NAME = "ro.build.version.opporom";
    private final static String SENSE_VERSION_NAME = "ro.build.sense.version";
    private final static String FLYME_VERSION_NAME = "ro.rom.version";
    private final static String MIUI5_VERSION_NAME = "ro.build.display.id";
    private final static String LENOVO_VERSION_NAME = "ro.modversion";

    /**
     * 获取设备名称
     */
    public static String getDeviceModel() throws IOException {
        String[] name = new String[]{KEY_MIUI_VERSION_NAME, EMUI_VERSION_NAME,
                VIVO_VERSION_NAME, OPPO_VERSION_NAME, SENSE_VERSION_NAME,
                FLYME_VERSION_NAME, MIUI5_VERSION_NAME, LENOVO_VERSION_NAME};
        Properties prop = new Properties();
        // Loads build.prop from the system root directory; a missing or unreadable file sends
        // IOException out of the method, and try-with-resources closes the stream either way.
        try (FileInputStream fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            prop.load(fileInputStream);
        }

        // Whether or not a vendor key is present, the result is ro.product.model, which is null if
        // build.prop lacks it.
        for (int i = 0; i < name.length; i++) {
            if (prop.getProperty(name[i]) != null) {
                return prop.getProperty("ro.product.model");
            }
        }
        return prop.getProperty("ro.product.model");
    }

    /**
     * 获取设备版本号
     */
    public static String getDeviceVersion() throws IOException {
        String[] name = new String[]{KEY_MIUI_VERSION_NAME, EMUI_VERSION_NAME,
                VIVO_VERSION_NAME, OPPO_VERSION_NAME, SENSE_VERSION_NAME,
                FLYME_VERSION_NAME, MIUI5_VERSION_NAME, LENOVO_VERSION_NAME};
        Properties prop = new Properties();
        try (FileInputStream fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            prop.load(fileInputStream);
        }

        // The first vendor key whose value matches the pattern wins; a key that is absent or does
        // not match falls through to the next one.
        for (int i = 0; i < name.length; i++) {
            String value = prop.getProperty(name[i]);
            if (value != null) {
                // This needs a character other than a dot or a digit before the version and takes
                // only one digit for the last part. For example, "EmotionUI_10.1.0" yields
                // "10.1.0", while a value that starts with the digits does not match.
                Pattern pattern = Pattern
                        .compile(".*[^\\.\\d](\\d+\\.\\d+\\.\\d).*");
                Matcher matcher = pattern.matcher(value);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        }
        // With no match, the plain Android release is used, and "" + turns a missing property into
        // "null".
        return "" + prop.getProperty("ro.build.version.release");
    }




    /**
     * 获取内网 IP
     */
    @SuppressWarnings("ConstantConditions")
    public static String getLocalIpv4() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return null;

        Network activeNetwork = null;
        // getActiveNetwork exists only from API 23, so older devices always return null here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activeNetwork = cm.getActiveNetwork();
        }
        if (activeNetwork == null) return null;

        LinkProperties linkProperties = cm.getLinkProperties(activeNetwork);
        if (linkProperties == null) return null;

        for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
            InetAddress address = linkAddress.getAddress();
            // Returns the first IPv4 address that is neither loopback nor link-local
            // (169.254.x.x); IPv6 addresses are skipped.
            if (address instanceof Inet4Address && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                return address.getHostAddress();
            }
        }
        return null;
    }


    /**
     * Returns the trimmed body of a GET request, with its line breaks dropped. A status other than
     * 200, or any exception including a 5-second connect or read timeout, gives an empty string.
     */
    static private String fetchIpFromUrl(String urlString) {
        HttpURLConnection urlConnection = null;
        BufferedReader in = null;
        String result = null;

        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);

            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                StringBuilder response = new StringBuilder();
                String inputLine;

                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }

                result = response.toString().trim();
            }
        } catch (Exception e) {
            // ignore
        } finally {
            // The reader is closed before the connection is dropped, and a failure here is
            // swallowed so the body already read is still returned.
            try {
                if (in != null) {
                    in.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                // ignore
            }
        }

        return result != null ? result : "";
    }

    /**
     * 获取外网 IP 逐个尝试，遇到可用的就用
     */
    static public String getPublicIp() {
        // The endpoints are tried in order, and the first non-empty body is returned as it is,
        // without checking that it is an address. On the main thread Android throws
        // NetworkOnMainThreadException, which fetchIpFromUrl catches, so every attempt comes back
        // empty and the result is null; call this from a background thread.
        String[] urls = {
            "https://icanhazip.com",
            "https://ifconfig.me/ip",
            "http://ip.3322.net"
        };
        for (String urlString : urls) {
            String ip = fetchIpFromUrl(urlString);
            if (ip != null && !ip.isEmpty()) {
                return ip;
            }
        }
        // Null only when all endpoints failed, unlike fetchIpFromUrl, which gives "".
        return null;
    }


    static public String getJavaDefaultUserAgent() {
        try {
            // Null when the property is unset; the catch turns any unexpected throwable into null
            // as well.
            return System.getProperty("http.agent");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    static public String getWebViewDefaultUserAgent() {
        try {
            // On failure the stack trace is printed and null is returned instead of throwing.
            return android.webkit.WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The bridge holds the Lua function under luaCallbackId. Exactly one of the two callbacks
     * calls it once with a string and then releases it, so the id is invalid once the result
     * arrives. Both paths post to the GL thread, so the Lua call runs there and not on the thread
     * the OAID library calls back on.
     */
    static public void getOaidAsync(final int luaCallbackId) {
      DeviceID.getOAID(context.getApplicationContext(), new com.github.gzuliyujiang.oaid.IGetter() {
        @Override
        public void onOAIDGetComplete(final String oaid) {
          // A null OAID becomes "", and errors also yield "", so Lua cannot tell a failure from an
          // empty id.
          final String result = oaid == null ? "" : oaid;
          Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
              Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackId, result);
              Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackId);
            }
          });
        }

        @Override
        public void onOAIDGetError(Exception error) {
          error.printStackTrace();
          Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
              Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackId, "");
              Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackId);
            }
          });
        }
      });
    }

    /**
     * 判断手机是否为刘海屏手机
     */
    public static boolean hasNotchScreen() throws IOException {
        // From API 28 the display cutout decides alone; the vendor probes below run only on older
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return hasDisplayCutout(context);
        }
        // getInt returns 0 unless the manufacturer check passes and the property is set, so only a
        // value of 1 counts as a notch.
        int miui = getInt("ro.miui.notch", context);

        // Evaluation stops at the first positive test. The last test treats a status bar of at
        // least 80 pixels as a notch: a 96 px bar counts, while a 72 px bar does not.
        return miui == 1 || hasNotchAtHuawei(context) || hasNotchAtOPPO(context)
                || hasNotchAtVivo(context) || getBarHeight(context) >= 80;
    }


    /**
     * ======================= 下面的方法供 hasNotchScreen() 判断刘海机使用 ==============================
     */
    private static boolean hasDisplayCutout(Activity activity) {

        // getRootWindowInsets returns null until the decor view is attached, so the window must
        // already be shown when this runs.
        return activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null;
    }

    /**
     * 获取系统状态栏高度
     */
    private static int getBarHeight(Activity activity) {
        // getIdentifier returns 0 when the platform dimen is not found, and the height then counts
        // as 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * Calls the hidden SystemProperties.getInt through reflection with a default of 0. Any other
     * manufacturer, and any of the caught reflection failures, also leaves the result at 0.
     */
    @SuppressWarnings("unchecked")
    private static int getInt(String key, Activity activity) {
        int result = 0;
        if (isXiaomi()) {
            try {
                ClassLoader classLoader = activity.getClassLoader();
                @SuppressLint("PrivateApi")
                Class<?> SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
                // getInt is static, so the receiver passed to invoke is ignored.
                result = (int) getInt.invoke(SystemProperties, key, 0);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 判断是否是华为刘海屏手机
     */
    private static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> cls = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = cls.getMethod("hasNotchInScreen");
            // A missing class on other devices, or any other Throwable, leaves ret false.
            ret = (boolean) get.invoke(cls);
        } catch (Throwable e) {
            // ignore
        }
        return ret;
    }

    /**
     * Feature flags for isFeatureSupport; only VIVO_NOTCH is passed.
     */
    private static final int VIVO_FILLET = 0x00000008;
    private static final int VIVO_NOTCH = 0x00000020;

    /**
     * 判断是否是 VIVO 刘海屏手机
     */
    private static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressLint("PrivateApi")
            Class<?> FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) method.invoke(FtFeature, VIVO_NOTCH);
        } catch (Throwable e) {
            // ignore
        }
        return ret;
    }

    /**
     * 判断是否是 OPPO 刘海屏手机
     */
    private static boolean hasNotchAtOPPO(Context context) {
        // Checks a declared system feature through PackageManager without reflection, so it gives
        // false wherever the feature is not declared.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
