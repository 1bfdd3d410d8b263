/*
 * Four constants in declaration order, so ordinals run 0 to 3, NEVER_GOT first.
 */
package com.fentalix.ad.wrapper;

/**
 * 广告配置数据获取状态。
 */
public enum DataState {
    NEVER_GOT, GETTING, HAVE_GOT, GET_FAILED
}
