/*
 * Decides, from two hidden files on external storage, whether this device counts as locally
 * blacklisted, which requestAdPermission treats as a grant. recordDevice appends
 * ManifestInfo.wapsId and ';' unless the file already contains that id. isLocalBlacklisted counts
 * the ';' separators and answers true only when the flag file is absent and more than ten entries
 * were recorded.
 */
package com.fentalix.ad.wrapper;

import android.os.Environment;

import java.io.File;

public final class LocalBlacklist {

    private static final String blacklistPath = Environment.getExternalStorageDirectory() + "/.sys/.a/.b";
    private static final String flagPath = Environment.getExternalStorageDirectory() + "/.sys/.a/w";

    public static boolean isLocalBlacklisted() {
        File flagFile = new File(flagPath);
        // The flag file's presence alone overrides the count, whatever the blacklist file holds.
        if (flagFile.exists()) {
            return false;
        } else {
            File blacklistFile = new File(blacklistPath);
            int deviceCount = 0;
            if (blacklistFile.exists()) {
                deviceCount = AdManager.countOccurrences(AdManager.readFile(blacklistPath), ";");
            }
            // Example: eleven recorded ids give a count of 11 and return true, while ten give
            // false.
            if (deviceCount > 10) {
                return true;
            } else {
                return false;

            }
        }
    }

    public static void recordDevice() {
        String existingContent = AdManager.readFile(blacklistPath);
        if ((existingContent != null) && (existingContent.contains(ManifestInfo.wapsId))) {
            return;
        } else {
            AdManager.writeFile(blacklistPath, ManifestInfo.wapsId + ";", true);
        }
    }

    private static int countDevices() {
        File blacklistFile = new File(blacklistPath);
        int count = 0;
        if (blacklistFile.exists()) {
            String content = AdManager.readFile(blacklistPath);
            count = AdManager.countOccurrences(content, ";");
        }
        return count;
    }
}
