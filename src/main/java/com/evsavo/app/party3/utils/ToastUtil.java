package com.evsavo.app.party3.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.evsavo.app.base.BaseApplication;
import com.tingfv.app.yidu.R;

/**
 * Toast 提示：系统样式、居中的深色圆角样式、白色样式（搜索无结果）。
 */
public class ToastUtil {

    /**
     * 系统样式的短提示
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 居中的深色圆角提示，用应用 Context，随处可调
     */
    public static void showCustomToast(String msg) {
        show(BaseApplication.context(), msg, 0xCC000000, Color.WHITE, Toast.LENGTH_SHORT);
    }

    /**
     * 私信发送结果提示（居中的深色圆角样式）
     */
    public static void showPersonalLetterToast(Context context, String msg) {
        show(context, msg, 0xCC000000, Color.WHITE, Toast.LENGTH_SHORT);
    }

    /**
     * 搜索无结果时的白色提示
     */
    public static void showWhiteToast(Activity activity) {
        show(activity, activity.getString(R.string.toast_no_search_result), Color.WHITE,
                0xFF333333, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String msg, int bgColor, int textColor, int duration) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        int h = (int) (20 * density);
        int v = (int) (12 * density);
        textView.setPadding(h, v, h, v);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(6 * density);
        textView.setBackgroundDrawable(bg);

        Toast toast = new Toast(context);
        toast.setView(textView);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
