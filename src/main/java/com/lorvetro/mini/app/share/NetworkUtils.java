/*
 * Reads the active network from ConnectivityManager. It answers three questions: whether the
 * device is connected, whether it is on Wi-Fi, and a coarse label for the link. Each check has two
 * forms: a Context form that fetches NetworkInfo once, and a NetworkInfo form that lets a caller
 * reuse one lookup across several checks. A failed lookup and the absence of an active network
 * both produce a null NetworkInfo, and every later check treats null as disconnected.
 */
package com.lorvetro.mini.app.share;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * Any exception, including one from a null context or a missing service, is logged and
     * swallowed. The result is therefore null both when the lookup fails and when no network is
     * active.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        NetworkInfo ni = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            ni = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            Logger.logErrorWithCause("Connectivity", "exception in getNetworkInfo", e);
        }
        return ni;
    }

    /**
     * Null-safe: a null NetworkInfo counts as not connected.
     */
    public static boolean isConnected(NetworkInfo ni) {
        boolean connected = false;
        if (ni != null) {
            connected = ni.isConnected();
        }
        return connected;
    }

    public static boolean isConnected(Context context) {
        NetworkInfo ni = getNetworkInfo(context);
        return isConnected(ni);
    }

    /**
     * The connection check runs first, which also guards against a null ni before getType is
     * called.
     */
    public static boolean isWifi(NetworkInfo ni) {
        boolean wifi = false;
        if (isConnected(ni)) {
            wifi = (ni.getType() == ConnectivityManager.TYPE_WIFI);
        }
        return wifi;
    }

    public static boolean isWifi(Context context) {
        NetworkInfo ni = getNetworkInfo(context);
        return isWifi(ni);
    }

    /**
     * Returns null when not connected and WIFI for Wi-Fi. Otherwise it maps the subtype to 2G, 3G,
     * 4G or Unknown. For example, a connected network with subtype NETWORK_TYPE_HSPAP gives 3G,
     * and NETWORK_TYPE_LTE gives 4G.
     */
    public static String getNetworkType(NetworkInfo ni) {
        String networkType = null;

        if (isConnected(ni)) {
            if (isWifi(ni)) {
                networkType = "WIFI";
            } else {

                // Every connected link that is not Wi-Fi reaches this switch, not only cellular
                // ones. A subtype outside the listed cases falls to default and gives Unknown.
                switch (ni.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        networkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        networkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        networkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        networkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        networkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        networkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        networkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        networkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        networkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        networkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        networkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        networkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        networkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        networkType = "3G";
                        break;
                    // IWLAN is grouped with the 4G types.
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        networkType = "4G";
                        break;
                    case 19: // LTE carrier aggregation, not a public SDK constant
                        networkType = "4G";
                        break;
                    // UNKNOWN is listed explicitly but gives the same label as default.
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        networkType = "Unknown";
                        break;
                    default:
                        networkType = "Unknown";
                }
            }
        }
        return networkType;
    }

    public static String getNetworkType(Context context) {
        NetworkInfo ni = getNetworkInfo(context);
        return getNetworkType(ni);
    }
}
