package com.fentalix.ad.wrapper;

/**
 * 广告配置数据，各开关为1表示开。
 */
public final class AdConfig {

    /** 广告条开关 */
    public int adsEnabled;

    /** 积分墙开关 */
    public int pointsEnabled;

    /** 推送广告开关 */
    public int pushEnabled;

    /** 是否黑名单 */
    public int blacklisted;

    /** 从第几次开始需要花费积分 */
    public int openTime;

    /** 换取一次使用权限花费的积分数 */
    public int spendPointCount;
}
