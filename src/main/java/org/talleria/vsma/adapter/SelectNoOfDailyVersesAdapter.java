/*
 * Feeds a list of daily verse target counts, held as numeric strings, into a list view, one row
 * per option. getView inflates or reuses a row and builds its title from a singular or plural
 * translated template with the count filled in. It shows the check mark only on the row whose
 * count equals the stored daily target setting. The translation helper and settings manager come
 * from the shared app component when the adapter is built, and the options list is kept by
 * reference.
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

public class SelectNoOfDailyVersesAdapter extends BaseAdapter {

    private Context context;
    private List<String> options;
    private final AppSettings appSettingManager = General.getInstance().getAppComponent().provideAppSettingManager();
    private final TranslationHelper translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();

    @Override
    public Object getItem(int position) {
        return getOptionAt(position);
    }

    public SelectNoOfDailyVersesAdapter(Context context, List<String> options) {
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
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeViewHolder themeViewHolder;
        // A new row is inflated, and its holder stored as the view tag, only when there is no view
        // to reuse. A reused row must carry a ThemeViewHolder tag set by this same path.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_select_setting_option, parent, false);
            themeViewHolder = new ThemeViewHolder(convertView);
            convertView.setTag(themeViewHolder);
        } else {
            themeViewHolder = (ThemeViewHolder) convertView.getTag();
        }

        // Only the option equal to "1" gets the singular text. Every other option gets the plural
        // text.
        String title = options.get(position).equals("1") ? translationHelper.getUiText().getAppSettingsRpTargetVerse() : translationHelper.getUiText().getAppSettingsRpTargetVerses();
        // Fills the {target_count} placeholder with whatever getTranslatedNumber returns for the
        // option. For option "5", the plural template gets the translated form of "5".
        title = title.replace("{target_count}", translationHelper.getTranslatedNumber(options.get(position)));

        themeViewHolder.tvSettingOptionTitle.setText(title);

        // The setting is read on every bind, so a changed target shows on the next redraw without
        // rebuilding the adapter.
        Integer totalTargetCount = (Integer) appSettingManager.getValueFromAppSettings(SettingKey.rpDailyTargetVerses);

        // Each option must parse as an int for this comparison. A null setting leaves every row
        // unmarked. Both branches set the visibility because a recycled row may still carry the
        // mark from its previous option.
        if (totalTargetCount != null && totalTargetCount == Integer.parseInt(options.get(position))) {
            themeViewHolder.tvSelectSettingOption.setVisibility(View.VISIBLE);
        } else {
            themeViewHolder.tvSelectSettingOption.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the title and check-mark views of one row. ButterKnife fills them in the constructor,
     * so they are ready before getView stores the holder as the tag.
     */
    static class ThemeViewHolder {
        @BindView(R.id.tv_setting_option_title)
        CustomTextView tvSettingOptionTitle;

        @BindView(R.id.tv_select_setting_option)
        CustomTextView tvSelectSettingOption;

        ThemeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
