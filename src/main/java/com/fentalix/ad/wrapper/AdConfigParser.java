/*
 * Turns an XML ad-control document from an input stream into an AdConfig, in two formats.
 * parseAdConfig reads per-switch "btn" elements keyed by a numeric type. parseMarketConfig reads a
 * "waps_market" element matched against ManifestInfo.wapsPid and can zero every switch through
 * "app" and "market_close" elements. Both walk the pull parser's events and act only on start
 * tags. Both return null for a null stream, and also return null for the whole document if any
 * exception escapes the loop, so one malformed number discards values already parsed.
 */
package com.fentalix.ad.wrapper;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 广告配置文件解析器。
 */
public final class AdConfigParser {

    /**
     * 从指定的输入流中解析广告配置参数。
     * 
     * @param inputStream 输入流
     * @return 广告配置参数，如果解析失败将返回空
     */
    public static AdConfig parseAdConfig(InputStream inputStream) {
        // Returns null for a null stream. Otherwise the object is created before parsing and
        // replaced by null on failure, so a partly filled config is never returned.
        AdConfig config = null;
        if (inputStream != null) {
            config = new AdConfig();
            try {
            	XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, "utf-8");
                // Later matching elements overwrite earlier ones, so with two type-1 "btn" tags
                // the last one's values win.
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                        case XmlPullParser.START_TAG:
                    		if ("btn".equals(parser.getName())) {
                                // A "btn" without a type attribute hands null to Integer.parseInt,
                                // which throws NumberFormatException and makes the method return
                                // null. Unknown types such as 4 match no case and are skipped.
                                int type = Integer.parseInt 
                                    (parser.getAttributeValue(parser.getNamespace(), "type"));
                                switch (type) {
                                case 1:
                                    //开启或关闭广告条 
                                    String adAble = parser.getAttributeValue
                                        (parser.getNamespace(), "adButton");
                                    // Type 1 needs both adButton and booleanBlacklist to be
                                    // integers; for example adButton="1" booleanBlacklist="0" sets
                                    // adsEnabled to 1 and blacklisted to 0.
                                    int i = Integer.parseInt(adAble);
                                    config.adsEnabled = i;
                                    config.blacklisted = Integer.parseInt 
                                        (parser.getAttributeValue(parser.getNamespace(), "booleanBlacklist"));
                                    break;
                                case 2:
                                    //开启或关闭积分墙
                                    String pointAble = parser.getAttributeValue
                                        (parser.getNamespace(), "adButton");
                                    // Type 2 needs adButton, openTime and spendPointCount to be
                                    // integers, otherwise the whole parse yields null.
                                    config.pointsEnabled = Integer.parseInt(pointAble);
                                    config.openTime = Integer.parseInt 
                                        (parser.getAttributeValue(parser.getNamespace(), "openTime"));
                                    //设置的初始积分，客户端暂时没用上
                                    parser.getAttributeValue(parser.getNamespace(), "pointNum");
                                    config.spendPointCount = Integer.parseInt
                                        (parser.getAttributeValue(parser.getNamespace(), "spendPointCount"));
                                    break;
                                case 3:
                                    //开启或关闭推送广告
                                    String pushAble = parser.getAttributeValue
                                        (parser.getNamespace(), "adButton");
                                    config.pushEnabled = Integer.parseInt(pushAble);
                                    break;
                                }                      
                            }
                    		// This check runs on the same start tag independently of the btn
                    		// branch. Its own try block keeps a failure in nextText from
                    		// discarding the config.
                    		if ("ad_control".equals(parser.getName())) {
                    			try {
                        			// nextText returns the element's text and leaves the parser on
                        			// its end tag, so the parser.next() below continues after the
                        			// element.
                        			String adControlMark = parser.nextText();
                        			if("noset".equals(adControlMark)) {
                        				Logger.error("", "acme后台没有这个应用或者没这个渠道，请核查");
                        			}
                        		} catch (Exception e){
                        			
                        		}
                        	}
	                        break;
	                    default:
	                    	break;
	                    }
                    eventType = parser.next();
                }
                inputStream.close();
            } catch (Exception e) {
                config = null;
            }
        }
        return config;
    }
    /**
     * 从指定的输入流中解析广告配置参数。
     * 
     * @param inputStream 输入流
     * @return 广告配置参数，如果解析失败将返回空
     */
    public static AdConfig parseMarketConfig(InputStream inputStream) {
        // Follows the same null and exception contract as parseAdConfig. Fields not found in the
        // document keep AdConfig's defaults, and blacklisted is never set here.
        AdConfig config = null;
        if (inputStream != null) {
            config = new AdConfig();
            try {
               	XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, "utf-8");
                int eventType = parser.getEventType();
                // Tracks whether the most recent "app" element had an id equal to
                // ManifestInfo.wapsPid. It starts false, so a "market_close" before any "app"
                // changes nothing.
                boolean isMarket = false;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                        case XmlPullParser.START_TAG:
                    		String marketId = null;
                    		if ("waps_market".equals(parser.getName())) {
                    			marketId = parser.getAttributeValue(parser.getNamespace(), "id");
                    			// Only the market entry whose id equals ManifestInfo.wapsPid is
                    			// read, and all five of its stored attributes must parse as
                    			// integers or the method returns null.
                    			if (ManifestInfo.wapsPid.equals(marketId)) {
                                    //是否显示积分墙
                                	String pointAble 
                                		= parser.getAttributeValue(parser.getNamespace(), "ad_showOffers");
                                	config.pointsEnabled = Integer.parseInt(pointAble);
                                	
                                    String adAble = parser.getAttributeValue
                                         (parser.getNamespace(), "ad_container");
                                    config.adsEnabled = Integer.parseInt(adAble);
                                 
                                	String pushAble 
	                           		    = parser.getAttributeValue(parser.getNamespace(), "ad_push_exit");
		                            config.pushEnabled = Integer.parseInt(pushAble);
                                	
                                String openTime 
                            		= parser.getAttributeValue(parser.getNamespace(), "open_time");
                                config.openTime = Integer.parseInt(openTime);
                                
                                //获取但没用上
                                parser.getAttributeValue(parser.getNamespace(), "point_num");
                                
                                String spendPoint 
                            		= parser.getAttributeValue(parser.getNamespace(), "spend_point_count");
                                config.spendPointCount = Integer.parseInt(spendPoint);
                    			}
                    		}
                    		if("app".equals(parser.getName())) {
                    			String appId = parser.getAttributeValue(parser.getNamespace(), "id");
                    			// An "app" element with a missing id also gives false here and
                    			// clears isMarket.
                    			if(ManifestInfo.wapsPid.equals(appId)) {
                    				isMarket = true;
                    			} else {
                    				isMarket = false;
                    			}
                    		}
                    		if("market_close".equals(parser.getName())) {
                    			String marketClose = parser.nextText();
	                            // Example with wapsPid "7": after an app element with id "7", a
	                            // market_close text of "3" zeroes the three switches, while "7"
	                            // leaves them. A later waps_market element for this market would
	                            // set them again, so document order matters.
	                            if (!ManifestInfo.wapsPid.equals(marketClose) && isMarket) {
	                            	config.pointsEnabled = 0;
	                            	config.adsEnabled = 0;
	                            	config.pushEnabled = 0;
	                    		}	                    
                    		}
	                        break;
	                    default:
	                    	break;
	                    }
                        eventType = parser.next();
                    }
                inputStream.close();
            } catch (Exception e) {
                config = null;
            }
        }
        return config;
    }    
}
