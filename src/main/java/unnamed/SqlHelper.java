/*
 * Static text helpers used throughout the app. Many methods are plain aliases that forward to one
 * core method, so behaviour lives in newBuilder, buildTag, concat, append, execSql, appendAndExec
 * and mapOf. A caller usually starts a builder with a prefix, then either turns it into a log tag
 * or fills it with parts. Methods that take a StringBuilder write into the caller's builder, so
 * reusing one builder piles up text.
 */
package unnamed;

import android.app.ActivityThread;
import android.app.Application;
import android.widget.Toast;

import org.greenrobot.greendao.database.Database;

import java.util.HashMap;

/**
 * String building helpers shared by the whole app: log tags ("Debug_" + class name), joined paths,
 * SQL statements that DAOs execute, small analytics maps and the "module not found" toast.
 */
public final class SqlHelper {

    /**
     * Private so the class is used only through its static methods.
     */
    private SqlHelper() {
    }

    // ---- builders: each starts a StringBuilder with the given text ----

    public static StringBuilder newBuilder(String start) {
        // All the one-argument builder methods below land here; each call returns a new builder.
        return new StringBuilder().append(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return newBuilder(start);
    }

    public static StringBuilder createBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder newSqlBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder prefixSql(String start) {
        return newBuilder(start);
    }

    public static StringBuilder prefix(String start) {
        return newBuilder(start);
    }

    public static StringBuilder prefixed(String start) {
        return newBuilder(start);
    }

    public static StringBuilder withPrefix(String start) {
        return newBuilder(start);
    }

    public static StringBuilder wrapPrefix(String start) {
        return newBuilder(start);
    }

    /**
     * A builder already holding the directory and the separator, ready for a file name: ("/a",
     * "/") gives "/a/".
     */
    public static StringBuilder newPathBuilder(String dir, String separator) {
        return new StringBuilder().append(dir).append(separator);
    }

    // ---- log tags: the builder's prefix followed by the class's simple name ----

    public static String buildTag(Class<?> cls, StringBuilder prefix) {
        // Appends to the caller's builder: "Debug_" with class Foo gives "Debug_Foo", but a second
        // call on the same builder gives "Debug_FooFoo".
        return prefix.append(cls.getSimpleName()).toString();
    }

    public static String tagFor(Class<?> cls, StringBuilder prefix) {
        return buildTag(cls, prefix);
    }

    public static String tagOf(Class<?> cls, StringBuilder prefix) {
        return buildTag(cls, prefix);
    }

    public static String tag(Class<?> cls, StringBuilder prefix) {
        return buildTag(cls, prefix);
    }

    public static String classTag(Class<?> cls, StringBuilder prefix) {
        return buildTag(cls, prefix);
    }

    public static String createTag(Class<?> cls, StringBuilder prefix) {
        return buildTag(cls, prefix);
    }

    public static String getTagName(Class<?> cls, StringBuilder prefix) {
        return buildTag(cls, prefix);
    }

    public static String appendClassName(Class<?> cls, StringBuilder prefix) {
        return buildTag(cls, prefix);
    }

    public static String appendSimpleName(Class<?> cls, StringBuilder prefix) {
        return buildTag(cls, prefix);
    }

    // ---- joins ----

    public static String concat(String first, String second) {
        // Overloaded with the StringBuilder form below; two Strings pick this one, which builds no
        // shared builder.
        return first + second;
    }

    /** Appends the parts to the builder and returns the whole text. */
    public static String concat(StringBuilder builder, Object... parts) {
        // StringBuilder.append(Object) writes a null part as "null" and an int part as its digits.
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String buildString(StringBuilder builder, Object... parts) {
        return concat(builder, parts);
    }

    public static String joinSql(StringBuilder builder, Object... parts) {
        return concat(builder, parts);
    }

    public static String joinWith(String first, String second, String third) {
        return first + second + third;
    }

    public static String joinPath(String dir, String separator, String name) {
        return dir + separator + name;
    }

    public static String wrap(String prefix, String text, String suffix) {
        return prefix + text + suffix;
    }

    /**
     * Unlike withPrefix(String), which returns a builder, this overload returns the joined String.
     */
    public static String withPrefix(String prefix, String text) {
        return prefix + text;
    }

    public static String prefixPath(String prefix, String path) {
        return prefix + path;
    }

    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }

    public static String leftPad(String pad, int value) {
        // Only joins, and pads nothing to a width: ("0", 5) gives "05", but ("0", 12) gives "012".
        return pad + value;
    }

    /**
     * Same as concat but returns nothing; the caller reads the builder itself.
     */
    public static void append(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
    }

    public static void appendAll(StringBuilder builder, Object... parts) {
        append(builder, parts);
    }

    public static void appendField(StringBuilder builder, Object... parts) {
        append(builder, parts);
    }

    public static void appendParam(StringBuilder builder, Object... parts) {
        append(builder, parts);
    }

    /**
     * Puts value + suffix into the map under key and hands back an empty builder for the next
     * value.
     */
    public static StringBuilder appendAndPut(StringBuilder builder, Object value, String suffix,
                                             HashMap<String, String> map, String key) {
        // Clears first, so any text the builder held is dropped and only value + suffix is stored:
        // ("12", "%") stores "12%".
        builder.setLength(0);
        map.put(key, builder.append(value).append(suffix).toString());
        // Cleared again, so the same builder can be passed straight back in for the next key.
        builder.setLength(0);
        return builder;
    }

    // ---- SQL: the parts joined and executed on the database ----

    public static void execSql(String head, String constraint, String body, Database db) {
        // The three parts are joined with no spaces added, so each part must bring its own
        // spacing; the database executes the joined statement.
        db.execSQL(head + constraint + body);
    }

    public static void execConcat(String head, String constraint, String body, Database db) {
        execSql(head, constraint, body, db);
    }

    public static void execJoined(String head, String constraint, String body, Database db) {
        execSql(head, constraint, body, db);
    }

    public static void concatAndExec(String head, String constraint, String body, Database db) {
        execSql(head, constraint, body, db);
    }

    public static void appendAndExec(StringBuilder builder, String constraint, String table, Database db) {
        // Appends to the caller's builder, which keeps the full statement afterwards.
        db.execSQL(builder.append(constraint).append(table).toString());
    }

    public static void appendAndExecSql(StringBuilder builder, String constraint, String table, Database db) {
        appendAndExec(builder, constraint, table, db);
    }

    // ---- maps for analytics events: a map of the given capacity holding one pair ----

    public static HashMap<String, String> mapOf(int capacity, String key, String value) {
        // The capacity is only an initial size; the map holds one pair and grows if more are
        // added.
        HashMap<String, String> map = new HashMap<>(capacity);
        map.put(key, value);
        return map;
    }

    public static HashMap<String, String> createMap(int capacity, String key, String value) {
        return mapOf(capacity, key, value);
    }

    public static HashMap<String, String> newMap(int capacity, String key, String value) {
        return mapOf(capacity, key, value);
    }

    public static HashMap<String, String> newHashMap(int capacity, String key, String value) {
        return mapOf(capacity, key, value);
    }

    // ---- arithmetic ----

    /** Linear interpolation: (end - start) * fraction + base. */
    public static float interpolate(float end, float start, float fraction, float base) {
        // Base is added apart from start, so it gives the usual lerp only when base equals start:
        // (10, 2, 0.5, 2) gives 8 * 0.5 + 2 = 6.
        return (end - start) * fraction + base;
    }

    public static float lerp(float end, float start, float fraction, float base) {
        return interpolate(end, start, fraction, base);
    }

    /** current / last rounded to 1/precision, times unit. */
    public static float computeScale(float current, float last, float precision, float unit) {
        // Math.round returns an int, and dividing it by precision brings the result back to a
        // float; (3, 2, 10, 100): 1.5 * 10 = 15, 15 / 10 = 1.5, 1.5 * 100 = 150. With last 0 the
        // ratio is infinite or NaN before rounding.
        return Math.round(current / last * precision) / precision * unit;
    }

    // ---- toast ----

    public static void showToast(String text, int duration) {
        // The Application context is used, so no Activity is needed and none is held by the toast.
        Application app = ActivityThread.currentApplication();
        // Without an Application the toast is skipped, and nothing is thrown.
        if (app != null) {
            // Toast.makeText needs a thread with a Looper, so callers should call this from the
            // main thread.
            Toast.makeText(app, text, duration).show();
        }
    }
}
