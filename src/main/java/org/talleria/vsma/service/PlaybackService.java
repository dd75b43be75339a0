/*
 * A bound and started service whose binder gives clients the process-wide SongPlayer singleton.
 * Any start command pauses that player and stops the service only when its action is STOP_SERVICE;
 * other start commands change nothing.
 */
package org.talleria.vsma.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.library.player.Player;
import com.library.player.SongPlayer;

/**
 * Keeps the shared SongPlayer for the reader's player screen, which starts and binds this service.
 * A start with the STOP_SERVICE action pauses playback and stops the service.
 */
public class PlaybackService extends Service {

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public Player getPlayer() {
            // Always returns the singleton, so every client bound to the service controls the same
            // player.
            return SongPlayer.getInstance();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The action is read from the intent directly, so the intent must be non-null.
        if ("org.talleria.vsma.ACTION.STOP_SERVICE".equals(intent.getAction())) {
            SongPlayer.getInstance().pause();
            stopSelf();
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until it is started again.
        return START_NOT_STICKY;
    }
}
