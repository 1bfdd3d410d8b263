/*
 * Single callback with no arguments, so the notification carries no data.
 */
package com.fentalix.ad.wrapper;

/**
 * 广告数据加载完成的回调。
 */
public interface AdCallback {

    void onAdLoaded();
}
