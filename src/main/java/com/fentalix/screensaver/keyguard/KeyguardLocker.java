/*
 * Subclass of KeyguardKiller whose constructor builds the keyguard lock into the inherited field
 * and whose kill and restore methods disable and re-enable it through that field. Its getInstance
 * fills the shared KeyguardKiller.instance slot with a plain KeyguardKiller.
 */
package com.fentalix.screensaver.keyguard;

import android.app.KeyguardManager;
import android.content.Context;

import com.fentalix.common.settings.LogUtils;

public final class KeyguardLocker extends KeyguardKiller {
    private static KeyguardKiller instance;
    private KeyguardManager.KeyguardLock keyguardLock;

    /**
     * The implicit super() runs KeyguardKiller's no-argument constructor, which leaves the lock
     * null until it is set below.
     */
    private KeyguardLocker(Context context) {
        // The lock is held in the field inherited from KeyguardKiller, not in this class's own.
        super.keyguardLock = null;
        super.keyguardLock = ((KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock(context.getPackageName());
        LogUtils.info(this, "SSSKiller is called");
    }

    private static KeyguardKiller getInstance(Context context) {
        if (KeyguardKiller.instance == null) {
            KeyguardKiller.instance = new KeyguardKiller(context);
        }
        return KeyguardKiller.instance;
    }

    public final void killKeyguard() {
        LogUtils.info(this, "kill is called");
        super.keyguardLock.disableKeyguard();
    }

    public final void restoreKeyguard() {
        super.keyguardLock.reenableKeyguard();
    }
}
