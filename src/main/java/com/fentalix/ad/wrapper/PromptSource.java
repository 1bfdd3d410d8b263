/*
 * AdSource whose release starts the system wireless settings screen from the context stored at
 * construction.
 */
package com.fentalix.ad.wrapper;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 网络未连接对话框的确认：打开系统网络设置。
 */
final class PromptSource implements AdSource {

    private final Context context;

    PromptSource(Context context) {
        this.context = context;
    }

    @Override
    public final void release() {
        this.context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
