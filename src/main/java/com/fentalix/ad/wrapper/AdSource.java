/*
 * Action run by ConfirmClickListener on click; ControllerSource and PromptSource implement it.
 */
package com.fentalix.ad.wrapper;

/**
 * 对话框按钮点击时执行的动作。
 */
public interface AdSource {

    void release();
}
