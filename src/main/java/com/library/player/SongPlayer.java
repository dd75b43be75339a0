/*
 * Process-wide singleton that plays the songs of a PlayList through one Android MediaPlayer and
 * reports events to registered PlayerCallback listeners. play(autoPlay) either resumes a paused
 * player or asks the playlist to prepare and then calls resetAndPrepare, which picks a saved local
 * file or the song's URL, may start a background download, and prepares asynchronously; the
 * prepared listener then starts playback or leaves the player paused. Completion goes through
 * onCompletion, which uses the play mode and two settings to decide whether to advance. The paused
 * flag, the playlist and the listener set are shared by all these paths, and releasePlayer tears
 * down the MediaPlayer and drops the singleton.
 */
package com.library.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.library.General;
import com.library.api.ApiManager;
import com.library.download.StorageManager;
import com.library.model.PlayList;
import com.library.model.Song;
import com.library.settings.SettingKey;
import com.library.settings.StreamMode;
import com.library.util.network.NetworkUtils;
import com.library.util.settings.AppSettings;
import com.library.util.translation.TranslationHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public class SongPlayer implements MediaPlayer.OnCompletionListener, Player {
    /**
     * Set by getInstance and cleared by destroyInstance.
     */
    private static SongPlayer instance;

    /**
     * These dependencies are read from the app component when the singleton is created, so General
     * must already hold its component by then.
     */
    private final NetworkUtils networkUtils = General.getInstance().getAppComponent().provideNetworkUtils();
    private final AppSettings appSettingManager = General.getInstance().getAppComponent().provideAppSettingManager();
    private final ApiManager apiManager = General.getInstance().getAppComponent().provideApiManager();
    /**
     * Bound to the main looper, so the delayed advance posted in onCompletion runs on the main
     * thread; releasePlayer removes anything still pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A HashSet, so adding the same callback twice registers it once, and listeners are notified
     * in no fixed order.
     */
    private final Set<PlayerCallback> listeners = new HashSet<>();
    private final StorageManager storageManager = General.getInstance().getAppComponent().provideStorageManager();
    /**
     * 使用系统原生的播放器
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set by pause() or by a prepare with autoPlay false; play(boolean) then resumes instead of
     * reloading. playLast, playNext and play(PlayList) clear it so that a song is loaded afresh.
     */
    private boolean paused;
    private PlayList playList;
    private TranslationHelper translationHelper;

    /**
     * Starts with an empty playlist so playlist calls have a non-null list, and registers itself
     * as the completion listener.
     */
    private SongPlayer() {
        mediaPlayer = new MediaPlayer();
        playList = new PlayList(new ArrayList<>());
        mediaPlayer.setOnCompletionListener(this);
        translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
    }

    /**
     * Creates the player lazily on first call; after destroyInstance the next call builds a new
     * player with a new MediaPlayer.
     */
    public static synchronized SongPlayer getInstance() {
        if (instance == null) {
            synchronized (SongPlayer.class) {
                if (instance == null)
                    instance = new SongPlayer();
            }
        }

        return instance;
    }

    /**
     * Clears the listeners and drops the reference but leaves the MediaPlayer as it is;
     * releasePlayer releases it before calling this.
     */
    public static void destroyInstance() {
        if (instance != null) {
            instance.removeCallbacks();
            instance = null;
        }
    }

    /**
     * When paused is set the existing MediaPlayer simply restarts, whatever autoPlay is; otherwise
     * the playlist must prepare and the current song is loaded.
     */
    @Override
    public boolean play(boolean autoPlay) {
        if (paused && mediaPlayer != null) {
            mediaPlayer.start();
            notifyPlayStatus(true);
            return true;
        }
        if (!playList.prepare()) {
            return false;
        }
        if (!resetAndPrepare(autoPlay)) {
            return false;
        }
        return true;
    }

    /**
     * Returns true once the asynchronous prepare has started, while playback itself starts later
     * in the prepared listener. Returns false for a null current song, streaming without a
     * connection, a rejected data source, an illegal player state or an IOException; if
     * mediaPlayer is null, it skips all work and still returns true.
     */
    public boolean resetAndPrepare(boolean autoPlay) {
        final Song currentSong = playList.getCurrentSong();
                    if (currentSong == null) {
                        return false;
                    }

                    String audioUrl;
                    try {
                        if (mediaPlayer != null) {
                            try {
                                // A saved local copy of the song takes priority over streaming
                                // from its URL.
                                if (storageManager.isFileExists(currentSong.getNameWithExtension())) {
                                    audioUrl = storageManager.getAudioFilePath(currentSong.getNameWithExtension());
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(audioUrl);
                                } else {
                                    audioUrl = currentSong.getUrl();
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(audioUrl);
                                    // Without a connection the streamed song is not prepared:
                                    // listeners get a stopped status and an error, and a toast
                                    // shows the translated no-connection text.
                                    if (!networkUtils.isConnected()) {
                                        if (mediaPlayer != null) {
                                            pause();
                                            notifyPlayStatus(false);
                                            notifyPlayerError();
                                            Toast.makeText(General.getInstance().getApplicationContext(), translationHelper.getUiText().getNoInternetConnection(), Toast.LENGTH_SHORT).show();
                                        }
                                        return false;
                                    }

                                    // A copy is downloaded only in stream-and-save mode; for
                                    // example, with the Wi-Fi-only setting true on a mobile
                                    // connection nothing is downloaded, while a false or missing
                                    // setting downloads on any connection.
                                    String audioStreamType = (String) appSettingManager.getValueFromAppSettings(SettingKey.audioStreamType);

                                    if (!TextUtils.isEmpty(audioStreamType) && audioStreamType.equalsIgnoreCase(StreamMode.STEAM_AND_SAVE.value())) {

                                        Boolean dataModeWIFIOnly = (Boolean) appSettingManager.getValueFromAppSettings(SettingKey.dataModeWIFIOnly);

                                        if (dataModeWIFIOnly != null && dataModeWIFIOnly) {
                                            if (networkUtils.isConnectedOnWifi()) {
                                                downloadSong(currentSong);
                                            }
                                        } else {
                                            downloadSong(currentSong);
                                        }
                                    }
                                }

                                // Returning true marks the error as handled, so MediaPlayer does
                                // not go on to call onCompletion after an error.
                                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                                    notifyPlayStatus(false);
                                    notifyPlayerError();
                                    return true;
                                });
                            } catch (IllegalArgumentException e) {
                                notifyPlayStatus(false);
                                notifyPlayerError();
                                Timber.e(e);
                                return false;
                            }
                            // Listeners hear a not-ready event first and a ready event from the
                            // prepared listener below.
                            notifyPreparing(currentSong, false);
                            try {
                                mediaPlayer.prepareAsync();
                                mediaPlayer.setOnPreparedListener(mp -> {

                                    notifyPreparing(currentSong, true);

                                    // The duration is stored on the song so that seekTo can tell
                                    // when a seek target lies past the end.
                                    currentSong.setDuration(mp.getDuration());

                                    if (autoPlay) {
                                        mp.start();
                                        notifyPlayStatus(true);
                                    } else {
                                        paused = true;
                                        notifyPlayStatus(false);
                                    }
                                });
                            } catch (IllegalStateException e) {
                                notifyPlayStatus(false);
                                notifyPlayerError();
                                return false;
                            }
                        }
                        return true;
                    } catch (IOException e) {
            notifyPlayStatus(false);
            notifyPlayerError();
                            return false;

        }
    }

    /**
     * Runs in the background without waiting: a successful download does nothing further here, and
     * a failure only prints its stack trace.
     */
    private void downloadSong(Song currentSong) {
        apiManager
                .downloadFile(currentSong.getUrl(), currentSong.getNameWithExtension())
                .subscribe(
                        file -> {
                            // success
                        },
                        Throwable::printStackTrace
                );
    }

    /**
     * A null playlist returns false and leaves the current state untouched; otherwise the list is
     * replaced and paused is cleared so the new current song is loaded.
     */
    @Override
    public boolean play(PlayList playList, boolean autoPlay) {
        if (null == playList) {
            return false;
        }

        paused = false;
        setPlayList(playList);

        return play(autoPlay);
    }

    /**
     * Returns true whenever the list has a previous song, and listeners get onSwitchLast even if
     * loading that song then fails.
     */
    @Override
    public boolean playLast() {
        paused = false;
        if (playList.hasLast()) {
            Song song = playList.last();
            play(true);
            notifySwitchLast(song);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Works like playNext but sends no onSwitchNext; the delayed auto-advance in onCompletion uses
     * it.
     */
    public void playNextWithoutNotifying() {
        paused = false;
        if (playList.hasNext()) {
            playList.next();
            play(true);
        }
    }

    @Override
    public boolean playNext() {
        paused = false;
        if (playList.hasNext()) {
            final Song song = playList.next();
            play(true);
            notifySwitchNext(song);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false when nothing is playing; an IllegalStateException from a MediaPlayer in the
     * wrong state is logged and reported to listeners as an error.
     */
    @Override
    public boolean pause() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                paused = true;
                notifyPlayStatus(false);
                return true;
            } else {
                return false;
            }
        } catch (IllegalStateException e) {
            Timber.e(e);
            notifyPlayerError();
            return false;
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            Timber.e(e);
            return false;
        }
    }

    /**
     * Current position from MediaPlayer, or 0 once the player has been released.
     */
    @Override
    public int getProgress() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public Song getPlayingSong() {
        return playList.getCurrentSong();
    }

    /**
     * A target at or past the known duration counts as finishing the song: with a duration of
     * 180000 and pos 180000, onCompletion runs instead of a seek. While the duration is still 0
     * (not yet prepared), every seek is passed on. Returns true when there is a current song, even
     * if no seek was made.
     */
    @Override
    public boolean seekTo(int pos) {
        if (playList.getSongs().isEmpty()) {
            return false;
        }
        Song currentSong = getPlayingSong();
        if (currentSong != null) {
            if (currentSong.getDuration() != 0 && currentSong.getDuration() <= pos) {
                onCompletion(mediaPlayer);
            } else if (mediaPlayer != null) {
                mediaPlayer.seekTo(pos);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns -1 once releasePlayer has cleared the playlist.
     */
    @Override
    public int getPlayMode() {
        if (playList != null) {
            return playList.getPlayMode();
        } else {
            return -1;
        }
    }

    @Override
    public void setPlayMode(int playMode) {
        playList.setPlayMode(playMode);

        notifyPlayModeChanged(playMode);
    }

    /**
     * Called by MediaPlayer when a song ends and by seekTo. Mode 1 only reports completion; mode 3
     * also advances unless the last song has finished; any other mode sends only onCompleting.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        notifyCompleting();
        int playMode = getPlayMode();
        if (playMode == 1) {
            notifyComplete(null);
        } else if (playMode == 3) {
            // For example, with 5 songs the playing index 4 is the last one, so playback stops
            // there.
            if (playList.getPlayingIndex() == playList.getNumOfSongs() - 1) {
                // last song
                notifyComplete(null);
            } else {
                notifyComplete(null);

                Boolean autoSwipeWhenMarkAsRead = (Boolean) appSettingManager.getValueFromAppSettings(SettingKey.autoSwipeWhenMarkAsRead);
                Boolean autoMarkAsRead = (Boolean) appSettingManager.getValueFromAppSettings(SettingKey.autoMarkAsRead);

                boolean shouldSwipe = autoSwipeWhenMarkAsRead != null && autoSwipeWhenMarkAsRead;
                boolean shouldMark = autoMarkAsRead != null && autoMarkAsRead;

                // Only when both settings are true does the player wait 500 ms and advance without
                // onSwitchNext; otherwise playNext advances right away and notifies listeners.
                if (shouldMark && shouldSwipe) {
                    // switch to the next song after a short delay, without notifying listeners
                    handler.postDelayed(this::playNextWithoutNotifying, 500);
                } else {
                    playNext();
                }
            }
        }
    }


    /**
     * Clears the playlist, releases the MediaPlayer, removes pending delayed work so that no
     * advance runs after release, then drops the singleton. This object is not meant for reuse
     * afterwards; getInstance builds a new one.
     */
    public void releasePlayer() {
        playList = null;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
        handler.removeCallbacksAndMessages(null);
        destroyInstance();
    }

    @Override
    public void addCallback(PlayerCallback callback) {
        listeners.add(callback);
    }

    @Override
    public void removeCallback(PlayerCallback callback) {
        listeners.remove(callback);
    }

    @Override
    public void removeCallbacks() {
        for (PlayerCallback listener : listeners) {
        }
        listeners.clear();
    }

    /**
     * Each notify helper loops over the listener set on the caller's thread and skips null
     * entries.
     */
    private void notifyPlayStatus(boolean isPlaying) {
        for (PlayerCallback listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onPlayStatusChanged(isPlaying);
        }
    }

    private void notifyPlayerError() {
        for (PlayerCallback listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onPlayerError();
        }
    }

    private void notifySwitchLast(Song playingSong) {
        for (PlayerCallback listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onSwitchLast(playingSong);
        }
    }

    private void notifySwitchNext(Song playingSong) {
        for (PlayerCallback listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onSwitchNext(playingSong);
        }
    }

    private void notifyComplete(Song playingSong) {
        for (PlayerCallback listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onComplete(playingSong);
        }
    }

    private void notifyCompleting() {
        for (PlayerCallback listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onCompleting();
        }
    }

    private void notifyPreparing(Song song, boolean isPrepared) {
        for (PlayerCallback listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onPreparing(song, isPrepared);
        }
    }

    private void notifyPlayModeChanged(int playMode) {
        for (PlayerCallback listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onPlayModeChanged(playMode);
        }
    }

    /**
     * Appends the id to the first configured download link: id 42 gives that link followed by
     * "42". An empty link list makes get(0) throw IndexOutOfBoundsException.
     */
    public String generateAudioUrl(int contentID) {
        return translationHelper.getContentConstant().getAudioDownloadLink().get(0) + contentID;
    }

    /**
     * For example, id 42 gives "42.aac".
     */
    public String generateAudioName(int contentID) {
        return contentID + ".aac";
    }

    public PlayList getPlayList() {
        return playList;
    }

    /**
     * Null is replaced by an empty playlist, so the field stays non-null until releasePlayer.
     */
    @Override
    public void setPlayList(PlayList playList) {
        this.playList = playList == null ? new PlayList(new ArrayList<>()) : playList;
    }
}
