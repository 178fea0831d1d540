/*
 * Restarts the shared player in FirebaseMessageService whenever any player it is attached to
 * finishes.
 */
package app.orders;

import android.media.MediaPlayer;

import com.brirazo.delivery.Service.FirebaseMessageService;

public final class CompletionSoundListener implements MediaPlayer.OnCompletionListener {
    public static final CompletionSoundListener INSTANCE = new CompletionSoundListener();

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        FirebaseMessageService.player.start();
    }
}
