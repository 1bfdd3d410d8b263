/*
 * Obtains the ad configuration over the network and also applies the user's chosen unlock
 * transition. fetchAdConfig builds the request address through AdUrls and parses the primary
 * response with AdXmlParser.parseAdConfig. Each time a step yields null, it falls back to one of
 * two fixed backup files parsed with AdXmlParser.parseMarketConfig, and it stops at the first
 * non-null result. playUnlockAnimation is static and does not touch the instance fields.
 */
package com.fentalix.ad.wrapper;

import android.app.Activity;
import android.content.Context;

import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.screensaver.keyguard.PreferenceHelper;

/**
 * 广告配置获取器。
 */
public class AdConfigFetcher {

	// 配置文件的网络地址
	private AdUrls adUrls = null;

	// 应用实例
	private Context context = null;

	public AdConfigFetcher() {
	}

	public AdConfigFetcher(Context context) {
		this.context = context;
		this.adUrls = new AdUrls();
	}
	
	/**
     * 实现界面翻转动画
     * 
     * @param context 应用上下文
     */
	public static void playUnlockAnimation(Activity context) {
	    //取得实现界面翻转动画的重要参数
	    PreferenceHelper pref = PreferenceHelper.getInstance(context);
	    // Reads the stored index under "unlock_anim". Indices 0 to 7 select an enter and exit
	    // animation pair; any other value matches no case and leaves both ids at 0.
	    int index = pref.getInt("unlock_anim");
	    int anim1=0,anim2=0;
	    switch (index) {
          case 0:
            anim1 = ResourceHelper.getAnimId(context, "alpha_enter");
            anim2 = ResourceHelper.getAnimId(context, "alpha_exit");
            break;
          case 1:
            anim1 = ResourceHelper.getAnimId(context, "hyperspace_in");
            anim2 = ResourceHelper.getAnimId(context, "hyperspace_out");
            break;
          // Cases 2 and 3 use one resource for both the entering and the exiting screen.
          case 2:
            anim1 = ResourceHelper
                .getAnimId(context, "scale_translate_rotate");
            anim2 = ResourceHelper
                .getAnimId(context, "scale_translate_rotate");
            break;
          case 3:
            anim1 = ResourceHelper
                .getAnimId(context, "scale_translate");
            anim2 = ResourceHelper
                .getAnimId(context, "scale_translate");
            break;
          case 4:
            anim1 = ResourceHelper.getAnimId(context, "push_top_in");
            anim2 = ResourceHelper.getAnimId(context, "push_top_out");
            break;
          case 5:
            anim1 = ResourceHelper
                .getAnimId(context, "push_bottom_in");
            anim2 = ResourceHelper
                .getAnimId(context, "push_bottom_out");
            break;
          case 6:
            anim1 = ResourceHelper
                .getAnimId(context, "push_left_in");
            anim2 = ResourceHelper
                .getAnimId(context, "push_left_out");
            break;
          case 7:
            anim1 = ResourceHelper
                .getAnimId(context, "push_right_in");
            anim2 = ResourceHelper
                .getAnimId(context, "push_right_out");
            break;
        }
	    // Affects the transition only when called right after startActivity or finish on this
	    // activity. With 0 for both ids, Android plays no animation.
	    context.overridePendingTransition (anim1, anim2);
	}

	/**
	 * 从服务器获取配置。
	 * 
	 * @return 如果获取成功将解析数据得到的配置数据返回，否则返回空
	 */
	public final AdConfig fetchAdConfig() {
		// Stays null when every source fails, and AdManager.refreshConfig treats that null as a
		// failed fetch.
		AdConfig config = null;
        String url = adUrls.buildAdUrl();
        if (url == null) {
            Logger.error(this, "合成服务器网址出错，请检查AndroidManifest.xml中的广告串号和渠道配置");
        } else {
            Logger.info(this, "从服务器获取广告配置参数，网址如下：");
            Logger.info(this, url);
            // The primary source is read in the per-app format, while both backups below are read
            // in the market format, so each uses a different parser method.
            config = AdXmlParser.parseAdConfig(AdManager.openUrlStream(url));
        	if (config == null) {
                Logger.warn(this, "服务器内容有误");
                Logger.info(this, "使用备用方案1，网址如下：");
                Logger.info(this, "http://backup1.example/ad/AdvertisingControl.xml");
                // Backup 1 is tried only when the primary request or its parsing produced null.
                config = AdXmlParser.parseMarketConfig
                    (AdManager.openUrlStream("http://backup1.example/ad/AdvertisingControl.xml"));
                if (config == null) {
                    Logger.warn(this, "备用方案1有误");
                    Logger.info(this, "使用备用方案2，网址如下：");
                    Logger.info(this, "http://backup2.example/xml/AdvertisingControl.xml");
                    // This is the last fallback; if it also yields null, the method logs a warning
                    // and returns null.
                    config = AdXmlParser.parseMarketConfig
                        (AdManager.openUrlStream("http://backup2.example/xml/AdvertisingControl.xml"));
                    if (config == null) {
                        Logger.warn(this, "备用方案2有误");
                    }
                }
            }
        }
		return config;
	}
}
