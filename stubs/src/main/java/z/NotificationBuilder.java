// Stand-in for AndroidX Core's NotificationCompat.Builder: collects a notification's parts and builds it through android.app.Notification.Builder.
package z;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationBuilder {
    public final Context context;
    public final String channelId;
    /** Holds the small icon, the defaults and the flags. */
    public final Notification mNotification = new Notification();
    public CharSequence title, text;
    public int priority;
    public PendingIntent contentIntent;
    public Bitmap largeIcon;
    public Notification.Style style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        this.text = text;
        return this;
    }

    /** NotificationCompat's setDefaults: DEFAULT_SOUND, DEFAULT_VIBRATE, DEFAULT_LIGHTS or DEFAULT_ALL (-1). */
    public NotificationBuilder addFlag(int defaults) {
        mNotification.defaults |= defaults;
        return this;
    }

    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        if (autoCancel) mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        else mNotification.flags &= ~Notification.FLAG_AUTO_CANCEL;
        return this;
    }

    public NotificationBuilder setLargeIcon(Bitmap icon) {
        largeIcon = icon;
        return this;
    }

    public NotificationBuilder setStyle(Notification.Style style) {
        this.style = style;
        return this;
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        Notification notification = new Notification.Builder(context, channelId)
                .setSmallIcon(mNotification.icon).setContentTitle(title).setContentText(text)
                .setPriority(priority).setContentIntent(contentIntent).setLargeIcon(largeIcon)
                .setStyle(style).setDefaults(mNotification.defaults).build();
        notification.flags |= mNotification.flags;
        return notification;
    }
}
