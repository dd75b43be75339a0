/*
 * Shows a verse's info as tabs. It reads the verse in the reader language, parses its vInfo JSON
 * into an ordered map, and gives each section to an InfoSubFragment page through an adapter backed
 * by two parallel lists. While it is shown, the reader's menu icon reads as close and the search
 * view is hidden; ReaderActivity undoes both when it puts the reader page back.
 */
package org.talleria.vsma.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.library.General;
import com.library.db.cache.ContentDatabase;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.VInfoModel;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTabLayout;
import com.library.ui.widget.CustomTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.activity.ReaderActivity;

/**
 * The info panel of a verse: one tab per info section, each an InfoSubFragment page. The sections
 * are the verse's vInfo JSON, an object from section title to the section's info texts, e.g.
 * {"Notes":[{"i":3},{"i":4}]}. With one section the tab strip gives way to a plain label.
 */
public class InfoFragment extends ReaderBaseFragment {

    CustomLinearLayout llInfo;
    CustomTabLayout tabInfoSection;
    ViewPager pagerInfoTabSection;
    CustomTextView tvSingleTab;
    View viewInfo;
    /**
     * Kept from bind so that onDestroyView can release the bound views.
     */
    Unbinder bindings;

    public static InfoFragment newInstance(int vSeqNo) {
        Bundle args = new Bundle();
        // Passed through the arguments, so the verse survives the fragment being recreated.
        args.putInt("vSeqNo", vSeqNo);
        InfoFragment infoFragment = new InfoFragment();
        infoFragment.setArguments(args);
        return infoFragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        bindings = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((ReaderActivity) getActivity()).ivNavigationMenu.setText(getString(R.string.icon_close));
        ((ReaderActivity) getActivity()).ivNavigationSearch.setVisibility(View.INVISIBLE);

        loadSections();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        bindings.unbind();
    }

    private void loadSections() {
        int vSeqNo = getArguments().getInt("vSeqNo");
        ContentDatabase db = databaseManager.getDatabaseHelper("contentdb_sv.sqlite");
        // Falls back to the stored content language when the reader has none of its own; that
        // setting must not be null here, since intValue unboxes it.
        Integer languageId = (ReaderActivity.languageId == -1) ? languageManager.getContentLanguageIdFromAppSettings() : Integer.valueOf(ReaderActivity.languageId);
        Verses verse = db.getVersesById(vSeqNo, languageId.intValue(), true, true);

        // A verse without vInfo has no sections.
        Map<String, ArrayList<VInfoModel>> sections = new LinkedHashMap<>();
        if (verse.vInfo != null) {
            // Parsing into a LinkedHashMap keeps the JSON's key order, so
            // {"Notes":[...],"Refs":[...]} gives the tabs Notes and then Refs.
            sections = General.getInstance().getAppComponent().provideGson().fromJson(verse.vInfo,
                    new TypeToken<LinkedHashMap<String, ArrayList<VInfoModel>>>() { }.getType());
        }
        // titles and sectionInfos share their index, so the title of a page and its content always
        // come from the same section.
        final List<String> titles = new ArrayList<>(sections.keySet());
        final List<ArrayList<VInfoModel>> sectionInfos = new ArrayList<>(sections.values());

        // The child fragment manager is used because the pages live inside this fragment.
        pagerInfoTabSection.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override public Fragment getItem(int position) {
                return InfoSubFragment.newInstance(sectionInfos.get(position));
            }

            @Override public int getCount() {
                return sectionInfos.size();
            }

            @Override public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        // With one section, the single label replaces the tabs. No sections take the else branch
        // and set up a tab strip with no tabs.
        if (sections.size() == 1) {
            tabInfoSection.setVisibility(View.GONE);
            tvSingleTab.setVisibility(View.VISIBLE);
            tvSingleTab.setText(titles.get(0));
        } else {
            tabInfoSection.setupWithViewPager(pagerInfoTabSection);
        }
    }
}
