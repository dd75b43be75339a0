/*
 * Butter Knife Unbinder for SettingOptionsActivity. The constructor finds each required view in
 * source, assigns it to the activity's field and sends taps on the back control to onClick with
 * the tapped view. unbind nulls those fields and detaches the listener. A missing id makes the
 * constructor throw, and a second unbind throws IllegalStateException.
 */
package org.talleria.vsma.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.swaminivatostudy.R;

public class SettingOptionsActivity_ViewBinding implements Unbinder {
    private SettingOptionsActivity target;

    /**
     * Held so unbind can remove the click listener it set.
     */
    private View readingPreviousView;

    public SettingOptionsActivity_ViewBinding(final SettingOptionsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_reading_previous, "field 'ivReadingClose' and method 'onClick'");
        target.ivReadingClose = Utils.castView(view, R.id.tv_reading_previous, "field 'ivReadingClose'", CustomTextView.class);
        readingPreviousView = view;
        // Debouncing drops rapid repeat taps, so one double tap reaches onClick once and the
        // result is not set twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passes the tapped view so the switch on its id in onClick matches
                // tv_reading_previous.
                target.onClick(clicked);
            }
        });
        target.tvReadingTitle = Utils.findRequiredViewAsType(source, R.id.tv_reading_title, "field 'tvReadingTitle'", CustomTextView.class);
        target.toolBarReading = Utils.findRequiredViewAsType(source, R.id.tool_bar_reading, "field 'toolBarReading'", Toolbar.class);
        target.listSettings = Utils.findRequiredViewAsType(source, R.id.list_settings, "field 'listSettings'", ListView.class);
        target.tvLabelTimeoutInfo = Utils.findRequiredViewAsType(source, R.id.tv_label_timeout_info, "field 'tvLabelTimeoutInfo'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        SettingOptionsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivReadingClose = null;
        target.tvReadingTitle = null;
        target.toolBarReading = null;
        target.listSettings = null;
        target.tvLabelTimeoutInfo = null;

        // Clearing the listener releases the anonymous class's hold on the activity.
        readingPreviousView.setOnClickListener(null);
        readingPreviousView = null;
    }
}
