/*
 * Checks the server for a newer app version, decides whether and how to offer it, then downloads
 * and installs the package. Construction starts the chain: checkNetVersion fetches version info,
 * checkIsNewVersion compares it with the installed version code and caches it in shared
 * preferences, getIpHome looks up the country, isShow applies the once-a-day limit, and
 * showNewVersionDialog either opens a store page or calls downApkFile. Download callbacks drive
 * the progress dialog, restart failed downloads up to three times, report the outcome through
 * updateLog and launch the installer. The fields carry state shared across these asynchronous
 * steps, such as the URL, file name and force flag.
 */
package com.brirolor.maswear.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.network.request.RequestUtils;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.AppUtils;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AppUpdateUtils {
    /**
     * Main-thread handler used only to schedule and cancel errorRun, the watchdog armed once
     * progress reaches 100.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String apkPath = "";
    /**
     * True when the server's compulsory version is above the installed version code. It removes
     * the later button, keeps the update dialog open after a tap, and bypasses the daily limit.
     */
    private boolean isForce = false;
    /**
     * Progress value included in the log message; it is reset to 0 when the download dialog is
     * first built.
     */
    private int progress = 0;
    /**
     * Bytes received so far and the expected total, used to turn fetchProgress increments into a
     * percentage.
     */
    private long curLength = 0, totalLength = 0;
    private Context mContext;
    private QMUIProgressBar mProgress;
    private AlertDialog mDownloadDialog;
    private String apkUrl = "";
    /**
     * Count of automatic restarts after a download that did not complete. It is reset to 0 on each
     * tap of the update button and capped at 3 in taskEnd.
     */
    private int retryTimes = 0;
    /**
     * Name of the package file inside apkPath. downApkFile sets it and installApk reads it to
     * rebuild the full path.
     */
    private String fileName = "";
    private QMUITipDialog mTipDialog;
    /**
     * When true, the loading tip and result toasts are shown and the daily limit in isShow is
     * skipped.
     */
    private boolean isShowTip = false;

    public AppUpdateUtils(Context context) {
        this(context, false);
    }

    /**
     * The check starts immediately, so each instance runs exactly one check. mContext and
     * isShowTip must be set before checkNetVersion runs, because it reads both.
     */
    public AppUpdateUtils(Context context, boolean isShowTip) {
        mContext = context;
        this.isShowTip = isShowTip;
        checkNetVersion();
    }

    private void checkNetVersion() {
        // The tip dialog is built even when it is not shown, because later callbacks call
        // isShowing and dismiss on it.
        mTipDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(mContext.getString(R.string.load_more_loading))
                .create();
        if (isShowTip) {
            mTipDialog.show();
        }
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("system", "1");
        params.put("type", "21");
        params.put("version", String.valueOf(AppUtils.getVersionCode(mContext)));
        // The sign is computed from the map as filled so far, so it must stay the last parameter
        // added.
        params.put("sign", SignUtils.getSign(params, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUpdate(params), updateBean ->
        {
            // Example: a compulsory version of 40 with installed code 38 forces the update; a
            // compulsory version of 38 or lower leaves it optional.
            isForce = updateBean.getCompel_version() > AppUtils.getVersionCode(mContext);
            apkUrl = updateBean.getBase_url();
            // Whether a dialog appears depends only on the base version; the forced flag alone
            // never shows one.
            checkIsNewVersion(updateBean.getBase_version());
        }, throwable ->
        {
            // On a request failure the check ends here. The toast appears only when isShowTip is
            // set.
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            if (isShowTip) {
                ToastTool.showNormalLong(mContext, R.string.net_error);
            }
        });
    }

    private void checkIsNewVersion(int version) {
        if (mContext == null) {
            return;
        }
        // Example: server version 42 against installed code 41 enters this branch; a server
        // version of 41 or lower ends the check.
        if (version > AppUtils.getVersionCode(mContext)) {
            //检测到新版本
            AppUpdateBean spBean = SpUtils.getShareData("key_update_info", AppUpdateBean.class);
            // A cached record for the same version wins, so its stored URL replaces the one just
            // received. A different version overwrites the record and restarts its download count
            // at 0.
            if (spBean != null && spBean.getBase_version() == version) {
                apkUrl = spBean.getUrl();
            } else {
                spBean = new AppUpdateBean();
                spBean.setBase_version(version);
                spBean.setDownloadTimes(0);
                spBean.setUrl(apkUrl);
                SpUtils.saveJsonData("key_update_info", spBean);
            }
            // The tip stays visible through the country lookup and is dismissed in its callbacks.
            getIpHome();
        } else {
            //当前版本是最新版本
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            if (isShowTip) {
                ToastTool.showNormalShort(mContext, R.string.text_current_version_new);
            }
        }
    }

    private void getIpHome() {
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("sign", SignUtils.getSign(params, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getIpHome(params), ipHomeBean ->
        {
            // A country id other than CN passes true, which makes the update button download
            // directly. CN passes false, which allows the store route in showNewVersionDialog.
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            //如果是中国ip就展示国内应用商返回
            isShow(!ipHomeBean.getCountry_id().equalsIgnoreCase("CN"));
        }, throwable ->
        {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            // Error code 1002 ends the flow with a network toast and no dialog. Any other lookup
            // failure still offers the update, with direct download.
            if (((ApiException) throwable).getCode().equals("1002")) {
                ToastTool.showNormalLong(mContext, R.string.net_error);
            } else {
                isShow(true);
            }
        });
    }

    private void isShow(boolean isShowDD) {
        // Forced updates and checks with isShowTip always show the dialog. Other checks show it at
        // most once per calendar day, tracked by the saved date string.
        if (isForce || isShowTip) {
            showNewVersionDialog(apkUrl, isShowDD);
        } else {
            String date = (String) SpUtils.getData("key_check_update_date", "");
            // An empty saved value, or any day other than today, saves today's date and shows the
            // dialog. A second such check on the same day shows nothing.
            if (TextUtils.isEmpty(date) || !StringUtils.yyyy_MM_dd.format(new Date()).equals(date)) {
                SpUtils.saveData("key_check_update_date", StringUtils.yyyy_MM_dd.format(new Date()));
                showNewVersionDialog(apkUrl, isShowDD);
            }
        }
    }

    private void showNewVersionDialog(String apkUrl, boolean isShowDD) {
        if (mContext == null) {
            return;
        }
        QMUIDialog.MessageDialogBuilder dialog = new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle(R.string.text_version_update);
        // Only optional updates get the later button, which just dismisses the dialog.
        if (!isForce) {
            dialog.addAction(R.string.text_after_update, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                }
            });
        }
        dialog.addAction(R.string.text_now_update, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Each tap starts a fresh retry budget of three restarts.
                retryTimes = 0;
                // A forced dialog stays on screen and cannot be cancelled, so it remains after the
                // download starts.
                if (!isForce) {
                    dialog.dismiss();
                }
                if (!isShowDD) {
                    //如果是中国ip就去应用商下载
                    String mobileType = MobileInfoUtils.getMobileType();
                    // For the four listed device makers, opening the store page is tried first,
                    // and if starting the activity throws, the file is downloaded directly
                    // instead. Other makers always download directly.
                    if ("Xiaomi".equalsIgnoreCase(mobileType) || "HUAWEI".equalsIgnoreCase(mobileType) || "vivo".equalsIgnoreCase(mobileType) || "OPPO".equalsIgnoreCase(mobileType)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse("market://details?id=com.brirolor.maswear");
                            intent.setData(content_url);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            downApkFile(apkUrl);
                        }
                    } else {
                        downApkFile(apkUrl);
                    }
                } else {
                    downApkFile(apkUrl);
                }
            }
        });
        QMUIDialog messageDialog = dialog.create();
        // Back presses cannot close the dialog; only its actions dismiss it.
        messageDialog.setCancelable(false);
        messageDialog.show();
    }

    private void downApkFile(String apkUrl) {
        // The progress dialog and bar are built once per instance and reused by retries, which
        // call this method again.
        if (mDownloadDialog == null) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_progress, null);
            mProgress = contentView.findViewById(R.id.update_progress_bar);
            mProgress.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
                @Override
                public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                    return value + "/100%";
                }
            });
            mDownloadDialog = new AlertDialog.Builder(mContext)
                    .setTitle(R.string.download_update_file)
                    .setView(contentView)
                    .setCancelable(false)
                    .create();
            progress = 0;
        }
        if (!mDownloadDialog.isShowing()) {
            mDownloadDialog.show();
        }
        // Files go into an updateFile folder in app-private storage, which installApk later
        // exposes through FileProvider on newer platforms.
        File pathFile = new File(mContext.getFilesDir() + "/updateFile/");
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        // Example: a URL ending in /app-release.apk keeps that name. A last segment without .apk
        // gets a name made from the current time in milliseconds plus .apk, so each retry of that
        // URL writes to a new file.
        fileName = apkUrl.substring(apkUrl.lastIndexOf('/') + 1);
        if (!fileName.contains(".apk")) {
            fileName = System.currentTimeMillis() + ".apk";
        }

        DownloadTask task = new DownloadTask.Builder(apkUrl, pathFile)
                .setFilename(fileName)
                // the minimal interval millisecond for callback progress
                .setMinIntervalMillisCallbackProcess(300)
                .build();
        // apkPath holds only the folder; installApk joins it with fileName.
        apkPath = pathFile.getAbsolutePath();
        startTask(task, apkUrl);
    }

    private void startTask(DownloadTask task, String apkUrl) {
        task.enqueue(new DownloadListener2() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
                LogUtils.e("taskStart ------ taskStart");
            }

            @Override
            public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {
                super.downloadFromBeginning(task, info, cause);
                // A fresh start resets the byte counter and takes the total from the breakpoint
                // info.
                mProgress.setProgress(0);
                curLength = 0;
                totalLength = info.getTotalLength();
            }

            @Override
            public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {
                super.downloadFromBreakpoint(task, info);
                // A resume counts from the saved offset. Example: 3,000,000 of 12,000,000 bytes
                // shows 25.
                curLength = info.getTotalOffset();
                totalLength = info.getTotalLength();
                mProgress.setProgress(totalLength > 0 ? (int) (curLength * 100 / totalLength) : 0);
            }

            @Override
            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
                super.fetchProgress(task, blockIndex, increaseBytes);
                curLength += increaseBytes;
                // The division uses long values before the int cast and yields 0 while the total
                // is unknown. Example: 6,000,000 of 12,000,000 bytes gives 50.
                int tempProgress = totalLength > 0 ? (int) (curLength * 100 / totalLength) : 0;
                // Reaching 100 arms the 10-second errorRun watchdog. taskEnd removes it, so it
                // fires only if no end callback arrives in time.
                if (tempProgress == 100) {
                    handler.postDelayed(errorRun, 10 * 1000);
                }
                mProgress.setProgress(tempProgress);
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                LogUtils.e("connectStart ------ connectStart");
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                LogUtils.e("connectEnd ------ connectEnd");
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                LogUtils.e("taskEnd ------ taskEnd " + cause);
                // The watchdog is cancelled first so that a finished task is not also reported as
                // failed.
                handler.removeCallbacks(errorRun);
                Exception realException = realCause;
                if (realCause != null) {
                    LogUtils.e("realCause " + realCause.toString());
                }
                int count;
                // The cached record supplies the failure count that goes into the log.
                AppUpdateBean spUpdateBean = SpUtils.getShareData("key_update_info", AppUpdateBean.class);
                if (cause == EndCause.COMPLETED) {
                    //Download success
                    if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                        mDownloadDialog.dismiss();
                    }
                    mProgress.setProgress(0);
                    //删除失败次数
                    if (spUpdateBean != null) {
                        count = spUpdateBean.getDownloadTimes();
                        // Success clears the cached record after its count is read, so the next
                        // newer version starts counting from 0. The log uses code -6.
                        SpUtils.clearShareData("key_update_info");
                    } else {
                        count = 0;
                    }
                    updateLog(-6, apkUrl, count);
                    installApk();
                } else if (retryTimes < 3) {
                    //重试
                    retryTimes++;
                    // Any end other than completion restarts through downApkFile, using the field
                    // URL and the same dialog, until three restarts have been used.
                    downApkFile(AppUpdateUtils.this.apkUrl);

                } else {
                    //多次重试后依旧失败
                    if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                        mDownloadDialog.dismiss();
                    }
                    mProgress.setProgress(0);
                    ToastTool.showNormalLong(mContext, R.string.net_download_fail);
                    // The stored failure count is raised and logged with code -5 only when the
                    // library supplied an exception.
                    if (realException != null) {
                        //Download failed
                        if (spUpdateBean != null) {
                            count = spUpdateBean.getDownloadTimes() + 1;
                            spUpdateBean.setDownloadTimes(count);
                            SpUtils.saveJsonData("key_update_info", spUpdateBean);
                        } else {
                            count = 0;
                        }
                        updateLog(-5, apkUrl, count);
                    }
                }
            }
        });
    }

    private void installApk() {
        // Nothing is installed if no download folder was ever set.
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        //找到文件所在的路径
        File file = new File(apkPath + "/" + fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //7.0以上通过FileProvider提供文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 a file URI cannot be handed to another app, so a FileProvider
            // content URI with read permission is used. Its authority must match the provider
            // declared in the manifest.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.brirolor.maswear.provider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }

    /**
     * Runs 10 seconds after progress first reaches 100 unless taskEnd cancels it. It closes the
     * dialog, shows the failure toast and raises the stored failure count, without sending a log.
     */
    private Runnable errorRun = new Runnable() {

        @Override
        public void run() {
            if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                mDownloadDialog.dismiss();
            }
            mProgress.setProgress(0);
            AppUpdateBean spUpdateBean = SpUtils.getShareData("key_update_info", AppUpdateBean.class);
            ToastTool.showNormalLong(mContext, R.string.net_download_fail);
            //Download failed
            if (spUpdateBean != null) {
                spUpdateBean.setDownloadTimes(spUpdateBean.getDownloadTimes() + 1);
                SpUtils.saveJsonData("key_update_info", spUpdateBean);
            }
        }
    };

    /**
     * Builds a one-line report with the version, outcome, progress, URL, failure count and retry
     * count, and adds the stored user's email when present. Code -5 is labelled as a failure and
     * any other code as a success, and the report is posted under Download.
     */
    private void updateLog(int failCode, String apkUrl, int count) {
        String email = "";
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean != null) {
            if (!TextUtils.isEmpty(userInfoBean.getEmail())) {
                email = userInfoBean.getEmail();
            }
        }
        RequestUtils.postErrorLog(failCode, "当前版本：" + AppUtils.getVersion(mContext) + " 下载" + (failCode == -5 ? "失败" : "成功") + "，进度：" + progress + "，下载链接：" + apkUrl + "，失败次数：" + count + "，中断次数：" + retryTimes, "Download", email);
    }
}
