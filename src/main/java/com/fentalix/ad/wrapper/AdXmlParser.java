/*
 * Two static parsers turn XML streams into AdConfig switch values, and instances only carry a
 * listener for release. Each parser returns null for a null stream or when any exception escapes
 * the loop, which covers a missing or non-numeric attribute because getAttributeValue then gives
 * null and Integer.parseInt throws. parseAdConfig reads btn elements keyed by their type
 * attribute. parseMarketConfig reads the waps_market entry whose id equals ManifestInfo.wapsPid
 * and can zero the switches through market_close.
 */
package com.fentalix.ad.wrapper;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class AdXmlParser implements AdSource {

    /**
     * Set only by the package-private constructor; release needs it, so instances from the public
     * constructor must not call release.
     */
    private AdListener listener;

    public AdXmlParser() {
    }

    AdXmlParser(AdListener listener) {
        this.listener = listener;
    }

    /**
     * A later btn element of the same type overwrites earlier values, and fields no element sets
     * keep AdConfig's defaults.
     */
    public static AdConfig parseAdConfig(InputStream is) {
        if (is != null) {
            AdConfig data = new AdConfig();
            try {
                XmlPullParser xmlParser = Xml.newPullParser();
                xmlParser.setInput(is, "utf-8");
                int evtType = xmlParser.getEventType();
                while (evtType != XmlPullParser.END_DOCUMENT) {
                    switch (evtType) {
                        case XmlPullParser.START_TAG:
                            // The "type" attribute selects which fields of AdConfig one btn
                            // element fills: 1 sets adsEnabled and blacklisted, 2 sets
                            // pointsEnabled, openTime and spendPointCount, 3 sets pushEnabled. Any
                            // other type value leaves data unchanged.
                            if ("btn".equals(xmlParser.getName())) {
                                switch (Integer.parseInt(xmlParser.getAttributeValue(xmlParser.getNamespace(), "type"))) {
                                    case 1:
                                        data.adsEnabled = Integer.parseInt(xmlParser.getAttributeValue(xmlParser.getNamespace(), "adButton"));
                                        data.blacklisted = Integer.parseInt(xmlParser.getAttributeValue(xmlParser.getNamespace(), "booleanBlacklist"));
                                        break;
                                    case 2:
                                        data.pointsEnabled = Integer.parseInt(xmlParser.getAttributeValue(xmlParser.getNamespace(), "adButton"));
                                        data.openTime = Integer.parseInt(xmlParser.getAttributeValue(xmlParser.getNamespace(), "openTime"));
                                        String pointNum = xmlParser.getAttributeValue(xmlParser.getNamespace(), "pointNum");
                                        data.spendPointCount = Integer.parseInt(xmlParser.getAttributeValue(xmlParser.getNamespace(), "spendPointCount"));
                                        break;
                                    case 3:
                                        data.pushEnabled = Integer.parseInt(xmlParser.getAttributeValue(xmlParser.getNamespace(), "adButton"));
                                        break;
                                }
                            }
                            // Errors reading this element's text are swallowed here so the rest of
                            // the document is still parsed; nextText leaves the parser on the
                            // END_TAG, which next() then passes.
                            if ("ad_control".equals(xmlParser.getName())) {
                                try {
                                    String pointNum = xmlParser.nextText();
                                    if ("noset".equals(pointNum)) {
                                        Logger.error("", "mobi后台没有这个应用或者没这个渠道，请核查");
                                    }
                                } catch (Exception e) {
                                }
                            }
                            break;
                    }
                    evtType = xmlParser.next();
                }
                is.close();
                return data;
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public final void release() {
        AdListener listener = this.listener;
        listener.onFailure();
    }

    /**
     * ManifestInfo must be loaded first: a null wapsPid makes the equals calls throw, and the
     * outer catch then returns null.
     */
    public static AdConfig parseMarketConfig(InputStream is) {
        if (is != null) {
            AdConfig data = new AdConfig();
            try {
                XmlPullParser xmlParser = Xml.newPullParser();
                xmlParser.setInput(is, "utf-8");
                int evtType = xmlParser.getEventType();
                // Records whether the most recent app element carried this app's pid, which
                // market_close relies on.
                boolean find = false;
                while (evtType != XmlPullParser.END_DOCUMENT) {
                    switch (evtType) {
                        case XmlPullParser.START_TAG:
                            if ("waps_market".equals(xmlParser.getName())) {
                                String id = xmlParser.getAttributeValue(xmlParser.getNamespace(), "id");
                                if (ManifestInfo.wapsPid.equals(id)) {
                                    data.pointsEnabled = Integer.parseInt(xmlParser.getAttributeValue(xmlParser.getNamespace(), "ad_showOffers"));
                                    data.adsEnabled = Integer.parseInt(xmlParser.getAttributeValue(xmlParser.getNamespace(), "ad_container"));
                                    data.pushEnabled = Integer.parseInt(xmlParser.getAttributeValue(xmlParser.getNamespace(), "ad_push_exit"));
                                    data.openTime = Integer.parseInt(xmlParser.getAttributeValue(xmlParser.getNamespace(), "open_time"));
                                    String pointNum = xmlParser.getAttributeValue(xmlParser.getNamespace(), "point_num");
                                    data.spendPointCount = Integer.parseInt(xmlParser.getAttributeValue(xmlParser.getNamespace(), "spend_point_count"));
                                }
                            }
                            if ("app".equals(xmlParser.getName())) {
                                String id = xmlParser.getAttributeValue(xmlParser.getNamespace(), "id");
                                find = ManifestInfo.wapsPid.equals(id);
                            }
                            // The switches are zeroed only after a matching app element and when
                            // the close text differs from wapsPid. Example: app id equal to
                            // wapsPid followed by market_close text "x" gives 0, 0, 0. A
                            // waps_market element that comes later would set the switches again.
                            if ("market_close".equals(xmlParser.getName())) {
                                String mc = xmlParser.nextText();
                                if (!ManifestInfo.wapsPid.equals(mc) && find) {
                                    data.pointsEnabled = 0;
                                    data.adsEnabled = 0;
                                    data.pushEnabled = 0;
                                }
                            }
                            break;
                    }
                    evtType = xmlParser.next();
                }
                is.close();
                return data;
            } catch (Exception e) {
            }
        }
        return null;
    }
}
