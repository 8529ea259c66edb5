/*
 * Service that schedules local notifications. SendNotification builds a notice that opens the
 * app's launch activity and posts it on the main looper after a delay given in seconds. Pending
 * posts are kept per notice id, so a new send with the same id replaces the earlier one, and
 * CancelNotification can drop a notice before it fires. The static instance is set in onCreate and
 * cleared in onDestroy, so getInstance returns null while the service is not running.
 */
package com.youai.notice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.youai.sc3.qihoo.R;

import java.util.HashMap;
import java.util.Map;

public class MyService extends Service {
    private static final String CHANNEL = "notice";
    private static MyService instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps each notice id, as a string, to its scheduled runnable; an entry leaves when it fires
     * or is cancelled.
     */
    private final Map<String, Runnable> pending = new HashMap<>();
    private NotificationManager manager;

    public static MyService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        manager = getSystemService(NotificationManager.class);
        // A notice can be posted on the channel only after the channel exists; creating it again
        // with the same id has no effect.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                getString(R.string.notice_channel), NotificationManager.IMPORTANCE_DEFAULT));
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        // Drops every scheduled notice, so none fires after the service is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void SendNotification(int timeSpan, String noticeText, String titleText, int noticeId, String other) {
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName()).putExtra("other", other);
        Notification notice = new Notification.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(titleText)
                .setContentText(noticeText)
                .setContentIntent(PendingIntent.getActivity(this, noticeId, open,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build();
        String key = String.valueOf(noticeId);
        Runnable post = () -> {
            pending.remove(key);
            manager.notify(noticeId, notice);
        };
        // put returns the runnable stored earlier under this id, or null; that older post is
        // removed, so only the newest one fires.
        handler.removeCallbacks(pending.put(key, post));
        // timeSpan is in seconds; the long multiply avoids int overflow, e.g. 3,000,000 s is
        // 3,000,000,000 ms, which is larger than the int maximum.
        handler.postDelayed(post, timeSpan * 1000L);
    }

    public void CancelNotification(String noticeId) {
        handler.removeCallbacks(pending.remove(noticeId));
        // Also removes a notice that is already shown; a non-numeric id throws
        // NumberFormatException here.
        manager.cancel(Integer.parseInt(noticeId));
    }
}
