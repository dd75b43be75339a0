/*
 * Supplies rows for a list of application languages, each showing the language name and a mark
 * that is visible only on the language whose id matches the application language id stored in
 * settings. Rows are recycled: a new row is inflated with its holder stored as the view's tag, and
 * a reused row gets its holder back from the tag before name and mark are refreshed.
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
import com.library.db.table.content.Languages;
import com.library.ui.settings.LanguageSettings;
import com.library.ui.widget.CustomTextView;

import java.util.List;

import org.talleria.swaminivatostudy.R;

/**
 * Adapter for list of language
 */

public class SelectApplicationLanguageAdapter extends BaseAdapter {
    private final LanguageSettings languageManager = General.getInstance().getAppComponent().provideLanguageManager();
    private Context context;
    /*
     * language list
     * */
    private List<Languages> languages;

    /**
     * @param context   context of the application
     * @param languages language list
     */
    public SelectApplicationLanguageAdapter(Context context, List<Languages> languages) {
        this.context = context;
        this.languages = languages;
    }

    @Override
    public int getCount() {
        return this.languages.size();
    }

    public Languages getLanguage(int position) {
        return this.languages.get(position);
    }

    @Override
    public Object getItem(int position) {
        return this.getLanguage(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApplicationLanguageViewHolder holder;
        // convertView is null when the list has no recycled row to offer; otherwise it is a row
        // built earlier here whose tag holds its holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.row_select_setting_option, parent, false);
            holder = new ApplicationLanguageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ApplicationLanguageViewHolder) convertView.getTag();
        }
        holder.tvSettingOptionTitle.setText(languages.get(position).langName);
        // The stored id is read per row, so the mark follows the current setting each time the
        // list redraws.
        if (languageManager.getApplicationLanguageIdFromAppSettings().intValue() == (languages.get(position).langID)) {
            holder.tvSelectSettingOption.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space in the layout.
            holder.tvSelectSettingOption.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /*
     * View holder for a language row
     * */
    static class ApplicationLanguageViewHolder {
        @BindView(R.id.tv_setting_option_title)
        CustomTextView tvSettingOptionTitle;
        @BindView(R.id.tv_select_setting_option)
        CustomTextView tvSelectSettingOption;

        ApplicationLanguageViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
