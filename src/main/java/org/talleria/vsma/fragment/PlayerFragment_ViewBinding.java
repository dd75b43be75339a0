/*
 * Wires PlayerFragment's view fields and clicks for one inflated layout. The constructor looks up
 * each required view by id, casts it and assigns it to the fragment; for the five control icons it
 * also installs a debouncing listener that forwards to onViewClicked. unbind reverses this by
 * nulling the fragment's fields and detaching the listeners, and it may run only once per binding.
 */
package org.talleria.vsma.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomRelativeLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.swaminivatostudy.R;

public class PlayerFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks this binding as already cleared.
   */
  private PlayerFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners even after the fragment's
   * fields are nulled.
   */
  private View previousTrackView;
  private View pauseTrackView;
  private View playTrackView;
  private View nextTrackView;
  private View playAllTrackView;

  public PlayerFragment_ViewBinding(final PlayerFragment target, final View source) {
    this.target = target;

    // Required lookups fail if the view is missing or has another type, and the description string
    // names the field in the message.
    target.seekCurrentTrack = Utils.findRequiredViewAsType(source, R.id.seek_current_track, "field 'seekCurrentTrack'", SeekBar.class);
    target.tvTrackTime = Utils.findRequiredViewAsType(source, R.id.tv_track_time, "field 'tvTrackTime'", CustomTextView.class);
    target.tvTrackTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_track_total_time, "field 'tvTrackTotalTime'", CustomTextView.class);
    View view;
    // The icons are looked up and cast in two steps, because the same view is both the field's
    // value and the click target.
    view = Utils.findRequiredView(source, R.id.iv_previous_track, "field 'ivPreviousTrack' and method 'onViewClicked'");
    target.ivPreviousTrack = Utils.castView(view, R.id.iv_previous_track, "field 'ivPreviousTrack'", AppCompatImageView.class);
    previousTrackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks across bound views before calling
    // doClick, so onViewClicked sees only accepted clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause_track, "field 'ivPauseTrack' and method 'onViewClicked'");
    target.ivPauseTrack = Utils.castView(view, R.id.iv_pause_track, "field 'ivPauseTrack'", AppCompatImageView.class);
    pauseTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_track, "field 'ivPlayTrack' and method 'onViewClicked'");
    target.ivPlayTrack = Utils.castView(view, R.id.iv_play_track, "field 'ivPlayTrack'", AppCompatImageView.class);
    playTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_track, "field 'ivNextTrack' and method 'onViewClicked'");
    target.ivNextTrack = Utils.castView(view, R.id.iv_next_track, "field 'ivNextTrack'", AppCompatImageView.class);
    nextTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_all_track, "field 'ivPlayAllTrack' and method 'onViewClicked'");
    target.ivPlayAllTrack = Utils.castView(view, R.id.iv_play_all_track, "field 'ivPlayAllTrack'", AppCompatImageView.class);
    playAllTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.pbBuffering = Utils.findRequiredViewAsType(source, R.id.pb_buffering, "field 'pbBuffering'", ProgressBar.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", CustomRelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlayerFragment target = this.target;
    // A second unbind throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekCurrentTrack = null;
    target.tvTrackTime = null;
    target.tvTrackTotalTime = null;
    target.ivPreviousTrack = null;
    target.ivPauseTrack = null;
    target.ivPlayTrack = null;
    target.ivNextTrack = null;
    target.ivPlayAllTrack = null;
    target.pbBuffering = null;
    target.llRoot = null;

    // Detaching listeners stops clicks from reaching a fragment whose views are already null.
    previousTrackView.setOnClickListener(null);
    previousTrackView = null;
    pauseTrackView.setOnClickListener(null);
    pauseTrackView = null;
    playTrackView.setOnClickListener(null);
    playTrackView = null;
    nextTrackView.setOnClickListener(null);
    nextTrackView = null;
    playAllTrackView.setOnClickListener(null);
    playAllTrackView = null;
  }
}
