/*
 * Builds dialogs in code without layout resources, styled by the static size, color and background
 * fields. Each dialog hides its title bar and clears the window background. It then places a
 * vertical panel nine tenths of the screen width wide, with a title strip above a framed content
 * block. showXmlDialog loads texts from an asset XML file, substitutes point values and passes
 * them to showConfirmDialog, which showPromptDialog also uses for the network prompt.
 * showWaitDialog and showViewDialog build their own layouts, and button actions are delegated to
 * listener classes that receive the dialog.
 */
package com.fentalix.ad.wrapper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 对话框相关操作工具类。
 */
public final class DialogHelper {

    /** 标题文字大小 */
    private static int titleTextSize = 18;

    /** 标题文字颜色 */
    public static int textColor = Color.WHITE;

    /** 标题背景 */
    public static int titleBackground = android.R.drawable.title_bar;

    /** 消息文字大小 */
    private static int messageTextSize = 18;

    /** 消息文字颜色 */
    public static int messageTextColor = Color.WHITE;

    /** 对话框背景 */
    public static int dialogBackground = android.R.drawable.dialog_frame;

    /** 按钮背景 */
    public static int buttonBackground = android.R.drawable.btn_default;

    /** 按钮文字大小 */
    private static int buttonTextSize = 18;

    /** 按钮文字颜色 */
    private static int buttonTextColor = Color.BLACK;

    /**
     * 展示等待的Dialog。
     * 
     * @param context 应用上下文
     * @return 展示等待的Dialog
     */
    public static Dialog showWaitDialog(Context context) {
        // Not cancelable, so the back key cannot dismiss it. The dialog is returned so the caller
        // can dismiss it when the work ends.
        Dialog builder = new Dialog(context);
        builder.setCancelable(false);
        Window window = builder.getWindow();
        // requestFeature must come before setContentView adds content, or the window throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // An empty ColorDrawable is transparent, so only the panel's own backgrounds show.
        window.setBackgroundDrawable(new ColorDrawable());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        // Multiplying before dividing keeps integer precision, for example 1080 * 9 / 10 = 972
        // pixels.
        int width = AdManager.getScreenWidth(context) *  9 / 10;
        LinearLayout.LayoutParams paramsPanel = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
        panel.setLayoutParams(paramsPanel);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // The panel's params object is shared, so the framed block gets the same width.
        content.setLayoutParams(paramsPanel);
        content.setBackgroundResource(dialogBackground);

        ProgressBar pgbLoading = new ProgressBar(context);
        pgbLoading.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        pgbLoading.setPadding(20, 10, 0, 10);

        TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(titleTextSize);
        tvTitle.setTextColor(textColor);
        tvTitle.setText("请稍后...");
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setBackgroundResource(titleBackground);
        tvTitle.setPadding(10, 10, 20, 10);

        panel.addView(tvTitle);
        content.addView(pgbLoading);
        panel.addView(content);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER;
        // show is called here, so the dialog is already visible when returned.
        builder.setContentView(panel, params1);
        builder.show();
        return builder;
    }

    /**
     * 展示用户消息操作的Dialog。
     * 
     * @param context 应用上下文
     * @param view 自定义视图，为空则不显示
     */
    public static void showViewDialog(final Context context, View view) {
        // Dialog
        final Dialog builder = new Dialog(context);
        // Shows the caller's view, if any, above two equal-width buttons. OkClickListener and
        // ExchangeClickListener each receive the dialog so they can act on it.
        Window window = builder.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);

        int width = AdManager.getScreenWidth(context) *  9 / 10;
        LinearLayout.LayoutParams paramsPanel = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
        paramsPanel.gravity = Gravity.CENTER;
        panel.setLayoutParams(paramsPanel);


        //====Title======
        TextView tvTitle = new TextView(context, null);
        tvTitle.setTextSize(titleTextSize);
        tvTitle.setTextColor(textColor);
        tvTitle.setText(TextParams.textOtherPopTint);
        tvTitle.setPadding(20, 20, 20, 20);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setBackgroundResource(titleBackground);

        // two buttons
        LinearLayout layBottons = new LinearLayout(context);
        layBottons.setOrientation(LinearLayout.HORIZONTAL);
        layBottons.setPadding(10, 20, 10, 20);
        // 确认按键
        Button btnOk = new Button(context, null);
        btnOk.setTextSize(buttonTextSize);
        btnOk.setTextColor(buttonTextColor);
        btnOk.setBackgroundResource(buttonBackground);
        btnOk.setText(TextParams.textOtherPopOk);
        btnOk.setOnClickListener(new OkClickListener(context, builder));

        Button btnExchange = new Button(context, null);
        btnExchange.setTextSize(buttonTextSize);
        btnExchange.setTextColor(buttonTextColor);
        btnExchange.setBackgroundResource(buttonBackground);
        // "0" and "1" both label the second button as a recommendation. Any other value, including
        // null, shows the cancel text.
        if ("0".equals(TextParams.textZijiaOrAd)) {
            btnExchange.setText(TextParams.textOtherPopRecommend);
        } else if ("1".equals(TextParams.textZijiaOrAd)) {
            btnExchange.setText(TextParams.textOtherPopRecommend);
        } else {
            btnExchange.setText(TextParams.textOtherPopCancel);
        }
        btnExchange.setOnClickListener(new ExchangeClickListener(context, builder));                

        // layout the buttons
        layBottons.addView(btnOk);
        layBottons.addView(btnExchange);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        layBottons.setLayoutParams(lp);
        // 设置两个按钮的平分父视图空间
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) btnOk.getLayoutParams();
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) btnExchange.getLayoutParams();
        lp1.weight = 1.0f;
        lp2.weight = 1.0f;
        lp2.leftMargin = 10;

        panel.addView(tvTitle);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(paramsPanel);
        content.setBackgroundResource(dialogBackground);
        if (view != null) { 
            // The view's own background is cleared so the framed background shows through.
            view.setBackgroundDrawable(new ColorDrawable());
            content.addView(view);
        }
        content.addView(layBottons);
        content.setPadding(10, 10, 10, 10);
        panel.addView(content);
        builder.setContentView(panel, paramsPanel);
        builder.show();
    }

    /**
     * 显示安装提示对话框
     * 
     * @param context 应用上下文
     * @param filePath 地址
     * @param con AdController
     * @param listener AdListener
     */
    public static void showXmlDialog(Context context, String filePath, AdController con, AdListener listener) {
        try{
            // Reads filePath + ".xml" from assets. A missing file or any parsing error is caught
            // below and only logged, so no dialog appears.
            InputStream inputStream = context.getResources().getAssets().open(filePath + ".xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "utf-8");
            String title = "";
            String msg = "";
            String pos = "";
            String nag = "";
            int eventType = parser.getEventType();  
            // Only the text attribute of title, message, pos_button and nag_button is read. A
            // repeated tag overwrites the earlier one, and a missing tag leaves "".
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("title".equals(parser.getName())) {
                        title = parser.getAttributeValue(null, "text");
                    } else if ("message".equals(parser.getName())) {
                        msg = parser.getAttributeValue(null, "text");
                    } else if ("pos_button".equals(parser.getName())) {
                        pos = parser.getAttributeValue(null, "text");
                    } else if ("nag_button".equals(parser.getName())) {
                        nag = parser.getAttributeValue(null, "text");
                    }
                    break;
                }
                eventType = parser.next();
            }
            inputStream.close();
            // #替换为AdController的积分数，@替换为花费积分数
            msg = msg.replaceAll("#",  con.getPoints() + "");
            msg = msg.replaceAll("@",  AdManager.getInstance(context).getPointCost() + "");
            // Only the positive button text gets the same substitution; the negative text is used
            // as written.
            showConfirmDialog(context, title, msg ,pos.replaceAll("#",  con.getPoints() + "")
                .replaceAll("@", AdManager.getInstance(context).getPointCost() + ""), nag,
                new ControllerSource(con, context), new AdXmlParser(listener));
        } catch (Exception e){
            Logger.error("", "解析对话框文字文件标签出错，请检查：" + filePath + ".xml");
        }
    }

    /**
     * 显示确认安装对话框。
     * 
     * @param context 应用上下文
     * @param title 标题
     * @param msg 消息
     * @param okBtnText "确认按钮"文字
     * @param cancelBtnText "取消按钮"文字
     * @param okSource 点击"确认按钮"时的响应
     * @param cancelSource 点击"取消按钮"时的响应
     */
    private static void showConfirmDialog(Context context, String title, String msg, String okBtnText, String cancelBtnText, AdSource okSource, AdSource cancelSource) {
        // Generic two-button dialog: the OK button runs okSource through ConfirmClickListener and
        // the other button runs cancelSource through CancelClickListener, each also given the
        // dialog.
        final Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);

        int width = AdManager.getScreenWidth(context) *  9 / 10;
        LinearLayout.LayoutParams paramsPanel = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
        panel.setLayoutParams(paramsPanel);

        TextView tvTitle = new TextView(context, null);
        tvTitle.setTextSize(titleTextSize);
        tvTitle.setTextColor(textColor);
        tvTitle.setText(title);
        tvTitle.setPadding(20, 20, 20, 20);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setBackgroundResource(titleBackground);

        TextView tvMessage = new TextView(context, null);
        tvMessage.setTextSize(messageTextSize);
        tvMessage.setTextColor(messageTextColor);
        tvMessage.setText(msg);
        tvMessage.setPadding(20, 10, 20, 20);

        LinearLayout layBottons = new LinearLayout(context);
        layBottons.setOrientation(LinearLayout.HORIZONTAL);
        layBottons.setPadding(20, 0, 20, 10);

        Button btnOk = new Button(context, null);
        btnOk.setTextSize(buttonTextSize);
        btnOk.setTextColor(buttonTextColor);
        btnOk.setBackgroundResource(buttonBackground);
        btnOk.setText(okBtnText);
        btnOk.setOnClickListener(new ConfirmClickListener(okSource, dialog));

        Button btnCancel = new Button(context, null);
        btnCancel.setTextSize(buttonTextSize);
        btnCancel.setTextColor(buttonTextColor);
        btnCancel.setBackgroundResource(buttonBackground);
        btnCancel.setText(cancelBtnText);
        btnCancel.setOnClickListener(new CancelClickListener(cancelSource, dialog));

        layBottons.addView(btnOk);
        layBottons.addView(btnCancel);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        layBottons.setLayoutParams(lp);

        // As in showViewDialog, these params exist only because both buttons were added to the row
        // first.
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) btnOk.getLayoutParams();
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) btnCancel.getLayoutParams();
        lp1.weight = 1.0f;
        lp2.weight = 1.0f;
        lp2.leftMargin = 10;

        panel.addView(tvTitle);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(paramsPanel);
        content.setBackgroundResource(dialogBackground);

        content.addView(tvMessage);
        content.addView(layBottons);

        panel.addView(content);
        dialog.setContentView(panel, paramsPanel);
        dialog.show();
    }

    /**
     * 显示设置网络相关的对话框。
     * 
     * @param context 应用上下文
     */
    public static void showPromptDialog(Context context) {
        // Passes null as the cancel source, so the cancel button's listener receives no source.
        PromptSource source = new PromptSource(context);
        showConfirmDialog(context, TextParams.titleInternetFailed, TextParams.detailsInternetFailed, TextParams.textInternetSetting, TextParams.textInternetCancel, source, null);
    }
}
