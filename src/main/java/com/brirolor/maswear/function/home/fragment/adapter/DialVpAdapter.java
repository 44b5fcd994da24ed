/*
 * Serves a list of fragments to a ViewPager2 and keeps a parallel list of long ids, one per
 * fragment at the same index. Pages can be appended, inserted or removed through the chaining
 * methods, or the whole list replaced with setFragmentList. Only setFragmentList calls
 * notifyDataSetChanged; after the other edits the caller must notify the adapter.
 */
package com.brirolor.maswear.function.home.fragment.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class DialVpAdapter extends FragmentStateAdapter {
    /**
     * Pages in display order; mIds must always match it in size and order, since getItemId reads
     * ids by position.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();

    private final List<Integer> pageIdList = new ArrayList<>();
    // 初始化 mIds 列表
    private List<Long> mIds = new ArrayList<>();

    /**
     * Source of ids for pages added after construction; the first call returns 1, then 2, and so
     * on.
     */
    private AtomicLong mAtomicLong = new AtomicLong(0);

    public DialVpAdapter(@NonNull Fragment fragment, List<Fragment> fragments) {
        super(fragment);
        fragmentList.addAll(fragments);
        for (Fragment fragment1 : fragments) {
            // Initial pages use their hashCode as id, while later additions take counter values.
            mIds.add((long) fragment1.hashCode());
        }
    }

    /**
     * Add a fragment at the end
     *
     * @param fragment fragment
     */
    public DialVpAdapter addFragment(Fragment fragment) {
        if (fragment != null) {
            fragmentList.add(fragment);
            mIds.add(getAtomicGeneratedId());
        }
        return this;
    }

    /**
     * Insert a fragment at the given position
     */
    public DialVpAdapter addFragment(int position, Fragment fragment) {
        // position may equal the size, which appends; anything outside 0..size is ignored without
        // error.
        if (fragment != null && position >= 0 && position <= fragmentList.size()) {
            fragmentList.add(position, fragment);
            mIds.add(position, getAtomicGeneratedId());
        }
        return this;
    }

    public DialVpAdapter removeFragment(int position) {
        if (position >= 0 && position < fragmentList.size()) {
            fragmentList.remove(position);
            mIds.remove(position);
        }
        return this;
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragmentList.get(position);
    }

    /**
     * Overriding getItemId and containsItem lets ViewPager2 match saved fragment state to pages by
     * id rather than position, so inserting or removing a page does not hand one page's state to
     * another.
     */
    @Override
    public long getItemId(int position) {
        return mIds.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        return mIds.contains(itemId);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }

    public void setFragmentList(List<Fragment> fragments) {
        fragmentList.clear();
        fragmentList.addAll(fragments);
        mIds.clear();
        for (Fragment fragment1 : fragments) {
            mIds.add((long) fragment1.hashCode());
        }
        notifyDataSetChanged();
    }

    private long getAtomicGeneratedId() {
        return mAtomicLong.incrementAndGet();
    }
}
