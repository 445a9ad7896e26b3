/*
 * Started service that launches a ServiceThread on each start command and gives it a handler.
 * Whenever that handler receives a message it posts a notification that opens IntroActivity when
 * tapped. onDestroy stops the thread with stopForever. The service cannot be bound and asks not to
 * be recreated if its process is killed.
 */
package com.obtetro.smcclinical.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.obtetro.smcclinical.IntroActivity;
import com.obtetro.smcclinical.R;

public class MyService extends Service{

    /**
     * Holds the thread from the most recent start command; onDestroy stops only this one.
     */
    @Nullable ServiceThread thread;

    Notification Notifi ;
    NotificationManager Notifi_M;

    @Override
    public IBinder onBind(Intent intent){
        // Returning null means clients cannot bind; the service works only when started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){

        Notifi_M = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        myServiceHandler handler = new myServiceHandler();
        thread = new ServiceThread(handler);
        thread.start();

        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed until it is explicitly started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy(){
        // Dropping the reference after stopping lets the thread object be collected.
        thread.stopForever();
        thread = null;//쓰레기 값을 만들어 주기 위해

    }

    /**
     * Created in onStartCommand, which runs on the main thread, so messages are handled on the
     * main looper.
     */
    class myServiceHandler extends Handler{
        @Override
        public void handleMessage(Message msg){
            Intent intent = new Intent(MyService.this,IntroActivity.class);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
            // notification and updates it in place.
            PendingIntent pendingIntent = PendingIntent.getActivity(MyService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifi = new Notification.Builder(getApplicationContext())
                    .setContentTitle(getResources().getString(R.string.GPSkinNotification))
                    .setContentText(getResources().getString(R.string.startPrecise)).setSmallIcon(R.drawable.app_icon_android)
                    .setTicker("SMC").setContentIntent(pendingIntent).build();
            //소리만추가
            Notifi.defaults = Notification.DEFAULT_SOUND;
            // 알림 소리를 한번만 내도록
            Notifi.flags = Notification.FLAG_ONLY_ALERT_ONCE;

            //확인하면 자동으로 알림이 제거 되도록
            Notifi.flags |= Notification.FLAG_AUTO_CANCEL;

            // The fixed id 777 makes each message replace the earlier notification instead of
            // adding another one.
            Notifi_M.notify( 777 , Notifi );

        }
    }
}
