/*
 * Feeds the quiz pager one page per quiz of a verse, and records each page that the pager brings
 * to life by its position. The quiz screen looks pages up here by position, and gets null for any
 * page the pager has already destroyed.
 */
package org.talleria.vsma.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.library.db.table.content.Quiz;
import com.library.db.table.content.Verses;

import java.util.List;

import org.talleria.vsma.fragment.QuizItemFragment;

/**
 * One QuizItemFragment page per quiz of a verse. The pages alive in the pager are kept by
 * position so the quiz screen can restyle the one shown.
 */
public class QuizPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Quiz> quizList;
    private final Verses verses;
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public QuizPagerAdapter(FragmentManager fragmentManager, List<Quiz> quizList, Verses verses) {
        super(fragmentManager);
        this.quizList = quizList;
        this.verses = verses;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the pager has no fragment for the position, either live or restored;
        // each page gets its index, its quiz and the shared verse.
        return QuizItemFragment.newInstance(position, quizList.get(position), verses);
    }

    @Override
    public int getCount() {
        return quizList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment is recorded whether it was newly created or restored from saved state.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pages.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass detaches the page, so a lookup never returns a destroyed
        // page.
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getCurrentFragment(int position) {
        // ViewPager keeps one page on each side alive by default, so with page 3 showing,
        // positions 2 to 4 resolve and position 6 gives null.
        return pages.get(position);
    }

    public Fragment getSelectedFragment(int position) {
        // Performs the same lookup as getCurrentFragment; both return the page alive at that
        // position.
        return pages.get(position);
    }
}
