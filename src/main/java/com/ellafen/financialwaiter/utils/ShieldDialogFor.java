/*
 * Confirmation dialog. show builds and displays a new one each time; the positive button calls the
 * SelectorPicUrl listener with null, and cancel just closes. The listener is read when the button
 * is pressed, so setIsSuccess may come after show; with none set, confirming does nothing.
 */
package com.ellafen.financialwaiter.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 屏蔽确认弹窗
 */
public class ShieldDialogFor {

    private final Activity activity;
    private final String message;
    private SelectorPicUrl isSuccess;

    public ShieldDialogFor(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void setIsSuccess(SelectorPicUrl isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void show() {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isSuccess != null) {
                    isSuccess.onPicUrl(null);
                }
            }
        }).setNegativeButton("取消", null).show();
    }
}
