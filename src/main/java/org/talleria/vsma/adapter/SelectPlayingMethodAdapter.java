/*
 * Shows a list of playing-method option keys, each row titled with the key's translation and
 * marked when it equals the selected option. The selection lives in the adapter itself rather than
 * in app settings. It is passed to the constructor, replaced through setSelectedOption and
 * compared against each option in getView. Rows are recycled through a PlayingMethodViewHolder
 * kept in the view tag.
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
import com.library.ui.widget.CustomTextView;
import com.library.util.translation.TranslationHelper;

import java.util.List;

import org.talleria.swaminivatostudy.R;

public class SelectPlayingMethodAdapter extends BaseAdapter {

    private Context context;
    private List<String> options;
    /**
     * May be null, in which case no row shows the check mark.
     */
    private String selectedOption;
    private TranslationHelper translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();

    @Override
    public Object getItem(int position) {
        return getOptionAt(position);
    }

    public SelectPlayingMethodAdapter(Context context, List<String> options, String selectedOption) {
        this.context = context;
        this.options = options;
        this.selectedOption = selectedOption;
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
        PlayingMethodViewHolder playingMethodViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_select_setting_option, parent, false);
            playingMethodViewHolder = new PlayingMethodViewHolder(convertView);
            convertView.setTag(playingMethodViewHolder);
        } else {
            playingMethodViewHolder = (PlayingMethodViewHolder) convertView.getTag();

        }
        // The option string is the translation key, so the list holds keys and only the title
        // shows translated text.
        playingMethodViewHolder.tvSettingOptionTitle.setText(translationHelper.getTranslation(options.get(position)));

        // Every path sets the visibility explicitly because a recycled row may still show the mark
        // from the option it held before.
        if (selectedOption != null) {
            if (selectedOption.equals(options.get(position))) {
                playingMethodViewHolder.tvSelectSettingOption.setVisibility(View.VISIBLE);
            } else {
                playingMethodViewHolder.tvSelectSettingOption.setVisibility(View.INVISIBLE);
            }
        } else {
            playingMethodViewHolder.tvSelectSettingOption.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Only stores the value. The visible rows change only once the caller calls
     * notifyDataSetChanged or the rows are otherwise rebound.
     */
    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }

    static class PlayingMethodViewHolder {
        @BindView(R.id.tv_setting_option_title)
        CustomTextView tvSettingOptionTitle;

        @BindView(R.id.tv_select_setting_option)
        CustomTextView tvSelectSettingOption;

        PlayingMethodViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
