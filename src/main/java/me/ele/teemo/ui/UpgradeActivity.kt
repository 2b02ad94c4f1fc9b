/*
 * Runs an in-app upgrade check and shows the dialogs that follow it. The companion's upgradeApp
 * asks for the latest production version under the given conditions, and starts this activity with
 * that version info when a newer one is reported. If an APK is already downloaded, the activity
 * offers to install it. Otherwise it shows an update prompt, and accepting starts a download shown
 * in a progress dialog. The download handle is kept so onDestroy can cancel it, and closing a
 * dialog finishes the activity.
 */
package me.ele.teemo.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.Toast

import com.daimajia.numberprogressbar.NumberProgressBar

import me.ele.teemo.R
import me.ele.upgrademanager.AndroidOInstall
import me.ele.upgrademanager.AppVersionInfo
import me.ele.upgrademanager.DownloadedApk
import me.ele.upgrademanager.Mount
import me.ele.upgrademanager.UpgradeEnv
import me.ele.upgrademanager.UpgradeError
import me.ele.upgrademanager.callback.DownloadListener
import me.ele.upgrademanager.callback.UpgradeListener
import me.ele.upgrademanager.download.Cancellable
import me.ele.teemo.util.spanny

import org.jetbrains.anko.intentFor

class UpgradeActivity : AppCompatActivity() {

    /**
     * Read lazily from the launching intent, so the activity must be started with a VERSION_INFO
     * extra holding an AppVersionInfo, as upgradeApp does; otherwise the cast throws on first use.
     */
    private val versionInfo: AppVersionInfo by lazy {
        intent.getSerializableExtra(VERSION_INFO) as AppVersionInfo
    }

    /**
     * Stays null until downloadNow starts a download; onDestroy cancels through it.
     */
    private var cancelable: Cancellable? = null

    companion object {
        const val VERSION_INFO = "version_info";

        /**
         * Each params entry becomes one upgrade condition. Of the listener callbacks, only
         * onNewVersion does anything.
         */
        public fun upgradeApp(context: Context, params: HashMap<String, String>) {
            val env:UpgradeEnv = UpgradeEnv.PRODUCTION;
            val builder = Mount.buildUpgrade()
                    .latest()
                    .env(env).autoDownloadOnWifi(true)
            for ((k, v) in params) {
                Log.d("upgrade", "$k==========$v")
                builder.addCondition(k, v)
            };

            builder.upgrade(object : UpgradeListener {
                    override fun onApkDownloaded(apk: DownloadedApk) {

                    }

                    override fun onFailure(reason: UpgradeError) {

                    }

                    override fun onNewVersion(versionInfo: AppVersionInfo) {
                        // FLAG_ACTIVITY_NEW_TASK is needed because context need not be an
                        // Activity, for example an application context.
                        context.startActivity(context.intentFor<UpgradeActivity>(UpgradeActivity.VERSION_INFO to versionInfo).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    }

                    override fun onNoNewVersion() {

                    }

                })

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any install call below can run.
        Mount.setAndroidOInstall(AndroidOInstall())
        if (isApkDownloaded()) {
            val builder = AlertDialog.Builder(this)
                    .setTitle("安装包已经准备好")
                    .setMessage(getFormattedReleaseNotes())
                    .setCancelable(false)
                    .setOnDismissListener { finish() }
                    .setPositiveButton("直接安装") { _, _ -> Mount.getDownloadedApk().install(this) }
            // A forced upgrade gets no cancel button, and the dialog is non-cancelable, so
            // installing is the only way out.
            if (!versionInfo.isForceUpgrade) {
                builder.setNegativeButton("取消", null)
            }
            builder.show()

        } else {
            // This dialog finishes on cancel, not on dismiss. Tapping update only dismisses it,
            // which keeps the activity alive for the download. The cancel button calls cancel() so
            // that it does finish.
            val builder = AlertDialog.Builder(this)
                    .setTitle("发现新版本")
                    .setMessage(getFormattedReleaseNotes())
                    .setCancelable(false)
                    .setOnCancelListener { finish() }
                    .setPositiveButton("现在更新") { _, _ ->
                        downloadNow()
                    }
            if (!versionInfo.isForceUpgrade) {
                builder.setNegativeButton("取消") { dialog, _ ->
                    dialog.cancel()
                }
            }
            builder.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a download still running when the activity goes away, such as after the progress
        // dialog's cancel button dismisses it and finishes the activity.
        cancelable?.cancel()
    }

    private fun downloadNow() {

         val view = layoutInflater.inflate(R.layout.view_progress, null);
        val dialog = AlertDialog.Builder(this)
                .setTitle("正在更新")
                .setCancelable(false)
                .setOnDismissListener { finish() }
                .setNegativeButton("取消", null)
                .setView(view)
                .show()

        cancelable = Mount.download(versionInfo, object : DownloadListener {
            override fun onProgressChanged(progress: Int) {
                // The progress bar is looked up again on every progress callback.
                val progressBar = view.findViewById<NumberProgressBar>(R.id.progress)
                progressBar.progress=progress;
            }

            override fun onDownloadCancelled() {
                Toast.makeText(this@UpgradeActivity, "安装包下载失败", Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }

            override fun onDownloadSuccess(downloadedApk: DownloadedApk) {
                Toast.makeText(this@UpgradeActivity, "安装包下载成功", Toast.LENGTH_SHORT).show()
                // Install is started before dismissing, because dismissing finishes the activity.
                downloadedApk.install(this@UpgradeActivity)
                dialog.dismiss()
            }

            override fun onDownloadFailure(reason: UpgradeError?) {
                Toast.makeText(this@UpgradeActivity, "安装包下载失败", Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }

        })
    }

    private fun isApkDownloaded(): Boolean {
        return Mount.getDownloadedApk() != null
    }

    /**
     * For example, version 2.0 with notes ["a","b"] yields "版本：2.0   大小：…", then the date line, a
     * blank line, and "a\nb". The notes block is left out when releaseNotes is null.
     */
    private fun getFormattedReleaseNotes() : CharSequence {
        return spanny {
            +"版本：${versionInfo.version}   大小：${versionInfo.size}\n"
            +"时间：${versionInfo.date}\n\n"
            versionInfo.releaseNotes?.joinToString("\n")?.let { +it }
        }

    }

}
