/*
 * Click listener for both confirm and cancel buttons. It runs the AdSource action when one was
 * given, then dismisses the dialog even when the source is null. onClick is final, so subclasses
 * can change only how the listener is built.
 */
package com.fentalix.ad.wrapper;

import android.app.Dialog;
import android.view.View;

/**
 * 确认对话框的确认按钮：执行来源的动作（有来源时）并关闭对话框。
 */
class ConfirmClickListener implements View.OnClickListener {

    private final AdSource source;
    private final Dialog dialog;

    ConfirmClickListener(AdSource source, Dialog dialog) {
        this.source = source;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.source != null) {
            this.source.release();
        }
        this.dialog.dismiss();
    }
}
