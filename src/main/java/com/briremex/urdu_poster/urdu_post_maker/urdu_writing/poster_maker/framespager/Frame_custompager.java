/*
 * Presents a fixed set of prebuilt page views to a ViewPager and supplies a tab title and icon per
 * page for the indicator. instantiateItem adds the stored view to the container and returns that
 * view as the page key. isViewFromObject matches on it and destroyItem detaches it, so pages are
 * reused rather than rebuilt.
 */
package com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.framespager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.R;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.Vector;

public class Frame_custompager extends PagerAdapter implements IconPagerAdapter {

	private Vector<View> pages;
	/**
	 * Both arrays are indexed by page position. Titles wrap with modulo, for example position 5
	 * gives 5 % 4 = 1, " Love  ". Icons do not wrap, so there must be at least as many icons as
	 * pages.
	 */
	private static final String[] CONTENT = new String[] { "    Sad   ", " Love  ", "Frendship","Funny"};
	private static final int[] ICONS = new int[] { R.drawable.sad, R.drawable.love,R.drawable.friendship,R.drawable.funny };
	public Frame_custompager(Context context, Vector<View> pages) {

		this.pages = pages;
	}
	
	@Override
	 public Object instantiateItem(ViewGroup container, int position) {
	  // The view itself serves as the key object that isViewFromObject and destroyItem receive.
	  View v = pages.get(position);
	  container.addView(v);
	  return v;
	 }
	
	@Override
	public CharSequence getPageTitle(int position) {
		return CONTENT[position % CONTENT.length];
	}

	@Override
	public int getIconResId(int index) {
		return ICONS[index];
	}
	
	
	 @Override
	 public int getCount() {
	  return pages.size(); 
	 }
	

	 @Override
	 public boolean isViewFromObject(View view, Object object) {
	  return view.equals(object); 
	 }
	 
	 
	 @Override
	 public void destroyItem(ViewGroup container, int position, Object object) {
	  container.removeView((View) object);
	 }

	 
		 
}
