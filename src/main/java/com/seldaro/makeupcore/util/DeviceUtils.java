/*
 * Collects device and network facts for the app: visible height, screen sides, network type,
 * carrier name, MAC addresses, IPv4 address and the Android ID. Calls that touch identifiers or
 * the network go through AspectJ machinery. Each call builds a JoinPoint from a static part
 * prepared once in the static initializer and packs its arguments plus that join point into a
 * closure class. It then passes the linked closure to a MethodAspect method and casts that
 * method's result. The closures call back into the public pass-through methods here, which make
 * the real platform call, and most failures are caught and logged, leaving an empty or default
 * result.
 */
package com.seldaro.makeupcore.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeup.aspect.MethodAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import androidx.core.content.ContextCompat;

public class DeviceUtils extends DensityUtil {

    /**
     * Set to -1 by the static initializer, after the join points are built.
     */
    public static int sentinel;

    public DeviceUtils() {
    }

    /**
     * Returns the height of the window's visible display frame, so the result shrinks when system
     * UI such as the soft keyboard covers part of the window.
     */
    public static int getVisibleHeight(View view) {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    /**
     * Maps a mobile network subtype code to a generation label: the listed codes give "2G", "3G"
     * or "4G". Any other code, including 0 or a negative one, returns defaultValue unchanged; for
     * example, 13 gives "4G" and 20 gives defaultValue.
     */
    private static String getNetworkGeneration(int subNetworkType, String defaultValue) {
        switch (subNetworkType) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return "2G";
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return "3G";
            case 13:
                return "4G";
            default:
                return defaultValue;
        }
    }

    @Deprecated
    public static String ensureValue(Context context, String defaultValue) {
        // The context is ignored and defaultValue is always returned as given.
        return defaultValue;
    }

    /**
     * Static join point descriptions, one per intercepted platform call. All are filled by
     * initJoinPoints during class loading, before any static method can run, so the methods below
     * hand them to Factory.makeJP directly.
     */
    private static JoinPoint.StaticPart getNetworkInterfacesJp;
    private static JoinPoint.StaticPart getHardwareAddressJp;
    private static JoinPoint.StaticPart getMacAddressJp;
    private static JoinPoint.StaticPart execJp;
    private static JoinPoint.StaticPart listNetworkInterfacesJp;
    private static JoinPoint.StaticPart getInetAddressesJp;
    private static JoinPoint.StaticPart getSecureStringJp;

    /**
     * Pass-through targets for the closures: each ignores its JoinPoint argument, performs the one
     * platform call it is named for, and lets exceptions propagate to the closure and its caller.
     */
    public static final Enumeration getNetworkInterfaces(JoinPoint joinPoint) throws SocketException {
        return NetworkInterface.getNetworkInterfaces();
    }

    public static final byte[] getHardwareAddress(NetworkInterface ni, JoinPoint joinPoint) throws SocketException {
        return ni.getHardwareAddress();
    }

    public static final String getSecureString(ContentResolver cr, String key, JoinPoint joinPoint) {
        return Settings.Secure.getString(cr, key);
    }

    public static final String getMacAddress(WifiInfo info, JoinPoint joinPoint) {
        return info.getMacAddress();
    }

    public static final Enumeration getInetAddresses(NetworkInterface ni, JoinPoint joinPoint) {
        return ni.getInetAddresses();
    }

    /**
     * Same platform call as getNetworkInterfaces, but reached from getIpv4Address through
     * ListNetworkInterfacesClosure with its own join point.
     */
    public static final Enumeration listNetworkInterfaces(JoinPoint joinPoint) throws SocketException {
        return NetworkInterface.getNetworkInterfaces();
    }

    public static final Process execCommand(Runtime runtime, String command, JoinPoint joinPoint) throws IOException {
        return runtime.exec(command);
    }

    public static final Process execCommandWrapped(Runtime runtime, String command, JoinPoint joinPoint) {
        // Routes the command through RuntimeExecWrapper and MethodAspect.interceptExecNetstat; the
        // joinPoint comes from the caller rather than being built here.
        return (Process) MethodAspect.getInstance().interceptExecNetstat((new RuntimeExecWrapper(new Object[]{runtime, command, joinPoint})).linkClosureAndJoinPoint(16));
    }

    /**
     * Tries the intercepted WifiInfo.getMacAddress first. Only if that gives null or an empty
     * string does it fall back to reading the first line of the wlan0 address file through a shell
     * command, and it can return null when both paths fail.
     */
    public static String getWifiMacAddress(Context context) {
        String macAddrStr = null;

        try {
            // A null WifiManager throws here; the exception is caught, which leaves macAddrStr
            // null and triggers the fallback below.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            WifiInfo info = wifi.getConnectionInfo();
            JoinPoint joinPoint = Factory.makeJP(getMacAddressJp, (Object) null, info);
            // The closure carries the WifiInfo and the join point in that order, matching what
            // MacAddressClosure.run reads back; the string used is whatever the aspect returns.
            macAddrStr = (String) MethodAspect.getInstance().interceptStringDefaultBis((new MacAddressClosure(new Object[]{info, joinPoint})).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            Debug.error(e.toString());
        }

        if (TextUtils.isEmpty(macAddrStr)) {
            try {
                Runtime runtime = Runtime.getRuntime();
                String m = "cat /sys/class/net/wlan0/address ";
                JoinPoint joinPoint = Factory.makeJP(execJp, (Object) null, runtime, m);
                // The Runtime, the command string and the join point travel into
                // RuntimeExecWrapperChecked, and the aspect's result is used as the Process whose
                // output is read.
                Process process = (Process) MethodAspect.getInstance().interceptExecCommand((new RuntimeExecWrapperChecked(new Object[]{runtime, m, joinPoint})).linkClosureAndJoinPoint(16));
                InputStreamReader ir = new InputStreamReader(process.getInputStream());
                LineNumberReader input = new LineNumberReader(ir);
                String line = "";

                // Reads at most one line: the first non-null line is trimmed into macAddrStr and
                // the loop stops. If the output is empty, macAddrStr keeps its earlier null or
                // empty value.
                while (line != null) {
                    line = input.readLine();
                    if (line != null) {
                        macAddrStr = line.trim();
                        break;
                    }
                }
            } catch (Exception e) {
                Debug.debug(e.toString());
            }
        }

        return macAddrStr;
    }

    /**
     * Returns "" when READ_PHONE_STATE is not granted, when the SIM operator code is null or
     * unrecognised, or on any exception. Otherwise it returns one of three carrier name strings.
     */
    public static String getSimOperatorName(Context context) {
        String pvdName = "";

        try {
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                return pvdName;
            }

            TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
            String simOperator = manager.getSimOperator();
            if (simOperator == null) {
                return pvdName;
            }

            // The code is mapped first to an index and then the index to a name. Indexes 0 and 1
            // share one name, so two codes give the same result, while -1 matches no case and
            // leaves pvdName empty.
            int operatorIndex;
            switch (simOperator) {
                case "46000":
                    operatorIndex = 0;
                    break;
                case "46001":
                    operatorIndex = 2;
                    break;
                case "46002":
                    operatorIndex = 1;
                    break;
                case "46003":
                    operatorIndex = 3;
                    break;
                default:
                    operatorIndex = -1;
                    break;
            }

            switch (operatorIndex) {
                case 0:
                case 1:
                    pvdName = "中国移动";
                    break;
                case 2:
                    pvdName = "中国联通";
                    break;
                case 3:
                    pvdName = "中国电信";
            }
        } catch (Exception e) {
            Debug.error(e.toString());
        }

        return pvdName;
    }

    /**
     * Returns "WIFI" for a connected wifi network and the getNetworkGeneration label for a known
     * mobile subtype. Every other case gives "other": a null context, a missing
     * ConnectivityManager, no connected active network, any other network type, an unknown subtype
     * or a caught exception.
     */
    public static String getNetworkType(Context context) {
        String networkType = "other";
        if (context == null) {
            return networkType;
        } else {
            try {
                ConnectivityManager mTM = (ConnectivityManager) context.getSystemService("connectivity");
                if (mTM == null) {
                    return networkType;
                }

                NetworkInfo info = mTM.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            int type = info.getSubtype();
                            networkType = getNetworkGeneration(type, "other");
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            networkType = "WIFI";
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
            }

            return networkType;
        }
    }

    /**
     * Without a context, falls back to DensityUtil's long side. With one, takes the larger of the
     * current display width and height, so 1080x2340 gives 2340 in either orientation.
     */
    public static int getMaxScreenSize(Context context) {
        if (context == null) {
            return DensityUtil.getScreenLongSide();
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return Math.max(dm.widthPixels, dm.heightPixels);
        }
    }

    /**
     * Mirror of getMaxScreenSize using the smaller side; for example, 1080x2340 gives 1080.
     */
    public static int getMinScreenSize(Context context) {
        if (context == null) {
            return DensityUtil.getScreenShortSide();
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return Math.min(dm.widthPixels, dm.heightPixels);
        }
    }

    /**
     * Scans every interface, formats each non-empty hardware address as colon-separated upper-case
     * hex, and keeps the one named wlan0, ignoring case. It returns "" if no such interface exists
     * or the enumeration is null, and returns the current value of mac if enumeration fails.
     */
    public static String getWlanMacAddress() {
        String mac = "";

        try {
            // 让编译器接受下面对 SocketException 的捕获
            if (false) {
                throw (SocketException) null;
            }
            JoinPoint joinPoint = Factory.makeJP(getNetworkInterfacesJp, (Object) null, (Object) null);
            // The aspect supplies the enumeration; a null result is treated as having no
            // interfaces rather than as an error.
            Enumeration enumeration = (Enumeration) MethodAspect.getInstance().interceptNullResult((new GetNetworkInterfacesClosure(new Object[]{joinPoint})).linkClosureAndJoinPoint(0));
            if (enumeration == null) {
                return "";
            }

            while (enumeration.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) enumeration.nextElement();
                JoinPoint hardwareJoinPoint = Factory.makeJP(getHardwareAddressJp, (Object) null, ni);
                byte[] macArr = (byte[]) MethodAspect.getInstance().interceptByteArray((new HardwareAddressClosure(new Object[]{ni, hardwareJoinPoint})).linkClosureAndJoinPoint(16));
                if (macArr != null && macArr.length != 0) {
                    StringBuilder sb = new StringBuilder();
                    int len = macArr.length;

                    for (int i = 0; i < len; ++i) {
                        byte b = macArr[i];
                        // Each byte becomes two hex digits and a colon, so bytes 0x0A, 0x1B build
                        // "0A:1B:"; the trailing colon is removed next, giving "0A:1B".
                        sb.append(String.format("%02X:", b));
                    }

                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }

                    // Every interface gets formatted, but only a wlan0 match is stored, and a
                    // later match overwrites an earlier one.
                    if ("wlan0".equalsIgnoreCase(ni.getName())) {
                        mac = sb.toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        return mac;
    }

    /**
     * Returns the host address of the first non-loopback IPv4 address, walking interfaces and
     * their addresses in enumeration order. It returns "" when none exists, the interface
     * enumeration is null, or any exception is thrown.
     */
    public static String getIpv4Address() {
        try {
            JoinPoint joinPoint = Factory.makeJP(listNetworkInterfacesJp, (Object) null, (Object) null);
            Enumeration enumeration = (Enumeration) MethodAspect.getInstance().interceptNullResult((new ListNetworkInterfacesClosure(new Object[]{joinPoint})).linkClosureAndJoinPoint(0));

            // The outer loop ends only by returning: either an address is found in the inner scan
            // or the interfaces run out.
            while (true) {
                if (enumeration == null || !enumeration.hasMoreElements()) {
                    return "";
                }

                NetworkInterface ni = (NetworkInterface) enumeration.nextElement();
                JoinPoint addressJoinPoint = Factory.makeJP(getInetAddressesJp, (Object) null, ni);
                // Each interface's address list comes back through the aspect before it is
                // scanned.
                Enumeration m = (Enumeration) MethodAspect.getInstance().interceptNullDefault((new InetAddressesClosure(new Object[]{ni, addressJoinPoint})).linkClosureAndJoinPoint(16));

                while (m.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) m.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the android_id secure setting through the application's ContentResolver via the
     * aspect. It returns "" on exception and otherwise the aspect's result, which can be null.
     */
    public static String getAndroidId() {
        String androidId = "";

        try {
            ContentResolver resolver = BaseApplication.getApplication().getContentResolver();
            // The join point records the resolver and key as arguments with no target, matching
            // the static getString call that getSecureStringJp describes.
            JoinPoint joinPoint = Factory.makeJP(getSecureStringJp, (Object) null, (Object) null, resolver, "android_id");
            androidId = (String) MethodAspect.getInstance().interceptSecureAndroidId((new SecureSettingClosure(new Object[]{resolver, "android_id", joinPoint})).linkClosureAndJoinPoint(0));
        } catch (Exception e) {
            Debug.error(e.toString());
        }

        return androidId;
    }

    static {
        // The static initializer completes when the class loads, so the join points are ready
        // before any intercepted method runs.
        initJoinPoints();
        sentinel = -1;
    }

    private static void initJoinPoints() {
        // The Factory ties each static part to a source name and this class. Each makeSJP
        // describes one method-call join point by modifiers, method name, declaring type,
        // parameter types and names, thrown exceptions and return type, where "[B" is the JVM name
        // for byte[].
        Factory factory = new Factory("MakeupDeviceUtils.java", DeviceUtils.class);
        getNetworkInterfacesJp = factory.makeSJP("method-call", factory.makeMethodSig("9", "getNetworkInterfaces", "java.net.NetworkInterface", "", "", "java.net.SocketException", "java.util.Enumeration"), 80);
        getHardwareAddressJp = factory.makeSJP("method-call", factory.makeMethodSig("1", "getHardwareAddress", "java.net.NetworkInterface", "", "", "java.net.SocketException", "[B"), 86);
        getMacAddressJp = factory.makeSJP("method-call", factory.makeMethodSig("1", "getMacAddress", "android.net.wifi.WifiInfo", "", "", "", "java.lang.String"), 119);
        execJp = factory.makeSJP("method-call", factory.makeMethodSig("1", "exec", "java.lang.Runtime", "java.lang.String", "command", "java.io.IOException", "java.lang.Process"), 127);
        listNetworkInterfacesJp = factory.makeSJP("method-call", factory.makeMethodSig("9", "getNetworkInterfaces", "java.net.NetworkInterface", "", "", "java.net.SocketException", "java.util.Enumeration"), 154);
        getInetAddressesJp = factory.makeSJP("method-call", factory.makeMethodSig("1", "getInetAddresses", "java.net.NetworkInterface", "", "", "", "java.util.Enumeration"), 157);
        getSecureStringJp = factory.makeSJP("method-call", factory.makeMethodSig("9", "getString", "android.provider.Settings$Secure", "android.content.ContentResolver:java.lang.String", "resolver:name", "", "java.lang.String"), 351);
    }
}
