/*
 * Builds the primary ad configuration request address from ManifestInfo values and also keeps the
 * two backup addresses.
 */
package com.fentalix.ad.wrapper;

/**
 * 广告配置地址类。
 */
public final class AdUrls {
	
	// 广告配置请求地址前一部分
	private final static String baseUrl = "http://adconfig.example/adXml?";
	// 广告配置请求地址参数部分：串号
	private final static String appIdParam = "appId=";
	// 广告配置请求地址参数部分：渠道号
	private final static String marketIdParam = "&marketId=";
	// 广告配置请求地址参数部分：手机号
	private final static String mobileIdParam = "&mobileId=";
	// 广告配置请求地址参数部分：版本号
	private final static String versionParam = "&version=";
	// 备用方案一的网络地址
	private static String backupUrl1 = "http://backup1.example/ad/AdvertisingControl.xml";
	// 备用方案二的网络地址
	private static String backupUrl2 = "http://backup2.example/xml/AdvertisingControl.xml";
	/**
	 * 合成广告配置地址串。
	 * 
	 * @return 合成后的地址
	 */
	public static String buildAdUrl() {
		// Values are appended without URL encoding, and a null field becomes the text "null", so
		// the result is never null. For example, wapsId A, wapsPid B, deviceId C and versionName D
		// append appId=A&marketId=B&mobileId=C&version=D to the base.
		String adUrl = AdUrls.baseUrl + AdUrls.appIdParam + ManifestInfo.wapsId
        	+ AdUrls.marketIdParam + ManifestInfo.wapsPid
        	+ AdUrls.mobileIdParam + ManifestInfo.deviceId
        	+ AdUrls.versionParam + ManifestInfo.versionName;
		return adUrl;
	}
}
