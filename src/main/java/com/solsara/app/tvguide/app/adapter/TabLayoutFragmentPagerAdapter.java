package com.solsara.app.tvguide.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab pages backed by parallel lists of fragments and titles. The lists are kept by reference, not
 * copied.
 */
public class TabLayoutFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * Counts the updates: the pager looks fragments up by item id, so each update gives its pages
     * new ids, and the new fragments are added rather than the old ones reattached.
     */
    private int updates;

    public TabLayoutFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * 更新列表和标题
     *
     * @param fragments
     * @param titles
     */
    public void updateData(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        updates++;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below fragments.size(); getCount guarantees this for pager calls.
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((long) updates << 32) | position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or shorter titles list gives empty titles instead of failing.
        if(titles != null && position < titles.size()) {
            return titles.get(position);
        }
        return "";
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so after updateData the pager asks for pages
        // again instead of keeping the old ones.
        return POSITION_NONE;
    }
}
