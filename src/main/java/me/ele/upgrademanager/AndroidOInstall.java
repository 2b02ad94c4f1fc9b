/*
 * Shows the prompt asking the user to allow installing unknown apps and wires it to an Installer:
 * confirming calls request, and cancelling the dialog calls cancel.
 */
package me.ele.upgrademanager;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class AndroidOInstall {

    public void onInstall(Context context, DownloadedApk apk, final Installer install) {
        // There is no negative button, so leaving without confirming, for example with the back
        // key, goes through the cancel listener.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        install.cancel();
                    }
                }).setMessage("APP需要允许安装权限,点击跳转获取权限")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        install.request();
                    }
                })
                .show();
    }
}
