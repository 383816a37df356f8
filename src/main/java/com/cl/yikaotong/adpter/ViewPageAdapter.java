/*
 * Backs a ViewPager with a list of page views built by the caller: the list size is the page
 * count, and each page view also serves as the key object the pager tracks for that position.
 */
package com.cl.yikaotong.adpter;

import java.util.List;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager 的页面适配器，页面为传入的 View 列表
 */
public class ViewPageAdapter extends PagerAdapter {

	private List<View> viewList;

	public ViewPageAdapter(List<View> viewList) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This holds because instantiateItem returns the page view itself as its key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(viewList.get(position));
		return viewList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(viewList.get(position));
	}
}
