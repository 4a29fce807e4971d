// Stand-in for the basecode library's BasicAdapter: a list adapter over a copy of the caller's list;
// subclasses write getView and use mContext and getItem.
package com.basecode.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private List<T> mList = new ArrayList<T>();

    public BasicAdapter(Context context) {
        this.mContext = context;
    }

    /** Shows the given items (null shows none). The list is copied, so later edits to it show only
     *  after the next call. */
    public void notifyDataSetChanged(List<T> list) {
        mList = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
