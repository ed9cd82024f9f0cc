/*
 * Flattens sections into one list: each section takes one header row followed by its
 * getCountForSection items. Every flat position is mapped back to a section and an index by
 * walking the sections from the start, so the cost of a lookup grows with the section count. The
 * framework methods are final and forward to the section-based abstract methods. Header rows go
 * through getSectionHeaderView and report their own view type, so headers and items are never
 * recycled into each other.
 */
package com.android.mylibrary.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表适配器：每组先是一个组头，再是该组的各行。位置在这里换算成 (section, position)
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public SectionedBaseAdapter() {
    }

    @Override
    public final int getCount() {
        // Example: sections of 2 and 3 items give 3 + 4 = 7 rows.
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        int section = getSectionForPosition(position);
        int index = getPositionInSectionForPosition(position);
        // Header rows have no item, so null is returned for them.
        return index < 0 ? null : getItem(section, index);
    }

    @Override
    public final long getItemId(int position) {
        int section = getSectionForPosition(position);
        int index = getPositionInSectionForPosition(position);
        // A header row's id is its section number.
        return index < 0 ? section : getItemId(section, index);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int index = getPositionInSectionForPosition(position);
        if (index < 0) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, index, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // TYPE_HEADER 0 and TYPE_ITEM 1 both stay below the count of 2 from getViewTypeCount, as
        // the framework requires.
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) < 0;
    }

    /**
     * 位置所在的组
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                return i;
            }
            start = end;
        }
        // Positions past the last row land here, as do all positions when there are no sections.
        return -1;
    }

    /**
     * 位置在组内的序号，组头返回 -1
     */
    private int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                // Trace for sections of 2 and 3 items at position 4: section 0 ends at 3, so start
                // becomes 3; section 1 ends at 7, and 4 - 3 - 1 gives index 0. Position 3 gives
                // -1, marking section 1's header, and positions past the end also give -1.
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);
}
