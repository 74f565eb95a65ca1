/*
 * Connectivity helpers built on the system ConnectivityManager and WifiManager, plus two ways to
 * read the device's IP address. A single static broadcast receiver can be registered for
 * connectivity changes; while it is registered, currentNetworkIsConnected asks it, and otherwise
 * it queries the system directly. The type checks treat a missing or disconnected network as
 * false, because every failure inside them is swallowed.
 */
package com.galrirex.tiantiancaiqiu.http;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.galrirex.tiantiancaiqiu.base.AppContext;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkManager  {

    /**
     * Synchronized with unregisterReceiver so at most one receiver exists. If registration throws,
     * the field is reset to null and status queries fall back to the direct system check.
     */
    public static synchronized void registerReceiver() {

        if (netWorkReceiver == null) {
            try {
                netWorkReceiver = new NetworkBroadcastReceiver();
                IntentFilter filter = new IntentFilter(CONNECTIVITY_CHANGE_ACTION);
                filter.setPriority(1000);
                AppContext.getInstance().registerReceiver(netWorkReceiver, filter);
            } catch (Exception e) {
                netWorkReceiver = null;
            }
        }
    }

    public static synchronized void unregisterReceiver() {

        // Clearing the field makes later status queries go to the system directly again.
        if (netWorkReceiver != null) {
            AppContext.getInstance().unregisterReceiver(netWorkReceiver);
            netWorkReceiver = null;
        }
    }

    /**
     * 网络状态
     *
     * @return
     */
    public boolean currentNetworkIsConnected() {

        return netWorkReceiver == null ? networkIsConnected()
                : netWorkReceiver.currentNetworkIsConnected();
    }

    /**
     * 当前网络状态是否可用（未加到广播中使用）
     *
     * @return
     */
    public static boolean networkIsConnected() {

        boolean connected = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no active network; the resulting
            // exception is caught, so the answer is false.
            connected = cm.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
        }

        return connected;
    }

    /**
     * 是否是wifi模式
     *
     * @return
     */
    public boolean isWIFI() {

        boolean result = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = cm.getActiveNetworkInfo();

            if (info.isConnected()) {
                // Mobile types give false; Wi-Fi, WiMAX and every other connected type give true.
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                    case ConnectivityManager.TYPE_MOBILE:
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                    case ConnectivityManager.TYPE_MOBILE_SUPL:
                    case ConnectivityManager.TYPE_MOBILE_HIPRI:

                        break;
                    case ConnectivityManager.TYPE_WIFI:
                    case ConnectivityManager.TYPE_WIMAX:
                    default:
                        result = true;
                        break;
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    public static boolean isWapNetwork() {

        // Gives the same answer as isMobileNetwork.
        return isMobileNetwork();
    }

    public static boolean isMobileNetwork() {

        boolean result = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = cm.getActiveNetworkInfo();

            if (info.isConnected()) {

                // Only the listed mobile types give true.
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                    case ConnectivityManager.TYPE_MOBILE:
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                    case ConnectivityManager.TYPE_MOBILE_SUPL:
                    case ConnectivityManager.TYPE_MOBILE_HIPRI:
                        result = true;
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                    case ConnectivityManager.TYPE_WIMAX:
                    default:

                        break;
                }
            }
        } catch (Exception e) {
        }

        return result;

    }

    public static String getLocalIpAddress() {

        try {
            // Returns the first non-loopback address of any interface, IPv4 or IPv6, in
            // enumeration order; gives null when there is none or the lookup throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {

                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前ip地址
     *
     * @param context
     * @return
     */
    public static String getIpAddress(Context context) {

        String ip = null;
        // 获取wifi服务
        try {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // 判断wifi是否开启
            if (!wifiManager.isWifiEnabled()) {
                // Turns Wi-Fi on when it is off before reading the address; an exception here or
                // below is printed and null is returned.
                wifiManager.setWifiEnabled(true);
            }
            ip = intToIp(wifiManager.getConnectionInfo().getIpAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    private static String intToIp(int i) {

        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
    }

    /**
     * Null while no receiver is registered; currentNetworkIsConnected chooses its source from
     * this.
     */
    private static NetworkBroadcastReceiver netWorkReceiver = null;

    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

}
