/*
 * Supplies the five prebuilt category grids as ViewPager pages and gives the tab indicator a
 * padded title and an icon for each page. Pages are the views themselves, so instantiateItem adds
 * the stored view and isViewFromObject compares by equality.
 */
package com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.peotrypager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.R;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.Vector;

public class poetry_urduadapter extends PagerAdapter implements
		IconPagerAdapter {

	private Vector<View> pages;
	private static final String[] CONTENT = { "    Sad   ", " Funny",
			"   Love   ", "Frendship", " Punjabi " };
	private static final int[] ICONS = { R.drawable.sad, R.drawable.funny,
			R.drawable.love, R.drawable.friendship, R.drawable.punjabi };

	public poetry_urduadapter(Context context, Vector<View> pages) {
		super();
		this.pages = pages;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View v = pages.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index inside the five titles, e.g. position 6 gives title 1.
		return CONTENT[position % CONTENT.length];
	}

	@Override
	public int getIconResId(int index) {
		// No wrap here, so index must be below five.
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
		// The removed view stays in pages, so the same grid is added again when its page comes
		// back.
		container.removeView((View) object);
	}
}
