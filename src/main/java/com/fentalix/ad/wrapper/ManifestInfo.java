/*
 * Loads the ad id, channel pid, app version name and telephony device id into static fields read
 * across the package. Values come from the app's manifest meta-data, preferring WAPS_ID/WAPS_PID
 * and falling back to Mobi_ID/Mobi_PID when WAPS_ID is absent. The manifest must declare
 * meta-data, since a null metaData bundle throws outside the caught exception.
 */
package com.fentalix.ad.wrapper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public final class ManifestInfo {

    private static final String WAPS_ID_KEY = "WAPS_ID";
    private static final String WAPS_PID_KEY = "WAPS_PID";
    private static final String MOBI_ID_KEY = "Mobi_ID";
    private static final String MOBI_PID_KEY = "Mobi_PID";

    public static String wapsId = null;
    public static String wapsPid = null;
    public static String deviceId = null;
    public static String versionName = null;

    public static boolean loadManifestInfo(Context context) {
        // deviceId serves as the loaded marker, so later calls return at once; if the telephony
        // service gave null, each call reads everything again.
        if (deviceId != null) {
            return true;
        }
        try {
            String packageName = context.getPackageName();
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            wapsId = applicationInfo.metaData.getString(WAPS_ID_KEY);
            if (wapsId != null) {
                wapsPid = applicationInfo.metaData.getString(WAPS_PID_KEY);
                if (wapsPid == null) {
                    // Bundle.getString gives null for a numeric value, so the pid is read again as
                    // an int; an absent key gives getInt's default 0, producing "0".
                    wapsPid = Integer.toString(applicationInfo.metaData.getInt(WAPS_PID_KEY));
                }
            } else {
                wapsId = applicationInfo.metaData.getString(MOBI_ID_KEY);
                wapsPid = applicationInfo.metaData.getString(MOBI_PID_KEY);
                if (wapsPid == null) {
                    wapsPid = Integer.toString(applicationInfo.metaData.getInt(MOBI_PID_KEY));
                }
            }
            if (wapsId == null || wapsPid == null) {
                Logger.error("", "id或pid有误，请检查AndroidManifest.xml中的广告串号和渠道配置");
            }
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Needs the phone-state permission; a SecurityException is not caught here and
            // propagates to the constructor.
            deviceId = telephonyManager.getDeviceId();
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
        return true;
    }

}
