/*
 * Posts notifications about new statuses. Each image status gets its own notification with custom
 * collapsed and expanded layouts. Text statuses pile up in static lists and a shared inbox style,
 * and are reposted under one fixed id so a single notification grows with each call. Both paths
 * create their channel on Android O and later, pick priority from the mute setting, and post
 * through the static manager. Only the constructor sets that manager, so an instance must be built
 * before any notify call.
 */
package com.fenvetra.telugustatusdp.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import java.util.ArrayList;
import java.util.List;

public class NewMessageNotification {

    /**
     * Tag paired with each id when posting; on older platforms its hashCode is the id itself.
     */
    private static final String NOTIFICATION_TAG = "NewMessage";
    /**
     * Assigned only by the constructor and read by notify and by channel creation in both notify
     * methods.
     */
    public static NotificationManager nm;
    // Shared across calls so every new text status is added as another line
    public static NotificationCompat.InboxStyle
            inboxStyle = new NotificationCompat.InboxStyle();
    /**
     * Distinct category names seen so far; the text argument of notifyNoBitmap serves as the
     * category.
     */
    public static List<String>
            catnames = new ArrayList<>();
    /**
     * One "category:subject" entry per call, duplicates kept, oldest first.
     */
    public static List<String>
            statuses = new ArrayList<>();
    /**
     * Incremented once per notifyNoBitmap call alongside the statuses append, so it equals
     * statuses.size().
     */
    public static int  co=0;
    NotificationChannel notificationChannel;
    public NewMessageNotification(Context context){

        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void cancel(Context context) {
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            // Removes every notification posted: the image ones under their ids and the text one.
            nm.cancelAll();
        } else {
            // Older path uses the same tag hashCode id that notify posts under on those versions.
            nm.cancel(NOTIFICATION_TAG.hashCode());
        }
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static void notify(final Context context, final Notification notification, int noId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            nm.notify(NOTIFICATION_TAG, noId, notification);
        } else {
            nm.notify(NOTIFICATION_TAG.hashCode(), notification);
        }
    }

    public static void notifyBitmap(Context context, String From, String subtitle, Intent intent, int notificationId, Bitmap bitmap, String text) {


        String new_subtitle = " नमस्कार:"+From;

        boolean isMute = UserStatus.getMute(context);
        // Muted users still get the notification, just at low priority.
        int priority = NotificationCompat.PRIORITY_MAX;
        if(isMute){
            priority = NotificationCompat.PRIORITY_LOW;
        }
        // The expanded layout shows logo, picture, subtitle and text; the collapsed one shows
        // logo, greeting plus sender, and sender.
        RemoteViews contentView  = new RemoteViews(context.getPackageName(),
                R.layout.custom_notification);
        RemoteViews contentViewSmall  = new RemoteViews(context.getPackageName(),
                R.layout.custom_notification_small);

        contentViewSmall.setImageViewBitmap(R.id.image_app, bitmap);
        Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        contentViewSmall.setImageViewBitmap(R.id.image_app, iconBitmap);
        contentView.setImageViewBitmap(R.id.image_app, BitmapFactory.decodeResource(context.getResources(), R.drawable.logo));
        contentView.setImageViewBitmap(R.id.image_pic,bitmap);
        contentView.setTextViewText(R.id.title, subtitle);
        contentViewSmall.setTextViewText(R.id.title, new_subtitle);
        contentView.setTextViewText(R.id.text, text);
        contentViewSmall.setTextViewText(R.id.text, From);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            // Recreating an existing channel id leaves its importance unchanged, so repeated calls
            // are harmless.
            NotificationChannel notificationChannel = new NotificationChannel("imagechannel",
                    "New DP Status",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("New DP Status Notification");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{1, 200, 100});
            notificationChannel.enableVibration(true);
            nm.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"imagechannel");
        builder.setPriority(priority);
        builder.setCustomBigContentView(contentView);
        builder.setSmallIcon(R.drawable.ic_launcher_white);
        builder.setContentTitle(subtitle);
        builder.setContentText(text);
        builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        builder.setSubText(new_subtitle);
        // Using notificationId as request code keeps each notification's PendingIntent separate
        // when intents are otherwise equal.
        builder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE));
        builder.setAutoCancel(true);
        builder.setStyle(new NotificationCompat.BigPictureStyle());

        // The caller's id decides whether this image stacks beside earlier ones or replaces one
        // with the same id.
        notify(context, builder.build(), notificationId);

    }

    public static void notifyNoBitmap(Context context, String From, String subject, Intent intent, int notificationId, String text) {

        String new_subject = "";
        // Category list stays deduplicated so its size counts distinct categories.
        if(!catnames.contains(text))
            catnames.add(text);
        statuses.add(text+":"+subject);
        co++;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);

        boolean isMute = UserStatus.getMute(context);
        NotificationCompat.BigTextStyle bigTextStyle;

        // Example: three calls with categories A, B, A give co=3 and two categories, so the
        // subject is "3 new statuses from 2 Categories"; a first call gives "1 new status from 1
        // Category".
        if(statuses.size()>1) {
            if(catnames.size()>1)
                new_subject = co+" new statuses from " + catnames.size() + " Categories";
            else
                new_subject = co+" new statuses from "  + catnames.size() + " Category";
        }else {

            new_subject = co+" new status from "  + catnames.size() + " Category";
        }
        // Newest status first
        String messages = "";
        for(String msg:statuses){

            // Prepending makes the newest first: statuses [A:x, B:y] yield "B:y\nA:x\n".
            messages = msg+"\n"+messages;
        }
        String categories = "";
        for(String cat:catnames){
            categories = categories+" "+cat;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            NotificationChannel notificationChannel = new NotificationChannel("textchannel",
                    "New Text Status",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("New Text Status Notification");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{1, 200, 100});
            notificationChannel.enableVibration(true);
            nm.createNotificationChannel(notificationChannel);
        }

       NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            // inboxStyle is static, so earlier lines survive between calls; each call appends only
            // the newest line and overwrites the title and summary.
            inboxStyle.setBigContentTitle(new_subject);
            inboxStyle.addLine(text+":"+subject);
            // Example: after three calls the summary reads "+3 status".
            inboxStyle.setSummaryText("+"+statuses.size()+" status");
            builder = new NotificationCompat.Builder(context,"textchannel");
            builder.setPriority(isMute ? NotificationCompat.PRIORITY_LOW : NotificationCompat.PRIORITY_MAX);
            builder.setSmallIcon(R.drawable.ic_launcher_white);
            // The content title carries the whole newest-first list, while the text shows the
            // count subject.
            builder.setContentTitle(messages);
            builder.setContentText(new_subject);
            builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            builder.setLargeIcon(bitmap);
            builder.setSubText(From);
            builder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,PendingIntent.FLAG_IMMUTABLE));
            builder.setStyle(inboxStyle);
            builder.setAutoCancel(true);
        }else{

            // This path shows only the current status and its category, not the accumulated
            // history.
            builder = new NotificationCompat.Builder(context,"textchannel");
            builder.setPriority(isMute ? NotificationCompat.PRIORITY_LOW : NotificationCompat.PRIORITY_MAX);
            builder.setSmallIcon(R.drawable.ic_launcher_white);
            builder.setContentTitle(From);
            builder.setContentText(subject);
            builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            builder.setLargeIcon(bitmap);
            builder.setSubText(From);
            builder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,PendingIntent.FLAG_IMMUTABLE));
            bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(subject);
            bigTextStyle.setBigContentTitle(From);
            bigTextStyle.setSummaryText(text);
            builder.setStyle(bigTextStyle);
            builder.setAutoCancel(true);
        }



        // Fixed id 1 makes each text status replace the previous text notification with the
        // updated totals.
        notify(context, builder.build(), 1);
    }
}
