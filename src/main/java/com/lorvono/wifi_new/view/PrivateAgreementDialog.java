/*
 * Shows a non-cancelable privacy consent dialog on first launch, tracked by the
 * SP_IS_FIRST_ENTER_APP preference. handleFirstEnterApp checks the flag and builds the dialog into
 * the static field. Agreeing clears the flag, stores AdManager.IS_FIRST_START as false, calls
 * onSure and closes the dialog. Declining stores IS_FIRST_START as true, calls onCancel and
 * finishes the activity. Both buttons call the static listener with no null check, so
 * setOnClickMethodListener must be called before the dialog can be answered.
 */
package com.lorvono.wifi_new.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cc.wififast.R;
import com.lorvono.utils.PreferenceUtils;
import com.lorvono.wifi_new.activity.NewSettingActivity;
import com.lorvono.wifi_new.utils.SPUtils;
import com.newstab.activity.WebViewActivity;
import com.z.a.ad.AdManager;

public class PrivateAgreementDialog {
    private boolean showDialog = true;

    public static void setOnClickMethodListener(OnClickMethodListener onClickMethodListener) {
        PrivateAgreementDialog.onClickMethodListener = onClickMethodListener;
    }

    /**
     * One listener shared by every dialog; each set call replaces the previous one.
     */
    private static OnClickMethodListener onClickMethodListener;

    /**
     * 判断是否是打开app第一次
     * @param activity activity
     * @return 是否第一次进入app
     */
    public static boolean isFirstEnterApp(Activity activity) {
        // The default true makes a missing key, as on a fresh install, count as a first entry.
        return SPUtils.getBoolean(activity, SPUtils.SP_IS_FIRST_ENTER_APP, true);// 默认是第一次
    }

    /**
     * 保存进过app了
     * @param activity activity
     */
    public static void saveFirstEnterApp(Activity activity) {
        SPUtils.putBoolean(activity,SPUtils.SP_IS_FIRST_ENTER_APP,false);
    }

    // 如果是第一次，就显示dialog
    public static void handleFirstEnterApp(Activity activity) {
        if (isFirstEnterApp(activity)) {
            startDialog(activity);
        }
    }

    /**
     * Holds the most recently built dialog; enterApp and startFinish cancel this one, whichever
     * activity built it.
     */
    private static AlertDialog dialog;
    private static void startDialog(Activity activity) {
        Log.d("startDialog","startDialog");
        dialog = new AlertDialog.Builder(activity).create();
        // show() runs first so the dialog's window exists and its default content is in place
        // before setContentView replaces it.
        dialog.show();

        // Back and outside taps cannot dismiss it, so only the two buttons close it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();//获取对话框的窗体
        if (window != null) {
            //设置对话框的视图
            window.setContentView(R.layout.dialog_intimate);
            //这里设置居中
            window.setGravity(Gravity.CENTER);
            //设置背景透明度
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            //修改对话框的宽度
            WindowManager.LayoutParams attributes = window.getAttributes();
            //宽度占满
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            //外部变暗
            attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            //后面背景变暗
            attributes.dimAmount = 0.5f;
            // Width is MATCH_PARENT with a 0.5 dim. Because flags was assigned rather than OR-ed,
            // FLAG_DIM_BEHIND is the only flag in these attributes.
            window.setAttributes(attributes);
            TextView tvTitle1 = window.findViewById(R.id.tv_1);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvSure = window.findViewById(R.id.tv_agree);

            tvCancel.setOnClickListener(v -> startFinish(activity));
            tvSure.setOnClickListener(v -> enterApp(activity));
            String content = "感谢您选择" + activity.getString(R.string.cleaner_app_name) + "!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读、充分理解《隐私政策》和《用户协议》内的所有条款，尤其是:" +
                    "1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款; " +
                    "2. 约定我们的限制责任、免责条款; " +
                    "3.其他以颜色或加粗进行标识的重要条款。" +
                    "同意并继续您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。" +
                    "如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!";
            tvTitle1.setText(content);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(content);
            // The text has exactly two "《", so indexOf and lastIndexOf below find the two titles.
            // Each span covers 6 characters, the bracketed title including both brackets.
            int start = content.indexOf("《");
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebViewActivity.start(activity, NewSettingActivity.PRIVACY_AGREEMENT_URL);
                            // Opening either policy page writes true again, so the dialog stays
                            // due on the next launch until the user agrees.
                            SPUtils.putBoolean(activity, SPUtils.SP_IS_FIRST_ENTER_APP, true);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //不显示下划线
                    ds.setUnderlineText(false);
                }
            }, start, start + 6, 0);
            int end = content.lastIndexOf("《");
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebViewActivity.start(activity, NewSettingActivity.TERMS_OF_USE_URL);
                            SPUtils.putBoolean(activity, SPUtils.SP_IS_FIRST_ENTER_APP, true);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //不显示下划线
                    ds.setUnderlineText(false);
                }
            }, end, end + 6, 0);
            // Without LinkMovementMethod, taps on the ClickableSpans would not reach their
            // onClick.
            tvTitle1.setMovementMethod(LinkMovementMethod.getInstance());
            tvTitle1.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        }
    }
    private static void enterApp(Activity activity) {
        saveFirstEnterApp(activity);
        PreferenceUtils.getInstance().saveParam(AdManager.IS_FIRST_START,false);
        // Here the listener runs before the dialog is cancelled; startFinish uses the opposite
        // order.
        onClickMethodListener.onSure();
        dialog.cancel();
    }

    private static void startFinish(Activity activity) {
        PreferenceUtils.getInstance().saveParam(AdManager.IS_FIRST_START,true);
        dialog.cancel();
        onClickMethodListener.onCancel();
        // The activity is finished only after onCancel has run.
        activity.finish();
    }

    public interface OnClickMethodListener {
        void onCancel();

        void onSure();
    }

}
