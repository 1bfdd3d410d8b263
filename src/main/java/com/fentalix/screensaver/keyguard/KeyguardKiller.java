/*
 * Wraps a KeyguardManager.KeyguardLock to switch the system keyguard off and on again, and starts
 * ScreenSaverActivity in a new task with an int extra selecting its mode. The lock, tagged with
 * the package name, is created only by the context constructor. The no-argument constructor leaves
 * it null, so killKeyguard and restoreKeyguard need an instance built with a context.
 */
package com.fentalix.screensaver.keyguard;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.fentalix.common.main.ScreenSaverActivity;
import com.fentalix.common.settings.LogUtils;

public class KeyguardKiller {
    static KeyguardKiller instance;
    KeyguardManager.KeyguardLock keyguardLock;
    KeyguardKiller(Context context){
        keyguardLock= null;
        keyguardLock= ((KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock(context.getPackageName());
        LogUtils.info(this, "SSSKiller is called");
    }

    public KeyguardKiller() {
    }
    /**
     * Lazily creates one shared instance; later calls ignore their context.
     */
    private static KeyguardKiller getInstance(Context context){
        if(instance == null){
            instance= new KeyguardKiller(context);
        }
        return instance;
    }
    public static void launchScreenSaver(Context context){
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as a service or
        // receiver, start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, ScreenSaverActivity.class);
        // This sends 0 for screen.saver.tag, while launchLockScreen sends 1.
        intent.putExtra("screen.saver.tag", 0);
        context.startActivity(intent);
    }

    private static void launchLockScreen(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, ScreenSaverActivity.class);
        intent.putExtra("screen.saver.tag", 1);
        context.startActivity(intent);
    }

    // Intentionally empty.
    private static void prepare() {
    }

    // Intentionally empty.
    private static void release() {
    }

    // Intentionally empty.
    private static void reset() {
    }

    public void killKeyguard(){
        LogUtils.info(this, "kill is called");
        keyguardLock.disableKeyguard();
    }
    public void restoreKeyguard(){
        keyguardLock.reenableKeyguard();
    }

}
