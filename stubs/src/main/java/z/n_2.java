// Stand-in for AndroidX Core's NotificationCompat.Builder under its short name: NotificationBuilder with the short members the services call.
package z;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class n_2 extends NotificationBuilder {
    /** The notification holding the small icon. */
    public final Notification s = mNotification;
    /** Priority. */
    public int j;
    /** Content intent. */
    public PendingIntent g;

    public n_2(Context context, String channelId) {
        super(context, channelId);
    }

    public void e(CharSequence title) {
        setContentTitle(title);
    }

    public void d(CharSequence text) {
        setContentText(text);
    }

    public void f(int defaults) {
        addFlag(defaults);
    }

    public void c(boolean autoCancel) {
        setAutoCancel(autoCancel);
    }

    public void g(Bitmap largeIcon) {
        setLargeIcon(largeIcon);
    }

    public void h(m style) {
        setStyle(style.a());
    }

    public void h(l_2 style) {
        setStyle(style.a());
    }

    public Notification a() {
        priority = j;
        contentIntent = g;
        return build();
    }
}
