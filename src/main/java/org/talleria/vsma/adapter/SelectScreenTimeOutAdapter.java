/*
 * Lists screen timeout choices as key/value pairs, showing each value's translation as the row
 * title. The row whose key matches the stored timeout setting gets the check mark. That setting is
 * read from the current user's database helper, which the constructor looks up from the stored
 * current user id, and getView queries it for every row it binds.
 */
package org.talleria.vsma.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.cache.UserDatabaseHelper;
import com.library.db.table.user.AppSettingsRow;
import com.library.settings.SettingKey;
import com.library.ui.settings.KeyVal;
import com.library.ui.widget.CustomTextView;
import com.library.util.translation.TranslationHelper;

import java.util.List;

import org.talleria.swaminivatostudy.R;

public class SelectScreenTimeOutAdapter extends BaseAdapter {

    private Context context;
    private List<KeyVal> items;
    /**
     * Bound once, to the user current when the adapter is built. A later user switch is not seen
     * by this adapter.
     */
    private final UserDatabaseHelper databaseHelper;
    private TranslationHelper translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public SelectScreenTimeOutAdapter(Context context, List<KeyVal> items) {
        this.context = context;
        this.items = items;
        // The stored user id is turned into a string to key the database helper cache.
        int currentUserId = General.getInstance().getAppComponent().providePrefs().getInteger("current_user_id");
        this.databaseHelper = (UserDatabaseHelper) General.getInstance().getAppComponent()
                .provideDatabaseHelperCache().getDatabaseHelper(String.valueOf(currentUserId));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public KeyVal getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScreenTimeViewHolder screenTimeViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_select_setting_option, parent, false);
            screenTimeViewHolder = new ScreenTimeViewHolder(convertView);
            convertView.setTag(screenTimeViewHolder);
        } else {
            screenTimeViewHolder = (ScreenTimeViewHolder) convertView.getTag();
        }

        // Each item's value is what the row shows (through translation), while its key is what
        // gets compared with the stored setting.
        KeyVal item = items.get(position);
        screenTimeViewHolder.tvSettingOptionTitle.setText(translationHelper.getTranslation(item.getValue()));

        // Queried on every bind, so the mark follows the latest stored value at the cost of one
        // database lookup per bound row.
        AppSettingsRow appSettingsRow = databaseHelper.getAppSettingsValue(SettingKey.screenTimeoutDuration.getKeyString());
        // The row stays unmarked when the settings row is missing, its value is empty or null, or
        // it differs from the item's key ignoring case. A stored "30" marks only the item whose
        // key is "30", in any letter case.
        if (appSettingsRow == null || TextUtils.isEmpty(appSettingsRow.value) || !appSettingsRow.value.equalsIgnoreCase(item.getKey())) {
            screenTimeViewHolder.tvSelectSettingOption.setVisibility(View.INVISIBLE);
        } else {
            screenTimeViewHolder.tvSelectSettingOption.setVisibility(View.VISIBLE);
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
