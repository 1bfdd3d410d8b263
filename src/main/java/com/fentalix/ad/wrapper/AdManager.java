/*
 * Holds the process-wide ad settings and the helpers around them. getInstance lazily creates one
 * instance from the first caller's context. That instance keeps the application context, a private
 * preference file of per-interval shown flags and a default AdConfig. refreshConfig is the only
 * method here that replaces the config: it runs the local blacklist check or a synchronous fetch
 * through AdConfigFetcher and records the outcome in configState. The is*Enabled, getPointCost and
 * isCountReached accessors then read that config. The static methods are standalone stream, file,
 * network and screen utilities.
 */
package com.fentalix.ad.wrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.util.EncodingUtils;

/**
 * 广告管理类
 */
public class AdManager {

    private static AdManager instance = null;

    /**
     * Starts as NEVER_GOT; refreshConfig moves it to GETTING, then to HAVE_GOT or GET_FAILED.
     */
    private DataState configState = null;

    private Context appContext = null;

    /**
     * Keys are an ad type followed by an interval number, each mapping to whether that ad was
     * shown in that interval.
     */
    private SharedPreferences prefs = null;

    private AdConfig config = null;

    public AdManager() {
    }

    private AdManager(Context context) {
        this.configState = DataState.NEVER_GOT;
        // The application context is kept rather than the passed one, because the singleton
        // outlives any single activity.
        this.appContext = context.getApplicationContext();
        this.prefs = context.getSharedPreferences("ad_use_right", Context.MODE_PRIVATE);
        this.config = new AdConfig();
    }

    /**
     * 统计指定字符串出现的次数。 
     * 
     * @param str 要搜索的字符串
     * @param find 要统计的字符串
     * @return 出现的次数
     */
    public static int countOccurrences(String str, String find) {
        int count = 0;
        int fromIndex = 0;
        // Null or empty input on either side gives 0.
        if (str == null || str.length() == 0 || find == null || find.length() == 0) {
            return count;
        }
        // Counts non-overlapping matches, because the search resumes after each match: in "aaaa",
        // "aa" is found at 0 and 2, giving 2, not 3.
        while ((fromIndex = str.indexOf(find, fromIndex)) != -1 ) {
            count++;
            fromIndex += find.length();
        }
        return count;
    }

    /**
     * 用于获取AdManager单例实例。
     * 
     * @param context 应用上下文
     * @return AdManager单例实例
     */
    public static AdManager getInstance(Context context) {
        // A later call with a different context still returns the instance built from the first
        // one.
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * 通过URL连接打开网络流。
     * 
     * @param urlStr URL连接
     * @return 网络流
     */
    public static InputStream openUrlStream(String urlStr) {
        InputStream is = null;
        try {
            // Any IOException, including a malformed address or a failed connection, yields null,
            // so callers must handle a null stream.
            URL url = new URL(urlStr);
            is = (InputStream) url.getContent();
        } catch (IOException e) {
            e.printStackTrace();
            is = null;
        }
        return is;
    }

    /**
     * 向指定文件写入字符串内容。
     * 
     * @param filePath 写入文件路径
     * @param content 写入文件内容
     * @param append true为追加，否则为覆盖
     * @return true写入成功，否则为false
     */
    public static boolean writeFile(String filePath, String content, boolean append) {
        FileWriter fw = null;
        boolean isSuccess = false;
        try {
            // Creates missing parent directories and the file first. With append true the content
            // goes at the end; with false it replaces the old content. Any IOException returns
            // false.
            File file = new File(filePath);
            File dir = new File(file.getParent());
            if (!(file.exists())) {
                dir.mkdirs();
                file.createNewFile();
            }
            fw = new FileWriter(filePath, append);
            fw.write(content);
            fw.close();
            isSuccess = true;
        } catch (IOException e) {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Read the string from the given file.
     * 
     * @param filePath the file to read
     * @return the string from the file
     */
    public static String readFile(String filePath) {
        String res = null;
        try {
            FileInputStream fin = new FileInputStream(filePath);
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8. Any exception, such as a missing file, leaves the result null.
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 判断手机当前网络联接状况。
     * 
     * @param context 应用上下文
     * @return true联通，否则返回false
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks only that an active network exists, not that it is connected.
        isConnected = cm.getActiveNetworkInfo() != null ? true : false;
        return isConnected;
    }

    /**
     * 获取当前手机屏幕宽度值。
     * 
     * @param context 应用上下文
     * @return 屏幕宽度值
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels of the default display; DialogHelper sizes its dialogs at nine tenths of
        // it.
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 获取指定广告类型在指定广告间隔次数中是否显示过，true显示过。
     * 
     * @param type 广告类型
     * @param order 第几次广告间隔
     * @return true显示过，否则false
     */
    private boolean getShownFlag(String type, int order) {
        // When the points wall is disabled, every ad counts as already shown. Otherwise it reads
        // the flag under type plus order, defaulting to false; for example "push" and 3 give the
        // key "push3".
        if (!isPointsEnabled()) {
            return true;
        } else {
            return this.prefs.getBoolean(type + order, false);
        }
    }

    /**
     * 判断是否有某一个广告能展示给用户。
     * 
     * @return 任一个广告展示，则为true
     */
    private boolean hasAnyRestriction() {
        // True when at least one of the three switches equals exactly 1; any other value counts as
        // off.
        return this.config.pushEnabled == 1 || this.config.pointsEnabled == 1
                || this.config.adsEnabled == 1;
    }

    /**
     * 获取广告配置。
     */
    protected final void refreshConfig() {
        // Fetches only from NEVER_GOT or GET_FAILED, so a call while GETTING or after HAVE_GOT
        // does nothing.
        if (DataState.NEVER_GOT == this.configState || DataState.GET_FAILED == this.configState) {
            // A locally blacklisted device is marked blacklisted and settled as HAVE_GOT without
            // any network request, so it is never retried.
            if (LocalBlacklist.isLocalBlacklisted()) {
                Logger.info(this, "本手机是本地黑名单，将不显示任何广告");
                DeviceIdStore.ensureStoreFile();
                this.config.blacklisted = 1;
                this.configState = DataState.HAVE_GOT;
            } else {
                LocalBlacklist.recordDevice();
                // Without a network the state is left unchanged, so the next call tries again.
                if (!AdManager.isNetworkAvailable(this.appContext)) {
                    Logger.error(this, "手机网络没开");
                } else {
                    // The fetch runs synchronously on the calling thread, and GETTING marks it as
                    // in progress until it returns.
                    this.configState = DataState.GETTING;
                    AdConfigFetcher configFetcher = new AdConfigFetcher(this.appContext);
                    AdConfig fetched = configFetcher.fetchAdConfig();
                    if (fetched != null) {
                        this.config = fetched;
                        Logger.info(this, "获取广告配置成功");
                        Logger.info(this, "广告条开关 = " + this.config.adsEnabled);
                        Logger.info(this, "积分墙开关 = " + this.config.pointsEnabled);
                        Logger.info(this, "花费积分数 = " + this.config.spendPointCount);
                        Logger.info(this, "推送开关 = " + this.config.pushEnabled);
                        // Server-side blacklisting overrides the fetched switches by zeroing all
                        // three, after they have been logged.
                        if  (this.config.blacklisted == 1) {
                            this.config.pushEnabled = this.config.adsEnabled = this.config.pointsEnabled = 0;
                            Logger.info(this, "本手机是黑名单，将不显示任何广告");
                        } else {
                            Logger.info(this, "本手机不是黑名单");
                        }
                        this.configState = DataState.HAVE_GOT;
                    } else {
                        // GET_FAILED lets the next refreshConfig call retry.
                        this.configState = DataState.GET_FAILED;
                    }
                }
            }
        }
    }

    /**
     * 获取某编号数值所在的广告间隔是否达到。
     * 
     * @param number 整型
     * @return true达到，否则false
     */
    protected final boolean isCountReached(int number) {
        // The count is zero-based: with openTime 3, number 2 gives 3 >= 3 and is reached, while
        // number 1 is not. An openTime of 0 or less makes every non-negative number reached.
        return (number + 1) >= this.config.openTime;
    }

    /**
     * 获取指定广告类型在指定广告间隔次数中是否显示过。
     * 
     * @param type 广告类型
     * @param order 第几次广告间隔
     * @return true显示过，否则false
     */
    public final boolean getFlag(String type, int order) {
        // Unlike getShownFlag, ignores the points switch; an unset key reads false.
        return this.prefs.getBoolean(type + order, false);
    }

    /**
     * 设置指定广告在指定广告间隔次数是已展示。
     * 
     * @param type 广告类型
     * @param order 第几次广告间隔
     */
    protected final void setFlag(String type, int order) {
        // commit writes synchronously, so the flag is persisted before the method returns.
        this.prefs.edit().putBoolean(type + order, true).commit();
    }

    /**
     * 判断是否可用提示安装广告展示。
     * 
     * @return true代表可以显示
     */
    public final boolean isPointsEnabled() {
        return this.config.pointsEnabled == 1;
    }

    /**
     * 判断是否可用广告条展示。
     * 
     * @return true代表可以显示
     */
    public final boolean isAdsEnabled() {
        return this.config.adsEnabled == 1;
    }

    /**
     * 判断是否可用推送广告展示。
     * 
     * @return true代表可以展示
     */
    public final boolean isPushEnabled() {
        return this.config.pushEnabled == 1;
    }

    /**
     * 获取换取一次推荐会话的成本。
     * 
     * @return 推荐会话的成本
     */
    public final int getPointCost() {
        return this.config.spendPointCount;
    }

    /**
     * 获取广告配置的状态。
     * 
     * @return 状态
     */
    protected final DataState getState() {
        return this.configState;
    }
}
