/*
 * Lists reading plan target types, one row per option key, titled by the key's translation. The
 * check mark goes on the row whose key matches the stored target type setting. That setting is
 * read fresh on each getView call, so a changed setting shows on the next redraw. Rows reuse a
 * ScreenTimeViewHolder kept in the view tag.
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
import com.library.ui.widget.CustomTextView;
import com.library.util.settings.AppSettings;
import com.library.util.translation.TranslationHelper;

import java.util.List;

import org.talleria.swaminivatostudy.R;

public class SelectReadingPlanTypeAdapter extends BaseAdapter {

    private Context context;
    private List<String> options;
    private AppSettings appSettingManager = General.getInstance().getAppComponent().provideAppSettingManager();
    private TranslationHelper translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();

    @Override
    public Object getItem(int position) {
        return getOptionAt(position);
    }

    public SelectReadingPlanTypeAdapter(Context context, List<String> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    public String getOptionAt(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScreenTimeViewHolder screenTimeViewHolder;
        // Inflate and attach a holder only for a fresh row. A recycled row already carries its
        // holder as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_select_setting_option, parent, false);
            screenTimeViewHolder = new ScreenTimeViewHolder(convertView);
            convertView.setTag(screenTimeViewHolder);
        } else {
            screenTimeViewHolder = (ScreenTimeViewHolder) convertView.getTag();
        }
        screenTimeViewHolder.tvSettingOptionTitle.setText(translationHelper.getTranslation(options.get(position)));

        // The cast requires the stored value to be a String.
        String targetType = (String) appSettingManager.getValueFromAppSettings(SettingKey.rpTargetType);
        // The match ignores case, so a stored "abc" marks an option "ABC". Both branches set the
        // visibility because recycled rows may carry an old mark.
        if (targetType.equalsIgnoreCase(options.get(position))) {
            screenTimeViewHolder.tvSelectSettingOption.setVisibility(View.VISIBLE);
        } else {
            screenTimeViewHolder.tvSelectSettingOption.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    static class ScreenTimeViewHolder {
        @BindView(R.id.tv_setting_option_title)
        CustomTextView tvSettingOptionTitle;

        @BindView(R.id.tv_select_setting_option)
        CustomTextView tvSelectSettingOption;

        ScreenTimeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
