/*
 * PagerAdapter over a list of ViewItem whose pages are the items' ready-made views.
 * instantiateItem adds the item's view to the container and returns that view as the page key,
 * which is why isViewFromObject compares by identity and destroyItem removes the key itself. Views
 * are reused rather than recreated, so a view must not still have another parent when its page is
 * instantiated.
 */
package cn.fenritor.vip.train.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.fenritor.vip.entity.ViewItem;

import java.util.List;

/**
 * ViewPager 适配器: 每页是一个现成的 View, 页标题取 ViewItem.title
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<ViewItem> items;

    public ViewPagerAdapter(List<ViewItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = items.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }
}
