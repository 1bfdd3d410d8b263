/*
 * Same four constant names as DataState, but a separate type; values don't convert between them.
 */
package com.fentalix.ad.wrapper;

/**
 * 积分获取状态。
 */
public enum FetchState {
    NEVER_GOT, GETTING, HAVE_GOT, GET_FAILED
}
