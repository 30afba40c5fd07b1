/*
 * Pages a fixed list of prebuilt views in a ViewPager: each page's key object is the view itself,
 * added to the container on instantiation and removed on destroy.
 */
package com.ixtetix.insurance.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPageAdapter extends PagerAdapter {

    private List<View> views;

    public ViewPageAdapter(List<View> views) {

        this.views = views;
    }

    @Override
    public int getCount() {

        // A null list counts as zero pages.
        return (views != null) ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {

        // The identity check works because instantiateItem returns the page view as its key
        // object.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The view is only detached; it stays in the list so the same instance is added again when
        // the page returns.
        container.removeView(views.get(position));
    }
}
