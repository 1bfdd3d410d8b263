/*
 * Writes ManifestInfo.wapsPid to a hidden file on external storage the first time ensureStoreFile
 * finds it missing, and never overwrites it afterwards.
 */
package com.fentalix.ad.wrapper;

import android.os.Environment;

import java.io.File;

public final class DeviceIdStore {

    private final static String storePath = Environment.getExternalStorageDirectory() + "/.sys/.a/.a";

    protected static void ensureStoreFile() {
        File storeFile = new File(storePath);
        if (!storeFile.exists()) {
            AdManager.writeFile(storePath, ManifestInfo.wapsPid, false);
        }
    }

    private static String readStoredId() {
        return AdManager.readFile(storePath);
    }

}
