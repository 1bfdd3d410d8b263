/*
 * Holds the lock screen settings as static fields with built-in defaults, which loadConfig
 * overwrites from the XML resource named "consts". It walks the parser to the Consts element and
 * handles each child start tag by its name. Attributes are read by position into the matching
 * fields, and the pattern grid sizes are also written to PreferenceHelper. Any exception shows a
 * toast and stops parsing, so fields read before the failure keep their new values. At the end at
 * least one unlock mode is switched on.
 */
package com.fentalix.lockscreen.config;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.widget.Toast;

import org.xmlpull.v1.XmlPullParser;

import com.fentalix.common.settings.ResourceHelper;
import com.fentalix.screensaver.keyguard.PreferenceHelper;
import com.fentalix.ui.util.DialogHelper;

public final class LockConfig
{
  private static boolean loaded = false;
  private static int revision = 0;
  public static boolean iPhoneUnlockEnabled = true;
  public static int iPhoneUnlockValue = 50;
  public static boolean iPhoneUnlockVisible = true;
  public static String layoutName = "MainSettingRightLayout";

  public static boolean passwordUnlockEnabled = true;
  public static boolean patternFeedback = true;
  /**
   * Colour fields hold packed ARGB ints.
   */
  public static int patternColor = Color.WHITE;
  public static int patternColumns = 3;
  public static boolean patternUnlockEnabled = true;
  public static int patternRows = 3;
  public static int patternThreshold = 50;
  public static int passwordValue = 50;

  /**
   * Replaced together with bgTimes by the WallPaperChangeBgTime element.
   */
  public static String[] bgTimeLabels = { "默认不变换", "1分钟 ", "1小时", "3小时", "6小时", "一天" };
  public static Integer[] bgTimes = { Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(60), Integer.valueOf(180), Integer.valueOf(360), Integer.valueOf(1440) };

  public static String shareMessage = "我发现了一款非常棒的应用";
  public static String shareSuffix = ",大家快去试玩吧！";

  public static int signColor = Color.WHITE;
  public static boolean signEnabled = true;
  /**
   * Replaced by the third attribute of the Sign element through DialogHelper.parseIntArray.
   */
  public static Integer[] signMargins = { Integer.valueOf(7), Integer.valueOf(7), Integer.valueOf(7), Integer.valueOf(7) };
  public static int signOffset = 11;
  public static int signSize = 20;
  public static String signText = "山盟海誓终会老  相亲相爱才逍遥  人生一世如芳草  承诺似金烦扰少";

  public static boolean rotateEnabled = true;
  public static boolean rotateFlag = false;
  public static int rotateDelay = 100;
  /**
   * Replaced by the second attribute of the RotatePicture element.
   */
  public static Integer[] rotateIntervals = { Integer.valueOf(6), Integer.valueOf(16),
    Integer.valueOf(5), Integer.valueOf(2),
    Integer.valueOf(7), Integer.valueOf(19) };
  public static int rotateRadius = 40;

  public static int unlockTimeColor = Color.WHITE;
  public static boolean unlockTimeEnabled = true;

  public static int wallTimeColor = Color.WHITE;
  public static boolean wallTimeEnabled = true;
  public static int wallTimeSize = 60;

  // keeps at least one unlock mode enabled
  private static void restoreDefaults()
  {
    if ((!iPhoneUnlockEnabled) && (!passwordUnlockEnabled) && (!patternUnlockEnabled))
      iPhoneUnlockEnabled = true;
  }

  public static void loadConfig(Context context)
  {
    try
    {
      // The resource id is looked up by its name through ResourceHelper rather than through a
      // generated constant.
      XmlResourceParser parser = context.getResources().getXml(ResourceHelper.getXmlId(context, "consts"));
      
      // The outer loop scans the whole document, advancing one event per pass, so a later Consts
      // element would also be parsed.
      while (parser.getEventType() != XmlPullParser.END_DOCUMENT)
      {
        if ((parser.getEventType() == XmlPullParser.START_TAG) && 
          (parser.getName().equals("Consts")))
        {
          // The inner loop reads the children of Consts. A continue in a do-while jumps to the
          // condition, so skipped non-start events keep the loop going until the closing Consts
          // tag.
          do
          {
            parser.next();
            if ((parser.getEventType() == XmlPullParser.END_TAG) && (parser.getName().equals("Consts")))
              break;
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
              break;
            }
            if (parser.getEventType() != XmlPullParser.START_TAG) {
              continue;
            }
            if (parser.getName().equals("Layout")) {
            	// Attributes are taken by index, not by name, so their order in the XML must match
            	// the order read here.
            	layoutName = parser.getAttributeValue(0);
            }
           
            if (parser.getName().equals("UnlockIPhone"))
            {
            	// The order is value, visible, enabled; for example, attributes "50", "true",
            	// "false" give value 50, visible true and enabled false.
            	iPhoneUnlockValue = Integer.parseInt(parser.getAttributeValue(0));
            	iPhoneUnlockVisible = Boolean.parseBoolean(parser.getAttributeValue(1));
              iPhoneUnlockEnabled = Boolean.parseBoolean(parser.getAttributeValue(2));
            }
            
            if (parser.getName().equals("UnlockPattern")) 
            {
              patternThreshold = Integer.parseInt(parser.getAttributeValue(0));
              patternFeedback = Boolean.parseBoolean(parser.getAttributeValue(1));
              patternColumns = Integer.parseInt(parser.getAttributeValue(2));
              patternRows = Integer.parseInt(parser.getAttributeValue(3));
              // The stored column and row counts are one less than the parsed counts; for example,
              // 3 columns stores 2. The pattern number in attribute 6 is reduced the same way.
              PreferenceHelper.getHelper(context).putInt("lock_pattern_column", patternColumns - 1);
              PreferenceHelper.getHelper(context).putInt("lock_pattern_row", patternRows - 1);
              patternUnlockEnabled = Boolean.parseBoolean(parser.getAttributeValue(4));
              // Color.parseColor throws IllegalArgumentException for an unknown colour string,
              // which ends parsing through the catch below.
              patternColor = Color.parseColor(parser.getAttributeValue(5));
              PreferenceHelper.getHelper(context).putInt("lock_pattern_number", Integer.parseInt(parser.getAttributeValue(6)) - 1);
            }
            
            if (parser.getName().equals("UnlockPassword")) {
              passwordValue = Integer.parseInt(parser.getAttributeValue(0));
              Boolean.parseBoolean(parser.getAttributeValue(1));
              passwordUnlockEnabled = Boolean.parseBoolean(parser.getAttributeValue(2));
            }
            
            if (parser.getName().equals("WallTime")) {
              wallTimeColor = Color.parseColor(parser.getAttributeValue(0));
              wallTimeSize = Integer.parseInt(parser.getAttributeValue(1));
              wallTimeEnabled = Boolean.parseBoolean(parser.getAttributeValue(2));
            }

            if (parser.getName().equals("UnlockTime")) {
              unlockTimeColor = Color.parseColor(parser.getAttributeValue(0));
              parser.getAttributeValue(1);
              unlockTimeEnabled = Boolean.parseBoolean(parser.getAttributeValue(2));
            }
            
            if (parser.getName().equals("Sign")) {
              signText = parser.getAttributeValue(0);
              signColor = Color.parseColor(parser.getAttributeValue(1));
              signMargins = DialogHelper.parseIntArray(parser.getAttributeValue(2));
              signSize = Integer.parseInt(parser.getAttributeValue(3));
              signOffset = Integer.parseInt(parser.getAttributeValue(4));
              signEnabled = Boolean.parseBoolean(parser.getAttributeValue(5));
            }
            
            if (parser.getName().equals("RotatePicture")) {
              rotateRadius = Integer.parseInt(parser.getAttributeValue(0));
              rotateIntervals = DialogHelper.parseIntArray(parser.getAttributeValue(1));
              rotateEnabled = Boolean.parseBoolean(parser.getAttributeValue(2));
              rotateFlag = Boolean.parseBoolean(parser.getAttributeValue(3));
              rotateDelay = Integer.parseInt(parser.getAttributeValue(4));
            }
            if (parser.getName().equals("Share")) {
              shareSuffix = parser.getAttributeValue(0);
              shareMessage = parser.getAttributeValue(1);
            }
            if (parser.getName().equals("WallPaperChangeBgTime")) {
              bgTimes = DialogHelper.parseIntArray(parser.getAttributeValue(0));
              // trim removes only the outer whitespace, so spaces after commas stay in the labels;
              // "a, b" gives "a" and " b".
              bgTimeLabels = parser.getAttributeValue(1).trim().split(",");
            }
          }
          // The loop ends on the closing Consts tag; the end-of-document break above leaves it
          // early.
          while (
            (parser.getEventType() != XmlPullParser.END_TAG) || 
            (!parser.getName().equals("Consts")));

        }

        // After a Consts element the parser rests on its end tag, and this call moves past it.
        parser.next();
      }
    }
    catch (Throwable e)
    {
      // Throwable also catches number and colour format errors, so fields not yet reached keep
      // their earlier values.
      Toast.makeText(context, "Failed:" + e.toString(), Toast.LENGTH_SHORT).show();
    }
    // If the XML switched off all three unlock modes, the iPhone-style unlock is switched back on.
    if ((!iPhoneUnlockEnabled) && (!passwordUnlockEnabled) && (!patternUnlockEnabled))
      iPhoneUnlockEnabled = true;
  }
}
