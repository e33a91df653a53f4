package com.lanvitra.phone.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Used to fill viewpager
 */
public class viewpageAdapter extends PagerAdapter {

    private List<Fragment> mFragmentList=null;

    /**
     * Must be non-empty, because every lookup takes the position modulo its size.
     */
    private List<View> list_view;

    /*
        Only handle List<View>
        */
    public viewpageAdapter(List<View> list){
        this.list_view=list;
    }



    /*
    @param collection this is viewgroup itself
    @param position The value of the object in the array
    @param o Current view
     */
    @Override
    public void destroyItem(ViewGroup collection, int position, Object o) {
        collection.removeView(list_view.get(position%list_view.size()));
    }

    /*
    @return The size here is set to be unregulated,so position can be unregulated
     */
    @Override
    public int getCount() {
        // Reports an effectively endless page count so the pager scrolls without end, with
        // positions wrapping onto list_view. With 3 views, position 7 shows view 7 % 3 = 1.
        return Integer.MAX_VALUE;
    }

    /*
    @param container this is viewgroup itself
    @param position The value of the object in the array
    @return View, this is responsible for seting up view
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = list_view.get(position%list_view.size());
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view);
        // The view itself is returned as the page key, which isViewFromObject relies on.
        return list_view.get(position%list_view.size());
    }

    /*
    @param view is view
    @param o is view as well
    @return,  boolean
     */
    @Override
    public boolean isViewFromObject( View view, Object o) { return view==o; }
}
