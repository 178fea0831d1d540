// Stand-in for AndroidX Core's NotificationCompat.BigTextStyle: makes the platform big-text style.
package z;

import android.app.Notification;

public class m {
    public CharSequence text;

    /** The big text. */
    public void d(CharSequence text) {
        this.text = text;
    }

    public Notification.Style a() {
        return new Notification.BigTextStyle().bigText(text);
    }
}
