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
        keyguardLock= ((KeyguardManager)context.getSystemService("keyguard")).newKeyguardLock(context.getPackageName());
        LogUtils.info(this, "SSSKiller is called");
    }

    public KeyguardKiller() {
    }
    private static KeyguardKiller getInstance(Context context){
        if(instance == null){
            instance= new KeyguardKiller(context);
        }
        return instance;
    }
    public static void launchScreenSaver(Context context){
        Intent localIntent = new Intent();
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setClass(context, ScreenSaverActivity.class);
        localIntent.putExtra("screen.saver.tag", 0);
        context.startActivity(localIntent);
    }

    private static void launchLockScreen(Context context) {
        Intent localIntent = new Intent();
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setClass(context, ScreenSaverActivity.class);
        localIntent.putExtra("screen.saver.tag", 1);
        context.startActivity(localIntent);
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
