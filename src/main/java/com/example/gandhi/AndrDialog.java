/*
 * Shared single instance that shows a two-button confirm dialog for ending the class. Only the
 * positive button acts, calling classOver on the activity that MainActivity.getMine returns; the
 * negative button has no listener, so it just dismisses.
 */
package com.example.gandhi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Confirm dialog for ending the class.
 */
public class AndrDialog {
    private static final AndrDialog andrDialog = new AndrDialog();

    public static AndrDialog getInstance() {
        return andrDialog;
    }

    public void showTwo(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("确定结束本节直播课吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.getMine().classOver();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
