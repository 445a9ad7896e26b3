/*
 * Handles an alarm broadcast that reads a weekday mask and an id from its extras, posts a reminder
 * notification on enabled days and re-arms the alarm for 24 hours later. A mask with no day set
 * posts the notification once and does not reschedule.
 */
package com.obtetro.smcclinical.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtetro.smcclinical.IntroActivity;
import com.obtetro.smcclinical.R;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The mask is indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday),
        // so it must hold at least 8 entries.
        boolean[] week = intent.getBooleanArrayExtra("weekday");
        int pk = intent.getIntExtra("pk", 0);
        Calendar cal = Calendar.getInstance();
        if( !week[0] && !week[1] && !week[2] && !week[3] && !week[4] && !week[5] && !week[6] && !week[7]){
            Notifi(context, intent);
        }else if(!week[cal.get(Calendar.DAY_OF_WEEK)]){
            settingNextDay(context,intent,pk,week);
        }else{
            Notifi(context,intent);
            settingNextDay(context, intent, pk, week);
        }



    }

    public void settingNextDay(Context context,Intent intent,int pk,boolean[] week){
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmReceiver.class);
        i.putExtra("weekday",week);
        i.putExtra("pk",pk);
        // The request code pk keeps each alarm's PendingIntent separate, and FLAG_UPDATE_CURRENT
        // replaces the extras of one already registered under that code.
        PendingIntent pIntent = PendingIntent.getBroadcast(context,pk,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        // 86400000 ms is 24 hours from now; RTC_WAKEUP fires the alarm even while the device
        // sleeps.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+86400000, pIntent);
    }


    public void Notifi(Context context,Intent intent){
        NotificationManager Notifi_M = (NotificationManager) context.getSystemService(Context. NOTIFICATION_SERVICE);

        Intent intent1 = new Intent(context,IntroActivity.class);

        PendingIntent pendingIntent =  PendingIntent.getActivity(context, 0, intent1,PendingIntent.FLAG_UPDATE_CURRENT);


        Notification Notifi = new Notification.Builder(context.getApplicationContext())
                .setContentTitle(context.getResources().getString(R.string.GPSkinNotification))
                .setContentText("피부 상태를 측정할 시간입니다.")
                .setSmallIcon(R.drawable.app_icon_android)
                .setTicker("SMC")
                .setContentIntent(pendingIntent)
                .build();

        Notifi.defaults=Notification.DEFAULT_SOUND;
        Notifi.flags = Notification.FLAG_ONLY_ALERT_ONCE;
        Notifi.flags = Notification.FLAG_AUTO_CANCEL;




        // The fixed id 777 makes each new reminder replace the one still showing.
        Notifi_M.notify( 777 , Notifi);
    }





}
