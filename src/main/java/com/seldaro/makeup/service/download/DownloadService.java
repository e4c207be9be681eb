/*
 * Runs file downloads as a started service, each shown in its own non-clearable notification with
 * pause/resume and cancel buttons. Static helpers check the context, path and network, then send
 * the URL, directory, version and toast flag in an intent. onStartCommand either creates a
 * DownloadTask or routes a button click, by notification ID, to an existing task. Each task is a
 * thread that streams the file through HttpClient and posts progress to the main thread via
 * ProgressUpdater; on completion it removes itself, may broadcast the finish, and opens the file.
 * Pause and resume cycle through DownloadState objects.
 */
package com.seldaro.makeup.service.download;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import com.seldaro.grace.http.HttpClient;
import com.seldaro.grace.http.HttpRequest;
import com.seldaro.grace.http.callback.FileDownloadCallback;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.library.util.storage.FileUtils;
import com.seldaro.makeup.app.MainApplication;
import com.seldaro.makeup.settings.AppVersionManager;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.HashSet;

import androidx.core.app.NotificationCompat;

/**
 * 下载服务
 */
public class DownloadService extends Service {

    /**
     * Next notification ID to hand out, starting at 6000. It is static, so IDs keep growing across
     * service instances in the same process. Each ID also keys the task in downloadTasks and is
     * carried by that task's button intents.
     */
    private static int notificationIdBase = 6000;
    /**
     * Extra set only on notification button intents: 1 means pause/resume and 2 means cancel. A
     * missing extra reads as 0 and is handled as a new download.
     */
    private static final String EXTRA_MSG_BTN_CLICK = "EXTRA_MSG_BTN_CLICK";
    private static final String EXTRA_KEY_NOTIFICATION_ID = "EXTRA_KEY_NOTIFICATION_ID";
    private static final String EXTRA_KEY_DOWNLOAD_URL = "EXTRA_KEY_DOWNLOAD_URL";
    private static final String EXTRA_KEY_SAVE_DIRECTORY = "EXTRA_KEY_SAVE_DIRECTORY";
    private static final String EXTRA_KEY_VERSION = "EXTRA_KEY_VERSION";
    private static final String EXTRA_KEY_SHOW_TOAST = "EXTRA_KEY_SHOW_TOAST";
    private static final String EXTRA_KEY_DOWNLOAD_PATH = "EXTRA_KEY_DOWNLOAD_PATH";

    private NotificationManager notificationManager;
    private SparseArray<DownloadTask> downloadTasks;    // <通知ID,任务>组
    /**
     * URLs that have a live task; used to refuse a second download of the same URL and to decide
     * when cancel stops the service.
     */
    private HashSet<String> downloadingUrls = new HashSet<>();
    /**
     * Incremented for every button PendingIntent so each one gets a distinct request code.
     * PendingIntents that differ only in extras count as the same one, and FLAG_UPDATE_CURRENT
     * would then overwrite the notification ID held by earlier buttons.
     */
    private int requestCode = 1;

    public static void startDownloadDefault(Context context, String url, String savePath) {
        startDownloadChecked(context, url, -1, savePath,true);
    }

    public static void startDownload(Context context, String url, int version, String savePath) {
        startDownloadChecked(context, url, version, savePath,true);
    }

    /**
     * A null context is only logged, and an empty savePath only shows a toast; neither case
     * reaches the network check or the service.
     */
    public static void startDownloadChecked(Context context, String url, int version, String savePath, boolean isNeedChecked) {
        if (context == null) {
            Debug.debug("startDownload context is null");
            return;
        }

        if (TextUtils.isEmpty(savePath)) {
            ToastHelper.showRes(R.string.invalid_download_path);
            return;
        }

        enqueueDownload(context, url, version, savePath, isNeedChecked);
    }

    //检查DownloadService是否正在运行
    public static boolean isServiceRunning(Context context) {
        // Scans the running-services list for this class name and returns false when none match.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (DownloadService.class.getName().equals(
                    service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void enqueueDownload(Context context, String url, int version, String savePath, boolean isNeedChecked) {
        // Without a network, only a toast is shown and no service intent is sent.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastHelper.showRes(R.string.network_invalid);
        } else {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra(EXTRA_KEY_DOWNLOAD_URL, url);
            intent.putExtra(EXTRA_KEY_SAVE_DIRECTORY, savePath);
            intent.putExtra(EXTRA_KEY_SHOW_TOAST, isNeedChecked);
            intent.putExtra(EXTRA_KEY_VERSION, version);
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        downloadTasks = new SparseArray<>();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Button clicks look up the task by notification ID. A click for a task already
            // removed, finished or cancelled, finds null and is ignored.
            int action = intent.getIntExtra(EXTRA_MSG_BTN_CLICK, 0);
            if (action == 1) {   //点击了暂停或继续
                int notificationId = intent.getIntExtra(EXTRA_KEY_NOTIFICATION_ID, -1);
                DownloadTask task = downloadTasks.get(notificationId);
                if (task != null) {
                    task.checkNetworkAndDispatch();
                }
            } else if (action == 2) {   //点击了取消
                int notificationId = intent.getIntExtra(EXTRA_KEY_NOTIFICATION_ID, -1);
                DownloadTask task = downloadTasks.get(notificationId);
                if (task != null) {
                    task.cancelTask();
                }
            } else {  // 新增下载
                handleIntent(intent);
            }

        }
        // The null check above is needed because Service's default return value lets the system
        // restart the service with a null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String url = intent.getStringExtra(EXTRA_KEY_DOWNLOAD_URL);
        String directory = intent.getStringExtra(EXTRA_KEY_SAVE_DIRECTORY);
        int version = intent.getIntExtra(EXTRA_KEY_VERSION, -1);
        boolean isShowToast = intent.getBooleanExtra(EXTRA_KEY_SHOW_TOAST,false);

        // Both URL and directory are required; an intent missing either is dropped silently.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(directory)) {
            return;
        }

        // 同一个url已在下载时不重复下载
        if(downloadingUrls.contains(url)){
            // The toast flag comes from isNeedChecked in startDownloadChecked; without it,
            // duplicate requests are dropped silently.
            if(isShowToast){
                ToastHelper.showRes(R.string.in_download_task);
            }
            return;
        }

        // 创建NotificationChannel。适配 Android 8.0 以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and above the channel must exist before a notification is posted on
            // it. Creating the same channel ID again does not duplicate it, so this runs for every
            // download.
            NotificationChannel notificationChannel = new NotificationChannel("download",
                    MainApplication.getApplication().getResources().getString(R.string.download_notification_channel_title), NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription(MainApplication.getApplication().getResources().getString(R.string.download_notification_channel_desc));
            notificationManager.createNotificationChannel(notificationChannel);
        }


        // 创建通知信息
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "download");
        String title = getString(R.string.new_install);
        builder.setTicker(title);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.app_logo_shape);
        RemoteViews remoteViews = new RemoteViews(this.getPackageName(), R.layout.notification_download);
        // Both buttons target notificationIdBase before it is incremented below, which is the same
        // ID the new task is stored under.
        remoteViews.setOnClickPendingIntent(R.id.download_pause_btn, createActionIntent(1, notificationIdBase)); // 设置暂停/继续按钮的点击监听
        remoteViews.setOnClickPendingIntent(R.id.download_cancel_btn, createActionIntent(2, notificationIdBase)); // 设置取消按钮的点击监听
        builder.setChannelId("download"); // 通知渠道ID
        Notification notification = builder.build(); // 获取到前面设置的notification
        // The custom RemoteViews replace the builder's content. Later updates edit this view and
        // re-post the same Notification object under the task's ID.
        notification.contentView = remoteViews; // 设置通知的UI界面
        notification.flags |= Notification.FLAG_NO_CLEAR; // 设置为不可清除


        // 开始下载
        DownloadTask task = new DownloadTask(notificationIdBase, notification, url, directory, version);
        downloadTasks.put(notificationIdBase, task);
        downloadingUrls.add(url);

        // Incremented only after the task and its button intents are bound, so the next download
        // gets a fresh ID.
        notificationIdBase++;
        // From the initial ReadyState this moves to StartingState and starts the thread.
        task.checkNetworkAndDispatch();
    }

    private PendingIntent createActionIntent(int action, int notificationId) {
        Intent intent = new Intent(getApplicationContext(), DownloadService.class);
        intent.putExtra(EXTRA_MSG_BTN_CLICK, action);
        intent.putExtra(EXTRA_KEY_NOTIFICATION_ID, notificationId);
        return PendingIntent.getService(getApplicationContext(), requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 下载任务
     */
    public class DownloadTask extends Thread {

        /**
         * 通知栏ID
         */
        private int notificationId;
        /**
         * 通知栏
         */
        private Notification notification;
        /**
         * 下载url
         */
        private String downloadUrl;
        /**
         * 本地保存目录
         */
        private String saveDirectory;
        /**
         * 本地保存文件全称（绝对路径）
         */
        private String savePath;
        /**
         * 文件名
         */
        private String fileName;
        /**
         * 下载版本
         */
        private int version;
        /**
         * http请求
         */
        private HttpRequest httpCall;
        /**
         * 进度条更新器
         */
        private ProgressUpdater progressUpdater;
        /**
         * 状态机
         */
        private DownloadState state;
        /**
         * handler
         */
        private Handler handler = new Handler(Looper.getMainLooper());
        /**
         * 是否被取消
         */
        private boolean cancelled;

        /**
         * Every task starts in ReadyState. The file name and save path are worked out later in
         * run(), on the task's own thread.
         */
        public DownloadTask(int notificationId, Notification notification, String downloadUrl, String saveDirectory, int version) {
            this.notificationId = notificationId;
            this.notification = notification;
            this.progressUpdater = new ProgressUpdater(this);
            this.state = new ReadyState(this);
            this.downloadUrl = downloadUrl;
            this.saveDirectory = saveDirectory;
            this.version = version;
        }

        @Override
        public void run() {
            super.run();

            // A fresh HttpRequest per run lets cancelCall stop exactly this attempt.
            httpCall = new HttpRequest();
            httpCall.url(downloadUrl);
            httpCall.setRequestSupportFileResumeFromBreakPoint(MainApplication.getApplication());
            HttpClient httpClient = HttpClient.getInstance();

            // 基于下载URL，获取默认的文件名，作为保存路径
            fileName = URLUtil.guessFileName(downloadUrl, null, null);
            // 如果获取不到路径，就用默认的名称和扩展名
            if (TextUtils.isEmpty(fileName)) {
                // Fallback name when none can be guessed from the URL. Otherwise ".bin" in the
                // name becomes ".apk", e.g. app.bin gives app.apk.
                fileName = "makeup_download.apk";
            } else {
                fileName = fileName.replace(".bin", ".apk");
            }

            // The directory is joined without a separator, so it must already end with one.
            savePath = saveDirectory + fileName;
            FileUtils.makeDir(saveDirectory);

            // Notification and toast work is posted to the main looper because run() executes on
            // the task thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (notificationManager != null && notification != null) {
                        RemoteViews contentView = notification.contentView;
                        if (contentView != null) {
                            contentView.setTextViewText(R.id.download_title_tv, getString(R.string.update_has_been_started) + fileName);
                        }
                        notification.contentView = contentView;
                        notificationManager.notify(notificationId, notification);
                        ToastHelper.show(String.format(getString(R.string.makeup_start_download),fileName));

                    }
                }
            });

            httpClient.executeWithCallback(httpCall, new FileDownloadCallback(savePath) {
                @Override
                public void onStart(final long currentTime, final long loadedBytes) {
                    // Sets the starting percent from the two values. With currentTime 1000 and
                    // loadedBytes 800, (1000 − 800) / 1000 × 100 gives 20.
                    progressUpdater.percent = (int) (((currentTime - loadedBytes) * 1.0f / currentTime) * 100f);
                    handler.post(progressUpdater);
                }

                @Override
                public void onFailure2(HttpRequest request, int code, Exception err) {
                    // A failed request switches to ErrorState, which turns the pause button into a
                    // retry button. The next click moves to PendingState and retries.
                    setState(new ErrorState(DownloadTask.this));
                }

                @Override
                public void onProgress(final long currentTime, final long loadedBytes, final long chunkBytes) {

                    // Same formula with the chunk added: 1000, 800 and a chunk of 50 give 25. Only
                    // a higher value is posted, after the previous percent and time are shifted
                    // into the last fields, so at most one update per percent step reaches the
                    // notification.
                    int value = (int) (((currentTime - loadedBytes + chunkBytes) * 1.0f / currentTime) * 100f);
                    if (value > progressUpdater.percent) {
                        progressUpdater.lastPercent = progressUpdater.percent;
                        progressUpdater.percent = value;
                        progressUpdater.lastTime = progressUpdater.currentTime;
                        progressUpdater.currentTime = System.currentTimeMillis();
                        handler.post(progressUpdater);
                    }
                }

                @Override
                public void onComplete(long currentTime, long loadedBytes, long chunkBytes) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread. The task is dropped from both collections
                            // and its notification cancelled before the file is handed on.
                            removeTask();
                            // Version -1, the default from startDownloadDefault and
                            // AppModule.download, skips the finish broadcast.
                            if (version != -1) {
                                Intent intent = new Intent("DownloadFinishBroadcastReceiver.ACTION_DOWNLOAD_FINISH");
                                intent.putExtra(DownloadService.EXTRA_KEY_VERSION, version);
                                intent.putExtra(DownloadService.EXTRA_KEY_DOWNLOAD_PATH, savePath);
                                sendBroadcast(intent);
                            }
                            AppVersionManager.openFile(savePath);
                        }
                    });
                }
            });
        }

        /**
         * Each call first advances the state with handle(), then acts on the new state.
         * Ready→Starting starts the thread, Starting→Error cancels the request (pause), and
         * Error→Pending builds a replacement task (resume). Without a network the state does not
         * advance.
         */
        private void checkNetworkAndDispatch() {
            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                ToastHelper.showRes(R.string.network_invalid);
            } else {
                state.handle();
                if (state instanceof StartingState) {
                    // Thread.start can run only once per object, which is why resume goes through
                    // retry() and a new DownloadTask rather than restarting this one.
                    start();
                } else if (state instanceof ErrorState) {
                    cancelCall();
                } else if (state instanceof PendingState) {
                    retry();
                }
            }
        }

        private void updateProgressNotification(int percent, String remaining) {
            // Updates that arrive after cancelTask are ignored, so a cancelled notification is not
            // posted again.
            if (!cancelled) {
                if (notification != null && notificationManager != null) {
                    RemoteViews contentView = notification.contentView;
                    contentView.setProgressBar(R.id.download_progress_pb, 100, percent, false);
                    contentView.setTextViewText(R.id.download_percent_tv, percent + "%");
                    if (!TextUtils.isEmpty(remaining)) {
                        contentView.setTextViewText(R.id.download_remaining_tv, remaining);
                    }
                    notificationManager.notify(notificationId, notification);
                }
            }
        }

        private String formatRemaining(int percent, int lastPercent, long currentTime, long lastTime) {
            // No estimate until two timed updates exist: lastTime stays 0 until the second
            // increase in percent.
            if (lastPercent == 0 || lastTime == 0) {
                return "";
            }

            // 计算下载平均速度
            float speed = (float) (percent - lastPercent) / (currentTime - lastTime);
            // 计算剩余还需要多少毫秒
            long remainMilliSecond = (long) ((100 - percent) / speed);
            long remainSecond = remainMilliSecond / 1000;
            int remainMinute = (int) remainSecond / 60;
            if (remainMinute > 0) {
                return getString(R.string.min_minutes_left, remainMinute);
            } else {
                return getString(R.string.minutes_left, remainSecond);
            }
        }

        /**
         * The state is stored even after cancel, but the button background and notification change
         * only while the task is live.
         */
        private void setState(DownloadState state) {
            this.state = state;
            if (!cancelled) {
                if (state instanceof ErrorState) {
                    if (notification != null && notificationManager != null) {
                        notification.contentView.setInt(R.id.download_pause_btn, "setBackgroundResource", R.drawable.download_retry_shape);
                        notificationManager.notify(notificationId, notification);
                    }
                } else if (state instanceof PendingState) {
                    if (notification != null && notificationManager != null) {
                        notification.contentView.setInt(R.id.download_pause_btn, "setBackgroundResource", R.drawable.download_paused_shape);
                        notificationManager.notify(notificationId, notification);
                    }
                }
            }
        }

        /**
         * Frees the URL for a new download and the ID for button clicks; after this, clicks on a
         * leftover notification find no task.
         */
        private void removeTask() {
            downloadTasks.remove(notificationId);
            notificationManager.cancel(notificationId);
            downloadingUrls.remove(downloadUrl);
        }

        private void cancelCall() {
            if (httpCall != null) {
                httpCall.cancel();
            }
        }

        private void setSavePath(String path) {
            savePath = path;
        }

        private void setFileName(String fileName){
            this.fileName = fileName;
        }
        /**
         * Order matters here. cancelled is set first so queued progress and state updates stop
         * touching the notification. Then the request is cancelled before its partial file is
         * deleted.
         */
        private void cancelTask() {
            cancelled = true;
            handler.removeCallbacks(progressUpdater);
            cancelCall();
            FileUtils.deleteByPath(savePath);
            removeTask();
            // The service stops itself only when this was the last URL in progress.
            if (downloadingUrls.isEmpty()) {
                stopSelf();
            }
        }

        private void retry() {
            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                ToastHelper.showRes(R.string.network_invalid);
            } else {
                // The replacement keeps the same notification ID and Notification, so the existing
                // buttons now reach it. It starts in ReadyState and is dispatched at once.
                downloadTasks.remove(notificationId);
                DownloadTask retryTask = new DownloadTask(notificationId, notification, downloadUrl, saveDirectory, version);
                retryTask.setSavePath(savePath);
                retryTask.setFileName(fileName);
                downloadTasks.put(notificationId, retryTask);
                retryTask.checkNetworkAndDispatch();
            }
        }
    }

    /**
     * Holds the latest and previous percent and timestamps written by the download callbacks. Each
     * run, on the main thread, turns them into a remaining-time text and updates the notification.
     */
    public class ProgressUpdater implements Runnable {
        public final DownloadTask task;
        public int lastPercent;
        public int percent;
        public long lastTime;
        public long currentTime;

        private ProgressUpdater(DownloadTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            String remaining = task.formatRemaining(percent, lastPercent, currentTime, lastTime);
            task.updateProgressNotification(percent, remaining);
        }
    }

    /**
     * Base of the pause/resume cycle. handle() replaces the owning task's state through setState,
     * and checkNetworkAndDispatch reads the result.
     */
    public abstract class DownloadState {
        public final DownloadTask task;

        private DownloadState(DownloadTask task) {
            this.task = task;
        }

        public abstract void handle();
    }

    /**
     * 开始状态
     */
    public class StartingState extends DownloadState {
        public final DownloadTask owner;

        private StartingState(DownloadTask task) {
            super(task);
            this.owner = task;
        }

        @Override
        public void handle() {
            // A click while downloading moves to ErrorState, which the dispatcher answers by
            // cancelling the request.
            owner.setState(new ErrorState(owner));
        }
    }

    /**
     * 准备状态
     */
    public class ReadyState extends DownloadState {
        public final DownloadTask owner;

        private ReadyState(DownloadTask task) {
            super(task);
            this.owner = task;
        }

        @Override
        public void handle() {
            // First dispatch: moves to StartingState so the thread is started.
            owner.setState(new StartingState(owner));
        }
    }

    /**
     * 待命状态
     */
    public class PendingState extends DownloadState {
        public final DownloadTask owner;

        private PendingState(DownloadTask task) {
            super(task);
            this.owner = task;
        }

        @Override
        public void handle() {
            // Moves back to ErrorState, closing the Error→Pending→Error cycle.
            owner.setState(new ErrorState(owner));
        }
    }

    /**
     * 错误状态
     */
    public class ErrorState extends DownloadState {
        public final DownloadTask owner;

        private ErrorState(DownloadTask task) {
            super(task);
            this.owner = task;
        }

        @Override
        public void handle() {
            // Leaving an error or a pause moves to PendingState, which makes the dispatcher build
            // a retry task.
            owner.setState(new PendingState(owner));
        }
    }
}
