// Stand-in for AndroidX Core's NotificationCompat.BigPictureStyle: makes the platform big-picture style from its fields.
package z;

import android.app.Notification;

import androidx.core.graphics.drawable.IconCompat;

public class l_2 {
    /** The picture. */
    public IconCompat b;
    /** The large icon when expanded, used when d is set. */
    public IconCompat c;
    public boolean d;

    public Notification.Style a() {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle().bigPicture(b == null ? null : b.b);
        return d ? style.bigLargeIcon(c == null ? null : c.b) : style;
    }
}
