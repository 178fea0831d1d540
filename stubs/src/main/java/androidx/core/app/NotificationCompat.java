// Stand-in for AndroidX Core's NotificationCompat: its Builder collects a notification's parts and builds it through android.app.Notification.Builder; the styles make the platform ones.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.graphics.drawable.IconCompat;

public class NotificationCompat {
    public static final int DEFAULT_ALL = ~0;
    public static final int DEFAULT_SOUND = 1;
    public static final int DEFAULT_VIBRATE = 2;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_MAX = 2;

    /**
     * Unlike AndroidX, this stub Builder has no setSmallIcon, setPriority or setContentIntent, so
     * the icon, priority and content intent reach build() only if mNotification.icon, mPriority
     * and mContentIntent are set directly.
     */
    public static class Builder {
        public final Context mContext;
        public final String mChannelId;
        /** Holds the small icon, the defaults and the flags. */
        public final Notification mNotification = new Notification();
        public CharSequence mContentTitle, mContentText;
        public int mPriority;
        public PendingIntent mContentIntent;
        public Bitmap mLargeIcon;
        public Style mStyle;

        public Builder(Context context, String channelId) {
            mContext = context;
            mChannelId = channelId;
        }

        public Builder setContentTitle(CharSequence title) {
            mContentTitle = title;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mContentText = text;
            return this;
        }

        /** DEFAULT_SOUND, DEFAULT_VIBRATE or DEFAULT_ALL, in place of the defaults set before. */
        public Builder setDefaults(int defaults) {
            mNotification.defaults = defaults;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            if (autoCancel) mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            else mNotification.flags &= ~Notification.FLAG_AUTO_CANCEL;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            mLargeIcon = icon;
            return this;
        }

        public Builder setStyle(Style style) {
            mStyle = style;
            return this;
        }

        @SuppressWarnings("deprecation")
        public Notification build() {
            // This stub builds only through the Notification.Builder constructor that takes a
            // channel id, which exists from API 26, unlike AndroidX, which falls back to the older
            // constructor on earlier versions.
            Notification notification = new Notification.Builder(mContext, mChannelId)
                    .setSmallIcon(mNotification.icon).setContentTitle(mContentTitle).setContentText(mContentText)
                    .setPriority(mPriority).setContentIntent(mContentIntent).setLargeIcon(mLargeIcon)
                    .setStyle(mStyle == null ? null : mStyle.platformStyle()).setDefaults(mNotification.defaults).build();
            notification.flags |= mNotification.flags;
            return notification;
        }
    }

    public abstract static class Style {
        abstract Notification.Style platformStyle();
    }

    public static class BigTextStyle extends Style {
        public CharSequence mBigText;

        public BigTextStyle bigText(CharSequence text) {
            mBigText = text;
            return this;
        }

        @Override
        Notification.Style platformStyle() {
            return new Notification.BigTextStyle().bigText(mBigText);
        }
    }

    public static class BigPictureStyle extends Style {
        public IconCompat mPictureIcon;
        /** The large icon when expanded, used when mBigLargeIconSet is set. */
        public IconCompat mBigLargeIcon;
        public boolean mBigLargeIconSet;

        @Override
        Notification.Style platformStyle() {
            Notification.BigPictureStyle style = new Notification.BigPictureStyle().bigPicture(mPictureIcon == null ? null : mPictureIcon.mObj1);
            return mBigLargeIconSet ? style.bigLargeIcon(mBigLargeIcon == null ? null : mBigLargeIcon.mObj1) : style;
        }
    }
}
