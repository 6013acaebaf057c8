package com.evsavo.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evsavo.app.AppManager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Builds the app's dialogs. The get* methods return the dialog unshown; the show* methods show
 * it. The pay-password dialogs take a 6-digit pay password and hand it to the caller's Handler.
 */
public class DialogHelp {

    private static final int PAY_PASSWORD_LENGTH = 6;

    /**
     * A spinner dialog with the message, not shown yet (activities show it as their wait dialog).
     */
    public static ProgressDialog getWaitDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        return dialog;
    }

    public static AlertDialog getMessageDialog(Context context, String message) {
        return getMessageDialog(context, message, null);
    }

    /**
     * A message with one 确定 button that runs onOkClick (if any) and closes the dialog.
     */
    public static AlertDialog getMessageDialog(Context context, String message,
                                               DialogInterface.OnClickListener onOkClick) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", onOkClick)
                .create();
    }

    /**
     * A question with 确定 (runs onOkClick) and 取消.
     */
    public static AlertDialog getConfirmDialog(Context context, String message,
                                               DialogInterface.OnClickListener onOkClick) {
        return getConfirmDialog(context, message, onOkClick, null);
    }

    public static AlertDialog getConfirmDialog(Context context, String message,
                                               DialogInterface.OnClickListener onOkClick,
                                               DialogInterface.OnClickListener onCancelClick) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", onOkClick)
                .setNegativeButton("取消", onCancelClick)
                .create();
    }

    /**
     * A question whose confirm button reads okText (e.g. 去绑定), with 取消 beside it.
     */
    public static AlertDialog getConfirmDialog(Context context, String okText, String message,
                                               DialogInterface.OnClickListener onOkClick) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(okText, onOkClick)
                .setNegativeButton("取消", null)
                .create();
    }

    /**
     * Shows a date picker over the current activity, set to date ("yyyy-MM-dd", today when it is
     * not in that form). With notAfterToday, later days cannot be picked. The picked day is sent
     * to handler as message 2 whose obj is its start in milliseconds (Long).
     */
    public static void dateDialog(String date, boolean notAfterToday, final Handler handler) {
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            } catch (ParseException e) {
                // not a date yet: start from today
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                handler.obtainMessage(2, picked.getTimeInMillis()).sendToTarget();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (notAfterToday) {
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        dialog.show();
    }

    /**
     * Asks for the pay password to pay money (yuan); the password goes to handler as message.obj.
     */
    public static void showInputPayPassword(final Context context, double money, final Handler handler) {
        final EditText pwd = payPasswordInput(context, "支付密码");
        showPasswordDialog(context, "请输入支付密码", "金额：￥" + formatMoney(money), new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(0, pwd.getText().toString()).sendToTarget();
            }
        }, pwd);
    }

    /**
     * Asks for a new pay password twice; when both match, it goes to handler as message.obj.
     */
    public static void showSetPayPassword(final Context context, final Handler handler) {
        final EditText pwd = payPasswordInput(context, "支付密码");
        final EditText confirm = payPasswordInput(context, "再次输入支付密码");
        showPasswordDialog(context, "设置6位数字支付密码", null, new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(0, pwd.getText().toString()).sendToTarget();
            }
        }, pwd, confirm);
    }

    /**
     * Asks for the pay password to pay money (yuan) for a private letter; handler gets a message
     * whose data holds "money" (double) and "pwd" (String).
     */
    public static void showPayForPrivateLetter(final Context context, final double money, final Handler handler) {
        final EditText pwd = payPasswordInput(context, "支付密码");
        showPasswordDialog(context, "请输入支付密码", "发送私信需支付：￥" + formatMoney(money), new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                Bundle data = new Bundle();
                data.putDouble("money", money);
                data.putString("pwd", pwd.getText().toString());
                message.setData(data);
                message.sendToTarget();
            }
        }, pwd);
    }

    public static void showErrorPayPassword(Context context) {
        getMessageDialog(context, "支付密码错误，请重新输入").show();
    }

    private static String formatMoney(double money) {
        return new DecimalFormat("0.00").format(money);
    }

    private static EditText payPasswordInput(Context context, String hint) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PAY_PASSWORD_LENGTH)});
        return input;
    }

    /**
     * Shows title, message (if any) and the inputs with 确定/取消. 确定 checks that every input
     * holds 6 digits and that they are equal, then closes the dialog and runs onPassword;
     * otherwise it shows why and keeps the dialog open.
     */
    private static void showPasswordDialog(final Context context, String title, String message,
                                           final Runnable onPassword, final EditText... inputs) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(context, 20);
        layout.setPadding(padding, padding / 2, padding, 0);
        for (EditText input : inputs) {
            layout.addView(input, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(layout)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String first = inputs[0].getText().toString();
                for (EditText input : inputs) {
                    String value = input.getText().toString();
                    if (!value.matches("\\d{" + PAY_PASSWORD_LENGTH + "}")) {
                        Toast.makeText(context, "请完整输入6位数字支付密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!value.equals(first)) {
                        Toast.makeText(context, "两次输入的支付密码不一致", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                dialog.dismiss();
                onPassword.run();
            }
        });
    }
}
