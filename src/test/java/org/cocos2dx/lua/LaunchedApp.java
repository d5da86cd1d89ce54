/*
 * Test helpers shared by the suites. Activities are launched through Robolectric's full setup,
 * which runs create, start, postCreate, resume and visible. The log readers return every message
 * logged under a tag since the test began. events() keeps only the Cocos2dxHelper messages that
 * carry the event prefix.
 */
package org.cocos2dx.lua;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Launches AppActivity as the launcher does, calls methods by name as the game's scripts do, and reads the log. */
public final class LaunchedApp {

    /**
     * The trailing space belongs to the prefix, so a message of the form nativeDispatchSDKEvent
     * {"type":1} yields just {"type":1}.
     */
    private static final String EVENT = "nativeDispatchSDKEvent ";

    private LaunchedApp() {
    }

    public static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Calls a static method by name, private or not, as the engine's Lua-Java bridge does. */
    public static Object callStatic(Class<?> type, String name, Object... args) throws Exception {
        // Methods are matched by name and argument count only; the first declared match wins, and
        // inherited methods are not searched. A null target works only for static methods.
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Robolectric resets ShadowLog between tests, so tests can expect an empty list at their
        // start.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static List<String> logsStartingWith(String tag, String prefix) {
        List<String> messages = new ArrayList<>();
        for (String message : logs(tag)) {
            if (message.startsWith(prefix)) {
                messages.add(message);
            }
        }
        return messages;
    }

    /** The SDK events the game's scripts received, in order. */
    public static List<String> events() {
        List<String> events = new ArrayList<>();
        for (String message : logsStartingWith("Cocos2dxHelper", EVENT)) {
            events.add(message.substring(EVENT.length()));
        }
        return events;
    }
}
