/*
 * This one shared instance stops the order alert player if one exists and is playing. It then
 * always clears MainActivity.toneIsPlaying, even when no player was running.
 */
package listener;

import android.content.DialogInterface;

import com.brirazo.delivery.ui.Activity.MainActivity;

import app.orders.OrderNotifier;

/** Stops the order tone. */
public final class ToneAlertPositiveListener implements DialogInterface.OnClickListener {
    public static final ToneAlertPositiveListener INSTANCE = new ToneAlertPositiveListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (OrderNotifier.alertPlayer != null && OrderNotifier.alertPlayer.isPlaying()) {
            OrderNotifier.alertPlayer.stop();
        }
        MainActivity.toneIsPlaying = false;
    }
}
