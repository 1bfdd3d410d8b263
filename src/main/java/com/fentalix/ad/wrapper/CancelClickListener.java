/*
 * Adds no behavior: ConfirmClickListener.onClick is final, so cancel runs the same
 * release-then-dismiss steps.
 */
package com.fentalix.ad.wrapper;

import android.app.Dialog;

/**
 * 确认对话框的取消按钮：与确认按钮做法相同，执行取消来源的动作（有来源时）并关闭对话框。
 */
final class CancelClickListener extends ConfirmClickListener {

    CancelClickListener(AdSource source, Dialog dialog) {
        super(source, dialog);
    }
}
