/*
 * Shows the controls for audio played by PlaybackService and keeps them in step with the player.
 * Once the activity exists it starts and binds the service, takes the Player from the binder and
 * registers itself as a callback. From then on, player events update the seek bar, the time labels
 * and the play, pause and play-all icons. A Runnable posted on a Handler polls player progress
 * about once per second while playing; it is removed on stop, while the user drags the seek bar,
 * and when playback pauses. Previous, next and song completion first sync the chapter play list
 * held by ReaderActivity before the player moves on, and inline help text is loaded off the main
 * thread and shown as a tap target on the play-all button.
 */
package org.talleria.vsma.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.gson.Gson;
import com.library.General;
import com.library.db.cache.ContentDatabase;
import com.library.db.table.content.InfoText;
import com.library.db.table.content.Verses;
import com.library.model.PlayList;
import com.library.model.Song;
import com.library.player.Player;
import com.library.player.SongPlayer;
import com.library.settings.SettingKey;
import com.library.ui.base.BaseFragment;
import com.library.ui.theme.ThemeJsonParser;
import com.library.ui.widget.CustomRelativeLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.common.CommonUtils;
import com.library.util.constant.ContentConstant;
import com.library.util.settings.ReaderPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteException;

import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.activity.ReaderActivity;
import com.library.ui.base.BaseActivity;
import org.talleria.vsma.service.PlaybackService;
import org.talleria.vsma.utils.OnReadyListener;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Emitter;
import rx.Observer;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class PlayerFragment extends BaseFragment implements
        SeekBar.OnSeekBarChangeListener, Player.PlayerCallback {

    /**
     * Every view field is filled by PlayerFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and set back to null by unbind in onDestroyView, so they are only usable
     * between those two calls.
     */
    @BindView(R.id.seek_current_track)
    SeekBar seekCurrentTrack;
    @BindView(R.id.tv_track_time)
    CustomTextView tvTrackTime;
    @BindView(R.id.tv_track_total_time)
    CustomTextView tvTrackTotalTime;
    @BindView(R.id.iv_previous_track)
    AppCompatImageView ivPreviousTrack;
    @BindView(R.id.iv_pause_track)
    AppCompatImageView ivPauseTrack;
    @BindView(R.id.iv_play_track)
    AppCompatImageView ivPlayTrack;
    @BindView(R.id.iv_next_track)
    AppCompatImageView ivNextTrack;
    @BindView(R.id.iv_play_all_track)
    AppCompatImageView ivPlayAllTrack;
    @BindView(R.id.pb_buffering)
    ProgressBar pbBuffering;
    @BindView(R.id.ll_root)
    CustomRelativeLayout llRoot;

    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, and all
     * progress polling is posted through it.
     */
    private Handler handler = new Handler();
    /**
     * Stays null until onServiceConnected, which is why most methods check it before use.
     */
    private Player player;
    /**
     * On connect the flag is set, the player is taken from the binder and this fragment is
     * registered as its callback. The listener is then notified, and finally the current song and
     * play mode are pushed into the views, so a song already playing shows correctly at once.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName,
                IBinder iBinder) {
            serviceBound = true;
            player = ((PlaybackService.LocalBinder) iBinder).getPlayer();
            player.addCallback(PlayerFragment.this);
            // The listener runs before the controls are refreshed, and the player is already set
            // at this point, so it may call playPlayList or addPlaybackCallback.
            if (listener != null) {
                listener.onReady(PlayerFragment.this);
            }
            updateControls(player.getPlayingSong());
            onPlayModeChanged(player.getPlayMode());
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            serviceBound = false;
            player.removeCallback(PlayerFragment.this);
        }
    };
    /**
     * True from connect until disconnect or the unbind in onDestroyView; it guards unbindService
     * so that unbinding happens at most once per binding.
     */
    private boolean serviceBound;
    /**
     * Set through setListener and cleared at the start of onDestroyView.
     */
    private OnReadyListener<PlayerFragment> listener;
    Unbinder unbinder;
    private List<InfoText> infoTexts;
    /**
     * Assigned in setupViews and read by createInfoTextObservable, so loadInlineHelp has to run
     * after setupViews.
     */
    private ContentDatabase databaseHelper;
    private Gson gson = General.getInstance().getAppComponent().provideGson();

    /**
     * Maps player progress onto the seek bar range and reposts itself after 1000 ms. It reposts
     * only while the player is playing and the mapped value lies within 0..max; otherwise it does
     * not repost, and polling stops until something posts it again.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (isDetached()) { // when detached ignore any pending task
                return;
            }
            if (player != null && player.isPlaying()) {
                // For example, with max 1000, progress 30000 and duration 120000: 1000 * 0.25
                // gives 250.
                int progress = (int) (seekCurrentTrack.getMax() *
                        ((float) player.getProgress()
                                / CommonUtils.getSafeDivisor(getSongDuration())
                        ));
                showCurrentTime(player.getProgress());
                // If progress runs past the song duration the value exceeds max, so the bar is not
                // moved and no further run is scheduled.
                if (progress >= 0 && progress <= seekCurrentTrack.getMax()) {
                    // The animated setProgress(int, boolean) exists only from API 24, so older
                    // devices jump straight to the new position.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        seekCurrentTrack.setProgress(progress, true);
                    } else {
                        seekCurrentTrack.setProgress(progress);
                    }
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields survive activity recreation, but onDestroyView still unbinds the service and
        // onActivityCreated binds it again, so the connection is renewed for each new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_music_player, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The service is started before it is bound, so it keeps running after unbinding until the
        // stop action below is sent.
        Intent serviceIntent = new Intent(getContext(), PlaybackService.class);
        getContext().startService(serviceIntent);
        getContext().bindService(serviceIntent,
                serviceConnection, Context.BIND_ADJUST_WITH_ACTIVITY | Context.BIND_AUTO_CREATE);
        // This runs after the views are bound in onCreateView, because it styles llRoot and wires
        // the seek bar.
        setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing before posting keeps a single polling chain even if one was already queued.
        if (player != null && player.isPlaying()) {
            handler.removeCallbacks(progressUpdater);
            handler.post(progressUpdater);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Polling stops while the fragment is not visible; onStart restarts it if the player is
        // still playing.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onDestroyView() {
        listener = null;
        if (serviceBound) {
            getContext().unbindService(serviceConnection);
            serviceBound = false;
        }

        FragmentActivity activity = getActivity();
        // The host is cast to ReaderActivity. Its keepPlaybackService flag decides whether the
        // service is told to stop along with this view.
        if (activity != null && !((ReaderActivity) activity).keepPlaybackService) {
            Intent stopIntent = new Intent(getContext(), PlaybackService.class);
            // The stop request is delivered as a start command carrying this action string, which
            // the service handles.
            stopIntent.setAction("org.talleria.vsma.ACTION.STOP_SERVICE");
            getContext().startService(stopIntent);
        }
        // Callbacks come off the player before unbind nulls the views that those callbacks write
        // to.
        unregisterCallbacks();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPreparing(Song song, boolean isPrepared) {
        // Tints the buffering spinner by multiplying it with the white colour resource.
        pbBuffering.getIndeterminateDrawable().setColorFilter
                (ContextCompat.getColor(getContext(), R.color.colorWhite),
                        PorterDuff.Mode.MULTIPLY);
        // Once prepared the play and pause buttons show outline icons and the spinner is hidden;
        // otherwise the spinner shows while the song prepares.
        if (isPrepared) {
            ivPauseTrack.setImageResource(R.drawable.vd_pause_circle_outline);
            ivPlayTrack.setImageResource(R.drawable.vd_play_circle_outline);
            pbBuffering.setVisibility(View.GONE);
            setLoading(true);
        } else {
            ivPauseTrack.setImageResource(R.drawable.vd_pause);
            ivPlayTrack.setImageResource(R.drawable.vd_play);
            pbBuffering.setVisibility(View.VISIBLE);
            setLoading(false);
        }
        updateControls(song);
    }

    @Override
    public void onPlayModeChanged(int mode) {
        // Only play mode 3 shows the play-all icon as on; every other mode shows it as off.
        if (mode == 3) {
            ivPlayAllTrack.setImageResource(R.drawable.vd_playlist_play);
        } else {
            ivPlayAllTrack.setImageResource(R.drawable.vd_playlist_play_off);
        }
        // This is reached only from the connection and from player callbacks, both after player is
        // assigned.
        Song song = player.getPlayingSong();
        if (song != null) {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("vseqno", String.valueOf(song.getvSeqNo()));
            // The event carries the song's vseqno, on or off for mode 3, and a langid taken from
            // the chapter or from settings.
            parameters.put("status", mode == 3 ? "on" : "off");
            if (ReaderActivity.chapterLanguageId != -1) { // if not -1, then langId is chapter languageId
                parameters.put("langid", String.valueOf(ReaderActivity.chapterLanguageId));
            } else { // languageId from settings
                parameters.put("langid", String.valueOf(
                        languageManager.getContentLanguageIdFromAppSettings()));
            }
            ((BaseActivity) getActivity()).logFlurryEvent("reader_audio_continuous", parameters);
        }
    }

    @Override
    public void onPlayerError() {
        setLoading(true);
    }


    @Override
    public void onCompleting() {
        // In mode 3 the chapter play list is synced forward before the player advances on its own.
        if (player != null && player.getPlayMode() == 3) {
            syncPlayListIndex(true);
        }
    }

    /**
     * The callback is dropped silently while unbound, so callers should wait for
     * OnReadyListener.onReady.
     */
    public void addPlaybackCallback(Player.PlayerCallback callback) {
        if (player != null) {
            player.addCallback(callback);
        }
    }

    public void unregisterCallbacks() {
        if (player != null) {
            this.player.removeCallbacks();
        }
    }

    /**
     * Turns a seek bar position into a time through progressToTime, so the label follows the thumb
     * while the user drags it.
     */
    private void showSeekTime(int progress) {
        int duration = progressToTime(progress);
        tvTrackTime.setText(CommonUtils.formatDuration(duration));
    }

    private void showCurrentTime(int duration) {
        tvTrackTime.setText(CommonUtils.formatDuration(duration));
    }

    /**
     * A null song resets the bar and both labels to zero, turns the play-all icon off and stops
     * polling. Otherwise it sets position, total time, the play or pause icon and the mode icon
     * from the player, and restarts polling only if the player is playing.
     */
    private void updateControls(Song playingSong) {
        if (playingSong == null) {
            pbBuffering.setVisibility(View.GONE);
            ivPlayTrack.setVisibility(View.VISIBLE);
            ivPauseTrack.setVisibility(View.GONE);
            seekCurrentTrack.setProgress(0);
            tvTrackTime.setText(CommonUtils.formatDuration(0L));
            tvTrackTotalTime.setText(CommonUtils.formatDuration(0L));
            ivPlayAllTrack.setImageResource(R.drawable.vd_playlist_play_off);
            handler.removeCallbacks(progressUpdater);
        } else {
            // The non-null branch reads the player without a check and relies on the player being
            // set whenever a song is passed in.
            showCurrentTime(player.getProgress());
            // Scaled onto the seek bar range as the updater does.
            int progress = (int) (seekCurrentTrack.getMax() * ((float) player.getProgress() / CommonUtils.getSafeDivisor(getSongDuration())));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seekCurrentTrack.setProgress(progress, true);
            } else {
                seekCurrentTrack.setProgress(progress);
            }
            tvTrackTotalTime.setText(CommonUtils.formatDuration(playingSong.getDuration()));
            if (player != null && player.isPlaying()) {
                ivPauseTrack.setVisibility(View.VISIBLE);
                ivPlayTrack.setVisibility(View.GONE);
            } else {
                ivPauseTrack.setVisibility(View.GONE);
                ivPlayTrack.setVisibility(View.VISIBLE);
            }
            if (player.getPlayMode() == 3) {
                ivPlayAllTrack.setImageResource(R.drawable.vd_playlist_play);
            } else {
                ivPlayAllTrack.setImageResource(R.drawable.vd_playlist_play_off);
            }
            // The updater is removed before it may be posted, so exactly one chain runs.
            handler.removeCallbacks(progressUpdater);
            if (player.isPlaying()) {
                handler.post(progressUpdater);
            }
        }
    }

    /**
     * Opens the content database, paints the root with the theme's player colour and rounded
     * corners, registers the seek listener, and sets the root width to the shorter screen side.
     */
    public void setupViews() {
        databaseHelper = databaseManager.getDatabaseHelper(
                "contentdb_sv.sqlite");
        ThemeJsonParser themeJsonParser = themeManager.getThemeModel();
        llRoot.setBackgroundResource(R.drawable.shape_player_background);
        GradientDrawable drawable = (GradientDrawable) llRoot.getBackground();
        // Color.parseColor throws IllegalArgumentException when the theme string cannot be parsed.
        drawable.setColor(Color.parseColor(themeJsonParser.getPlayerBackgroundColor()));
        drawable.setCornerRadius(getResources().getDimension(R.dimen._5sdp));
        llRoot.setBackground(drawable);

        seekCurrentTrack.setOnSeekBarChangeListener(this);
        networkUtils = General.getInstance().getAppComponent().provideNetworkUtils();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int w = displayMetrics.widthPixels;
        int h = displayMetrics.heightPixels;
        // A portrait screen of 1080x1920 gives width 1080, and landscape 1920x1080 also gives
        // 1080.
        if (h <= w) {
            w = h;
        }
        llRoot.getLayoutParams().width = w;
    }

    public void setListener(OnReadyListener<PlayerFragment> listener) {
        this.listener = listener;
    }

    /**
     * This is the inverse of the updater's mapping. For example, progress 250 with max 1000 and
     * duration 120000 gives 30000.
     */
    private int progressToTime(int progress) {
        return (int) (getSongDuration() * ((float
                )progress / CommonUtils.getSafeDivisor(seekCurrentTrack.getMax())));
    }

    /**
     * Returns 0 when nothing is playing, so the mapped times come out as 0.
     */
    private long getSongDuration() {
        Song currentSong = player.getPlayingSong();
        return currentSong != null ? currentSong.getDuration() : 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user rewrite the label. Position changes set in code leave the label
        // to showCurrentTime.
        if (fromUser) {
            showSeekTime(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Polling stops during a drag so the updater cannot move the thumb under the finger.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player == null) {
            return;
        }
        // The player seeks to the released position. Polling resumes only if the player is
        // playing, so a paused player stays put.
        int duration = progressToTime(seekBar.getProgress());
        seekPlayerTo(duration);
        if (player.isPlaying()) {
            handler.removeCallbacks(progressUpdater);
            handler.post(progressUpdater);
        }
    }

    @OnClick({R.id.iv_previous_track, R.id.iv_pause_track, R.id.iv_play_track,
            R.id.iv_next_track, R.id.iv_play_all_track})
    public void onViewClicked(View view) {
        // Any click is ignored while isClickDisabled() returns true.
        if (isClickDisabled()) return;
        switch (view.getId()) {
            case R.id.iv_previous_track:
                if (player != null) {
                    // The sync happens before playLast, so the player steps back from the current
                    // verse's index in the chapter list.
                    syncPlayListIndex(false);
                    player.playLast();
                    Song playingSong = player.getPlayingSong();
                    if (playingSong != null) {
                        Map<String, String> parameters = new HashMap<>();
                        parameters.put("vseqno", String.valueOf(playingSong.getvSeqNo()));
                        if (ReaderActivity.chapterLanguageId != -1) {
                            // if not -1, then langId is chapter languageId
                            parameters.put("langid", String.valueOf(ReaderActivity.chapterLanguageId));
                        } else { // languageId from settings
                            parameters.put("langid", String.valueOf(
                                    languageManager.getContentLanguageIdFromAppSettings()));
                        }
                        ((BaseActivity) getActivity()).logFlurryEvent("reader_audio_prev",
                                parameters);
                    }
                }
                break;
            case R.id.iv_pause_track:
                togglePlayPause();
                break;
            case R.id.iv_play_track:
                togglePlayPause();
                break;
            case R.id.iv_next_track:
                if (player != null) {
                    // Same order as for previous: sync the index forward, then move.
                    syncPlayListIndex(true);
                    player.playNext();
                    Song playingSong = player.getPlayingSong();
                    if (playingSong != null) {
                        Map<String, String> parameters = new HashMap<>();
                        parameters.put("vseqno", String.valueOf(playingSong.getvSeqNo()));
                        if (ReaderActivity.chapterLanguageId != -1) {
                            // if not -1, then langId is chapter languageId
                            parameters.put("langid", String.valueOf(ReaderActivity.chapterLanguageId));
                        } else { // languageId from settings
                            parameters.put("langid", String.valueOf(
                                    languageManager.getContentLanguageIdFromAppSettings()));
                        }
                        ((BaseActivity) getActivity()).logFlurryEvent("reader_audio_next",
                                parameters);
                    }
                }
                break;
            case R.id.iv_play_all_track:
                if (player == null) {
                    return;
                }
                // The toggle works only when SongPlayer's play list holds more than one song;
                // otherwise the click does nothing.
                PlayList playList = SongPlayer.getInstance().getPlayList();
                if (playList == null || !(playList.getSongs().size() > 1)) {
                    return;
                }
                // Flips between modes 3 and 1; any other mode is left unchanged.
                if (player.getPlayMode() == 3) {
                    player.setPlayMode(1);
                } else if (player.getPlayMode() == 1) {
                    player.setPlayMode(3);
                }
                break;
        }
    }

    // while a chapter language is active, hands the chapter play list to the player
    // and moves its index to the current verse
    private void syncPlayListIndex(boolean isNext) {
        // getCurrentVerse is read before the language check, whether or not the check passes.
        Verses verses = ((ReaderActivity) getActivity()).getCurrentVerse();
        if (ReaderActivity.chapterLanguageId != -1) {
            PlayList currentPlayList = ((ReaderActivity) getActivity()).getReaderFragment().getChapterPlayList();
            player.setPlayList(currentPlayList);
            if (currentPlayList != null) {
                // List.indexOf returns -1 when the current verse is not in the list.
                currentPlayList.setPlayingIndex(
                        currentPlayList.getVersesForPlayList().indexOf(verses.vSeqNo));
            }
            // The chapter language is cleared when the list has no further song in the direction
            // of travel, i.e. no next going forward, no last going back.
            boolean hasReachedLimit = isNext ? (currentPlayList != null && !currentPlayList.hasNext())
                    : (currentPlayList != null && !currentPlayList.hasLast());
            // Clearing the static chapter language makes later langid lookups and syncs fall back
            // to the settings language.
            if (hasReachedLimit) {
                ReaderActivity.chapterLanguageId = -1;
                ReaderActivity.chapterLanguageInfo = null;
            }
        }
    }

    /**
     * The play and pause buttons both come here, and the player's current state decides the action
     * rather than which button was pressed.
     */
    private void togglePlayPause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play(true);
            }
        }
    }

    private void seekPlayerTo(int duration) {
        if (player == null) {
            return;
        }
        player.seekTo(duration);
    }


    /**
     * Switching back, switching forward and completion all redraw the controls for the song the
     * player reports.
     */
    @Override
    public void onSwitchLast(Song lastSong) {
        updateControls(lastSong);
    }

    @Override
    public void onSwitchNext(Song nextSong) {
        updateControls(nextSong);
    }

    @Override
    public void onComplete(Song nextSong) {
        updateControls(nextSong);
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        // The callback can arrive while the fragment is not attached, when its views may be gone.
        if (!isAdded()) {
            return;
        }
        setLoading(true);
        // A status change means buffering is over, so the spinner is hidden whatever the new state
        // is.
        pbBuffering.setVisibility(View.GONE);
        if (isPlaying) {
            ivPauseTrack.setVisibility(View.VISIBLE);
            ivPlayTrack.setVisibility(View.GONE);
            handler.removeCallbacks(progressUpdater);
            handler.post(progressUpdater);
        } else {
            ivPauseTrack.setVisibility(View.GONE);
            ivPlayTrack.setVisibility(View.VISIBLE);
            handler.removeCallbacks(progressUpdater);
        }
        Song playingSong = player.getPlayingSong();
        if (playingSong != null) {
            tvTrackTotalTime.setText(CommonUtils.formatDuration(playingSong.getDuration()));
        }
    }

    /**
     * Does nothing while unbound. If the player refuses the list, the controls reset to their
     * empty state.
     */
    public void playPlayList(PlayList playList, boolean autoPlay) {
        if (player == null) {
            return;
        }
        setLoading(true);
        if (!player.play(playList, autoPlay)) {
            updateControls(null);
        }
    }

    // Methods for Inline help of Reader Audio-Continuous
    public void loadInlineHelp() {
        // A fresh list is made on each call. Nothing loads when the translation helper has no
        // content constant.
        infoTexts = new ArrayList<>();
        ContentConstant contentConstant = translationHelper.getContentConstant();
        if (contentConstant != null) {
            loadInfoTexts(contentConstant.getInlineHelpText().getReaderAudioContinuous());
        }
    }

    private void loadInfoTexts(List<Integer> infoTextIds) {
        // The source emits one list; flatMap(Observable::from) splits it and toList gathers it
        // back into one list. The database work runs on the io scheduler and the result arrives on
        // the main thread.
        Subscription subscription = createInfoTextObservable(infoTextIds)
                .flatMap(Observable::from).toList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InfoText>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }

                    @Override
                    public void onNext(List<InfoText> infoTextList) {
                        showInfoTexts(infoTextList);
                    }

                    public void showInfoTexts(List<InfoText> infoTextList) {
                        infoTexts.clear();
                        infoTexts.addAll(infoTextList);
                        showInlineHelp(infoTexts);
                    }
                });
        // Added to the base fragment's composite subscription so it is managed with the fragment's
        // other subscriptions.
        compositeSubscription.add(subscription);
    }

    private Observable<List<InfoText>> createInfoTextObservable(final List<Integer> infoTextIds) {
        // A missing language id or an SQLiteException becomes an error, which onError above only
        // logs.
        return Observable.create(subscriber -> {
            try {
                Integer readerLangId = languageManager.getContentLanguageIdFromAppSettings();
                if (readerLangId == null) {
                    subscriber.onError(new Throwable("readerLangId is null"));
                } else {
                    subscriber.onNext(databaseHelper.getInfoTextsByIds(readerLangId,
                            infoTextIds, null, null));
                    subscriber.onCompleted();
                }
            } catch (SQLiteException e) {
                subscriber.onError(e);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    private void showInlineHelp(List<InfoText> infoTexts) {
        if (infoTexts == null || infoTexts.isEmpty()) {
            return;
        }
        // Only the first text is used, cut to at most 250 characters; any later texts are ignored.
        String title = infoTexts.get(0).infoText;
        if (infoTexts.get(0).infoText.length() > 250) {
            title = infoTexts.get(0).infoText.substring(0, 250);
        }
        // Anchors the tap target on the play-all button, with title and description sizes taken
        // from the reader's font size setting.
        TapTargetView.showFor(getActivity(), TapTarget.forView(ivPlayAllTrack, title)
                .outerCircleColor(R.color.colorPrimary).outerCircleAlpha(0.96f)
                .titleTextSize((int) (appSettings.getActualFontSize())).targetCircleColor(R.color.colorAccent)
                .titleTextColor(R.color.colorWhite).descriptionTextSize((int) (appSettings.getActualFontSize()))
                .descriptionTextColor(R.color.colorWhite).textColor(R.color.colorWhite)
                .textTypeface(ResourcesCompat.getFont(getContext(), R.font.ghela_regular))
                .dimColor(R.color.colorAccent).drawShadow(true).cancelable(true)
                .tintTarget(true).transparentTarget(false).targetRadius(30), new TapTargetView.Listener() {
            @Override
            public void onTargetDismissed(TapTargetView tapTargetView, boolean targetClicked) {
                super.onTargetDismissed(tapTargetView, targetClicked);
                // Dismissal can come after the fragment has been removed, so nothing is stored
                // then.
                if (!isAdded()) return;
                ReaderActivity parentActivity = (ReaderActivity) getActivity();
                if (parentActivity == null) {
                    return;
                }
                //set status as true and store it to app settings
                ReaderPrefs tutorialViewed = parentActivity.getTutorialViewed();
                tutorialViewed.setReaderAudioContinuous(true);
                String jsonString = gson.toJson(tutorialViewed);
                appSettings.setValueInAppSettings(SettingKey.tutorialViewed, jsonString);
            }
        });
    }

    private void setLoading(boolean done) {
    }
}
