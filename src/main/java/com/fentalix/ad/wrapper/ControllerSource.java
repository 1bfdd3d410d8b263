/*
 * AdSource whose release asks the stored AdController to show its points wall, using the context
 * captured when the source was built.
 */
package com.fentalix.ad.wrapper;

import android.content.Context;

/**
 * 积分不足对话框的确认：打开积分墙。
 */
final class ControllerSource implements AdSource {

    private final AdController controller;
    private final Context context;

    ControllerSource(AdController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public final void release() {
        this.controller.showPointsWall(this.context);
    }
}
