/*
 * Robolectric tests of AndroidDeviceInfo's static getters. Each test launches AppActivity first so
 * that AndroidDeviceInfo.init has run, then feeds values in through shadows, system properties, a
 * build.prop file or a local proxy server. Because the fakes are changed after launch and the
 * getters still see them, the tests show that the getters read their sources at call time. Any
 * test that changes a JVM-wide system property restores it in a finally block, so later tests see
 * the original value.
 */
package org.cocos2dx.lib;

import static org.cocos2dx.lua.LaunchedApp.launch;
import static org.cocos2dx.lua.LaunchedApp.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.DisplayCutout;
import android.view.InsetsState;
import android.view.ViewRootImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWebSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidDeviceInfoTest {

    /**
     * The JVM's standard HTTP proxy settings. publicIpThroughProxy saves, overrides and restores
     * them as a group, and its values array pairs with them by index.
     */
    private static final String[] PROXY_PROPERTIES = {
            "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort", "http.nonProxyHosts"};

    @Test
    public void idsComeFromSettingsAndTelephony() {
        Activity activity = launch();
        // An unset ANDROID_ID comes back as the four-letter string "null", not as a null
        // reference.
        assertEquals("null", AndroidDeviceInfo.getAndroidID());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", AndroidDeviceInfo.getAndroidID());

        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setDeviceId("352099001761481");
        shadowOf(telephony).setSimSerialNumber("89860012345678901234");
        assertEquals("352099001761481", AndroidDeviceInfo.getAndroidID2());
        // mSerial is a field, yet it follows the shadow's SIM serial set just above, so it is
        // refreshed when getAndroidID2 runs.
        assertEquals("89860012345678901234", AndroidDeviceInfo.mSerial);
        assertEquals("352099001761481", AndroidDeviceInfo.getIMEI(activity));
        // From API 29 a normal app is refused the device id and SIM serial: they count as absent.
        shadowOf(telephony).setReadPhoneStatePermission(false);
        assertEquals("null", AndroidDeviceInfo.getAndroidID2());
        assertEquals("null", AndroidDeviceInfo.mSerial);
        // getIMEI reports absence with a real null, unlike the two ids above, which give the
        // string "null".
        assertNull(AndroidDeviceInfo.getIMEI(activity));

        // This MAC's hash code is negative, and the Android ID still counts.
        String mac = "3c:5a:b4:01:02:03";
        String uuid = AndroidDeviceInfo.getUUIDAndroidID("d", "a", mac);
        // The same three inputs always give the same UUID. Each of the three calls below changes
        // one argument and gets a different UUID, so every argument affects the result.
        assertEquals(uuid, AndroidDeviceInfo.getUUIDAndroidID("d", "a", mac));
        assertNotEquals(uuid, AndroidDeviceInfo.getUUIDAndroidID("x", "a", mac));
        assertNotEquals(uuid, AndroidDeviceInfo.getUUIDAndroidID("d", "x", mac));
        assertNotEquals(uuid, AndroidDeviceInfo.getUUIDAndroidID("d", "a", "x"));
    }

    @Test
    public void phoneFactsComeFromBuild() {
        // The Build values are set only after launch, so these getters must read Build on each
        // call.
        launch();
        ShadowBuild.setBrand("HONOR");
        ShadowBuild.setModel("ALP-AL00");
        ShadowBuild.setVersionRelease("9");
        assertEquals("HONOR", AndroidDeviceInfo.getPhoneProducer());
        assertEquals("ALP-AL00", AndroidDeviceInfo.getPhoneModel());
        assertEquals("9", AndroidDeviceInfo.getSystemVersion());
    }

    @Test
    public void romFactsComeFromBuildProp() throws Exception {
        launch();
        // Under Robolectric this root directory is writable, and mkdirs creates it when absent so
        // the write below can succeed.
        File buildProp = new File(Environment.getRootDirectory(), "build.prop");
        buildProp.getParentFile().mkdirs();
        Files.write(buildProp.toPath(), Arrays.asList("ro.product.model=ALP-AL00",
                "ro.build.version.release=9", "ro.build.version.emui=EmotionUI_9.1.0"));
        assertEquals("ALP-AL00", AndroidDeviceInfo.getDeviceModel());
        // The EmotionUI_ prefix is stripped from ro.build.version.emui, so EmotionUI_9.1.0 gives
        // 9.1.0.
        assertEquals("9.1.0", AndroidDeviceInfo.getDeviceVersion());
        // The file is rewritten with only the emui line, and the new value is returned, so
        // build.prop is read again on every call.
        Files.write(buildProp.toPath(), Arrays.asList("ro.build.version.emui=EmotionUI_10.1.0"));
        assertEquals("10.1.0", AndroidDeviceInfo.getDeviceVersion());

        Files.write(buildProp.toPath(), Arrays.asList("ro.product.model=ALP-AL00",
                "ro.build.version.release=9", "ro.build.version.emui=9"));
        // An emui value with no prefix is returned unchanged.
        assertEquals("9", AndroidDeviceInfo.getDeviceVersion());
    }

    @Test
    public void localIpv4IsFirstRoutableIpv4OfActiveNetwork() throws Exception {
        Activity activity = launch();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        LinkProperties properties = new LinkProperties();
        // Loopback, link-local and IPv6 addresses are skipped. Of the two routable IPv4 addresses,
        // the first in list order wins.
        for (String address : new String[]{"127.0.0.1", "169.254.7.7", "fe80::1", "192.0.2.10", "192.0.2.11"}) {
            properties.addLinkAddress(new LinkAddress(InetAddress.getByName(address), 24));
        }
        shadowOf(connectivity).setLinkProperties(network, properties);
        assertEquals("192.0.2.10", AndroidDeviceInfo.getLocalIpv4());

        shadowOf(connectivity).setLinkProperties(network, new LinkProperties());
        // With no addresses on the active network the result is null.
        assertNull(AndroidDeviceInfo.getLocalIpv4());
    }

    @Test
    public void publicIpTriesUrlsInOrderThroughTheProxy() throws Exception {
        launch();
        List<String> requests = new ArrayList<>();
        // The fake proxy refuses both HTTPS tunnels, so only the third URL, fetched over plain
        // HTTP, is answered. The trailing newline of the body is dropped from the result.
        assertEquals("198.51.100.23", publicIpThroughProxy("198.51.100.23\n", requests));
        assertEquals(Arrays.asList("CONNECT icanhazip.com:443 HTTP/1.1", "CONNECT ifconfig.me:443 HTTP/1.1",
                "GET http://ip.3322.net HTTP/1.1"), requests);

        requests.clear();
        assertNull(publicIpThroughProxy(null, requests));
        // When all three answer 404 the result is null and each URL was tried exactly once.
        assertEquals(3, requests.size());
    }

    /**
     * Runs getPublicIp with the JVM's proxies pointed at a server on this machine that refuses
     * every tunnel and answers a plain GET with body, or 404 when body is null.
     */
    private static String publicIpThroughProxy(String body, List<String> requests) throws Exception {
        String[] saved = new String[PROXY_PROPERTIES.length];
        // Port 0 picks a free port on loopback. Closing the socket at the end of the try makes
        // accept throw, and the catch then ends the server thread.
        try (ServerSocket proxy = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            Thread server = new Thread(() -> {
                while (true) {
                    try (Socket socket = proxy.accept()) {
                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                        String request = in.readLine();
                        // Reads the header lines until the blank line that ends them. Only then is
                        // the request complete and can be answered.
                        while (!in.readLine().isEmpty()) {
                            // skip headers
                        }
                        // The list is filled on the server thread and read on the test thread. The
                        // lock makes the additions visible to the test thread.
                        synchronized (requests) {
                            requests.add(request);
                        }
                        // CONNECT requests always get 404, so the HTTPS lookups fail.
                        // Content-Length equals body.length() because ISO-8859-1 writes one byte
                        // per character.
                        String answer = body != null && request.startsWith("GET ")
                                ? "200 OK\r\nContent-Length: " + body.length() + "\r\n\r\n" + body
                                : "404 Not Found\r\nContent-Length: 0\r\n\r\n";
                        socket.getOutputStream().write(("HTTP/1.1 " + answer).getBytes(StandardCharsets.ISO_8859_1));
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            server.start();
            for (int i = 0; i < saved.length; i++) {
                saved[i] = System.getProperty(PROXY_PROPERTIES[i]);
            }
            String port = String.valueOf(proxy.getLocalPort());
            // An empty nonProxyHosts leaves no host exempt, so every request goes through the fake
            // proxy.
            String[] values = {"127.0.0.1", port, "127.0.0.1", port, ""};
            for (int i = 0; i < values.length; i++) {
                System.setProperty(PROXY_PROPERTIES[i], values[i]);
            }
            return AndroidDeviceInfo.getPublicIp();
        } finally {
            for (int i = 0; i < saved.length; i++) {
                // System.setProperty throws on a null value, so a property that was unset before
                // is cleared instead.
                if (saved[i] == null) {
                    System.clearProperty(PROXY_PROPERTIES[i]);
                } else {
                    System.setProperty(PROXY_PROPERTIES[i], saved[i]);
                }
            }
        }
    }

    @Test
    public void userAgentsComeFromJavaAndWebView() {
        launch();
        String saved = System.getProperty("http.agent");
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android 15; wv)");
        try {
            assertEquals("Dalvik/2.1.0 (Linux; U; Android 15)", AndroidDeviceInfo.getJavaDefaultUserAgent());
            assertEquals("Mozilla/5.0 (Linux; Android 15; wv)", AndroidDeviceInfo.getWebViewDefaultUserAgent());
        } finally {
            if (saved == null) {
                System.clearProperty("http.agent");
            } else {
                System.setProperty("http.agent", saved);
            }
        }
    }

    @Test
    public void oaidReachesScriptCallbackThenReleasesIt() {
        launch();
        System.setProperty("oaid", "5f2c-oaid");
        try {
            // The stub DeviceID calls back at once, so the callback has already run when this
            // returns. The property is cleared first, so the call with 8 takes the error path.
            AndroidDeviceInfo.getOaidAsync(7);
        } finally {
            System.clearProperty("oaid");
        }
        AndroidDeviceInfo.getOaidAsync(8);
        // On success the script callback gets the OAID, and on error it gets an empty string. In
        // both cases the callback is released right after its single call.
        assertEquals(Arrays.asList("callLuaFunctionWithString 7 5f2c-oaid", "releaseLuaFunction 7",
                "callLuaFunctionWithString 8 ", "releaseLuaFunction 8"), logs("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void notchFollowsTheWindowsDisplayCutout() throws Exception {
        Activity activity = launch();
        assertFalse(AndroidDeviceInfo.hasNotchScreen());

        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        // Copies the current insets state so that only the display cutout changes: an 80-pixel top
        // inset with a 280-pixel-wide box.
        InsetsState state = new InsetsState(root.getInsetsController().getState(), true);
        state.setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 680, 80), null, null));
        root.getInsetsController().onStateChanged(state);
        // The new state takes effect only once the main looper runs its queued work, so the check
        // must come after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AndroidDeviceInfo.hasNotchScreen());
    }
}
