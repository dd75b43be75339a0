/*
 * Fills a settings list for automatic night mode: each row shows an option label, and the first
 * two rows also show the switch-on and switch-off times read from app settings. Row views are
 * reused by keeping their holder in the view's tag.
 */
package org.talleria.vsma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.settings.SettingKey;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.settings.AppSettings;

import java.util.List;

import org.talleria.swaminivatostudy.R;

/**
 * Adapter for list of time for auto night mode
 */

public class SelectAutoNightModeTimeAdapter extends BaseAdapter {
    /*
     * app setting manager
     * */
    private final AppSettings appSettingManager = General.getInstance().getAppComponent().provideAppSettingManager();
    private Context context;
    /*
     * time option list
     * */
    private List<String> timeOptions;

    /**
     * @param context     context of the application
     * @param timeOptions time option list
     */
    public SelectAutoNightModeTimeAdapter(Context context, List<String> timeOptions) {
        this.context = context;
        this.timeOptions = timeOptions;
    }

    @Override
    public int getCount() {
        return this.timeOptions.size();
    }

    public String getTimeOption(int position) {
        return this.timeOptions.get(position);
    }

    @Override
    public Object getItem(int position) {
        return this.getTimeOption(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeViewHolder holder;
        // A null convertView means a fresh row must be inflated; a reused one already carries its
        // holder as tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.row_select_time_auto_night_mode, parent, false);
            holder = new ThemeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThemeViewHolder) convertView.getTag();
        }
        holder.tvSettingOptionTitle.setText(timeOptions.get(position));
        // Positions other than 0 and 1 match no case, so a reused row there keeps whatever time
        // text it showed before.
        switch (position) {
            case 0:
                // The cast requires the stored value for this key to be a CharSequence; any other
                // type throws ClassCastException.
                holder.tvSelectTime.setText((CharSequence) appSettingManager.getValueFromAppSettings(SettingKey.autoNightModeOnTime));
                break;
            case 1:
                holder.tvSelectTime.setText((CharSequence) appSettingManager.getValueFromAppSettings(SettingKey.autoNightModeOffTime));
                break;
        }
        return convertView;
    }

    /*
     * View holder for a time option row
     * */
    static class ThemeViewHolder {
        @BindView(R.id.tv_setting_option_title)
        CustomTextView tvSettingOptionTitle;
        @BindView(R.id.tv_select_time)
        CustomTextView tvSelectTime;
        @BindView(R.id.ll_auto_night_mode_time)
        CustomLinearLayout llAutoNightModeTime;

        /**
         * Binds the annotated fields to the views found inside the given row.
         */
        ThemeViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
