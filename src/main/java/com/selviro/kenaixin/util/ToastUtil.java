/*
 * Shows toast messages. Every show method except showCustomToast goes through one shared Toast
 * built from the application context, updating its text and duration, so repeated calls reuse that
 * toast rather than creating new ones. showCustomToast builds a fresh Toast each time from the
 * toast_custom layout and centres it on screen.
 */
package com.selviro.kenaixin.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selviro.kenaixin.DemoApplication;
import com.selviro.kenaixin.R;

public class ToastUtil {

    private static Toast toast;
    private static Toast toast2;

    private static Toast initToast(CharSequence msg, int length) {
        // The first call fixes the shared toast to the application context; later calls change
        // only its text and duration.
        if (toast == null) {
            toast = Toast.makeText(DemoApplication.getAppContext(), msg, length);
        } else {
            toast.setText(msg);
            toast.setDuration(length);
        }
        return toast;
    }

    public static void showShort(CharSequence msg) {
        initToast(msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        initToast(DemoApplication.getAppContext().getResources().getText(resId), Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence msg) {
        initToast(msg, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        initToast(DemoApplication.getAppContext().getResources().getText(resId), Toast.LENGTH_LONG).show();
    }

    public static void show(CharSequence msg, int length) {
        initToast(msg, length).show();
    }

    /**
     * The given context is used only to look up the string; the toast itself still belongs to the
     * application context.
     */
    public static void show(Context context,int resId, int length) {
        initToast(context.getResources().getText(resId), length).show();
    }
    /**
     * 自定义布局提示框，显示在中间
     *
     * @param context 上下文对象
     * @param message 提示主题
     */
    public  static void showCustomToast(Context context, String message) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_custom, null);
        TextView txt = layout.findViewById(R.id.textToast);
        txt.setText(message);
        // This local toast shadows the shared field, so the shared toast is left untouched.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

}
