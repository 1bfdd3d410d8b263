/*
 * Click listener that only dismisses the dialog it was built with.
 */
package com.fentalix.ad.wrapper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 退出对话框的确定按钮：关闭对话框。
 */
final class OkClickListener implements View.OnClickListener {

    private final Dialog dialog;

    /**
     * The context parameter is ignored; only the dialog is kept.
     */
    OkClickListener(Context context, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
