/*
 * Parses the TextAdParams.xml asset into static strings used for dialog and button texts across
 * the package. Each recognised element's text replaces the matching field, and fields with no
 * element keep their earlier value, which is null on the first load. Any failure, including a
 * missing asset, is logged, and fields parsed before it keep their values.
 */
package com.fentalix.ad.wrapper;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public final class TextParams {
    public static String titleInternetFailed;
    public static String detailsInternetFailed;
    public static String textInternetSetting;
    public static String textInternetCancel;
    public static String textOtherPopRecommend;
    public static String textOtherPopTint;
    public static String textOtherPopOk;
    public static String textOtherPopCancel;
    public static String textZijiaOrAd;
    public static String textOtherSlideRecommend;

    /**
     * Called from every AdController constructor, so the asset is read again and the fields
     * overwritten each time a controller is made.
     */
    public static void loadTexts(Context context) {

        XmlPullParser parser = Xml.newPullParser();
        InputStream inputStream;

        try {
            // The file must sit in the app's assets directory under exactly this name.
            inputStream = context.getResources().getAssets().open("TextAdParams.xml");
            parser.setInput(inputStream, "utf-8");
            int event = parser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {

                switch (event) {
                    case XmlPullParser.START_TAG:
                        // After nextText the parser sits on the element's END_TAG, whose name is
                        // the same, so the checks below cannot match another field before next()
                        // moves on.
                        if (("text_ad_back").equals(parser.getName())) {
                            String backText = parser.nextText();
                        }
                        if ("text_ad_internet_failed_title".equals(parser.getName())) {
                            titleInternetFailed = parser.nextText();
                        }
                        if ("text_ad_internet_failed_details".equals(parser.getName())) {
                            detailsInternetFailed = parser.nextText();
                        }
                        if ("text_ad_internet_setting".equals(parser.getName())) {
                            textInternetSetting = parser.nextText();
                        }
                        if ("text_ad_internet_cancel".equals(parser.getName())) {
                            textInternetCancel = parser.nextText();
                        }
                        if ("text_ad_other_pop_recommend".equals(parser.getName())) {
                            textOtherPopRecommend = parser.nextText();
                        }
                        if ("text_ad_other_pop_tint".equals(parser.getName())) {
                            textOtherPopTint = parser.nextText();
                        }
                        if ("text_ad_other_pop_ok".equals(parser.getName())) {
                            textOtherPopOk = parser.nextText();
                        }
                        if ("text_ad_other_pop_cancel".equals(parser.getName())) {
                            textOtherPopCancel = parser.nextText();
                        }

                        // ExchangeClickListener compares this text with "0" and "1" to choose
                        // between the self list and the points wall.
                        if ("text_ad_zijia_or_ad".equals(parser.getName())) {
                            textZijiaOrAd = parser.nextText();
                        }
                        if ("text_ad_other_slide_recommend".equals(parser.getName())) {
                            textOtherSlideRecommend = parser.nextText();
                        }
                        break;
                }
                event = parser.next();
            }
            inputStream.close();
        } catch (Exception e) {
            Logger.error("", "解析对话框文字文件标签出错，请检查：BoBoAdParams.xml");
        }
    }
}
