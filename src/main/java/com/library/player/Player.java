/*
 * Declares a playlist-based audio player: starting, switching, pausing and seeking songs, reading
 * progress and play mode, and registering PlayerCallback listeners for status, switch, completion,
 * error, mode and preparation events. In SongPlayer the boolean results report whether the
 * requested action was carried out.
 */
package com.library.player;

import com.library.model.PlayList;
import com.library.model.Song;

public interface Player {

    boolean play(boolean autoPlay);
    boolean play(PlayList playList,boolean autoPlay);
    boolean playLast();
    boolean playNext();

    boolean pause();

    boolean isPlaying();

    int getProgress();

    Song getPlayingSong();

    boolean seekTo(int pos);

    int getPlayMode();

    void setPlayMode(int playMode);

    void addCallback(PlayerCallback callback);

    void removeCallback(PlayerCallback callback);

    void removeCallbacks();

    void setPlayList(PlayList playList);

    interface PlayerCallback {

        void onPlayStatusChanged(boolean isPlaying);

        void onSwitchLast(Song playingSong);

        void onSwitchNext(Song playingSong);

        void onComplete(Song playingSong);

        void onPlayerError();

        void onCompleting();

        void onPlayModeChanged(int playMode);

        /**
         * SongPlayer sends this with false just before an asynchronous prepare starts and with
         * true once the song is ready.
         */
        void onPreparing(Song currentSong, boolean isPrepared);
    }
}
