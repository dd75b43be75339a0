/*
 * Lists theme names, each row showing a colored swatch, the translated name and a check mark. For
 * each row getView looks up the theme's model and paints the swatch with its primary color. When
 * the name equals the current theme setting, it also outlines the swatch with the theme's border
 * color and shows the check mark. The current theme is read from app settings on every bind, so
 * changing it shows on the next redraw. Rows use their own layout with a third view for the
 * swatch.
 */
package org.talleria.vsma.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.settings.SettingKey;
import com.library.ui.theme.BaseThemeModel;
import com.library.ui.theme.ThemeManager;
import com.library.ui.widget.CustomTextView;
import com.library.util.settings.AppSettings;
import com.library.util.translation.TranslationHelper;

import java.util.List;

import org.talleria.swaminivatostudy.R;

public class SelectThemeAdapter extends BaseAdapter {

    private Context context;
    private List<String> options;
    private final TranslationHelper translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
    private final AppSettings appSettingManager = General.getInstance().getAppComponent().provideAppSettingManager();
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    @Override
    public Object getItem(int position) {
        return getOptionAt(position);
    }

    public SelectThemeAdapter(Context context, List<String> options) {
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
        ThemeViewHolder themeViewHolder;
        if (convertView == null) {
            // This adapter inflates the theme row layout, which must contain tv_theme in addition
            // to the two views the other option rows share.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_select_theme_setting_option, parent, false);
            themeViewHolder = new ThemeViewHolder(convertView);
            convertView.setTag(themeViewHolder);
        } else {
            themeViewHolder = (ThemeViewHolder) convertView.getTag();
        }

        // The option string doubles as the theme key for the theme manager and as the translation
        // key for the title.
        BaseThemeModel currentThemeModel = themeManager.getBaseThemeModel(options.get(position));

        // Set on each bind, recycled rows included, so the cast below always meets the drawable
        // from this resource. The cast needs that resource to be a GradientDrawable.
        themeViewHolder.tvTheme.setBackgroundResource(R.drawable.drawable_theme_quick_setting);

        GradientDrawable themeDrawable = (GradientDrawable) themeViewHolder.tvTheme.getBackground();
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
        // theme model must supply a valid color string such as "#RRGGBB".
        themeDrawable.setColor(Color.parseColor(currentThemeModel.getPrimaryColor()));
        // Stroke width 5 is in pixels. The current theme gets its border color, and every other
        // swatch gets color 0, which is fully transparent. That keeps the stroke width the same on
        // all rows, and a recycled row loses any earlier border.
        if (options.get(position).equals(appSettingManager.getValueFromAppSettings(SettingKey.currentTheme))) {
            themeDrawable.setStroke(5, Color.parseColor(currentThemeModel.getThemeLabelBorderColor()));
        } else {
            themeDrawable.setStroke(5, 0);
        }

        themeViewHolder.tvSettingOptionTitle.setText(translationHelper.getTranslation(options.get(position)));

        // Read again for the check mark and compared with equals, so matching is case-sensitive,
        // and an empty or null setting marks no row.
        String selectedOption = (String) appSettingManager.getValueFromAppSettings(SettingKey.currentTheme);
        if (!TextUtils.isEmpty(selectedOption) && selectedOption.equals(options.get(position))) {
            themeViewHolder.tvSelectSettingOption.setVisibility(View.VISIBLE);
        } else {
            themeViewHolder.tvSelectSettingOption.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the swatch, title and check-mark views of one theme row. ButterKnife fills them in the
     * constructor, before getView stores the holder as the row tag.
     */
    static class ThemeViewHolder {
        @BindView(R.id.tv_theme)
        CustomTextView tvTheme;

        @BindView(R.id.tv_setting_option_title)
        CustomTextView tvSettingOptionTitle;

        @BindView(R.id.tv_select_setting_option)
        CustomTextView tvSelectSettingOption;

        ThemeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
