/*
 * Shows five categories of poetry images as swipeable one-column grids and returns the picked
 * image to the calling activity. onCreate builds the grids and hands them to a pager with a tab
 * indicator. It then posts five runnables on the main-thread handler, and after onCreate returns
 * each one lists one asset folder and installs an image adapter on its grid. Tapping a row either
 * finishes at once or, if an interstitial ad is loaded, shows the ad and finishes when it closes.
 * The result intent carries the asset folder under "FolderNam" and the file name under
 * "PoetryNam", so the caller can open folder/file from the assets.
 */
package com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.peotrypager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class AddPoetry extends Activity {
	private InterstitialAd mInterstitialAd;
	private Vector<View> pages;
	private ViewPager vp;
	private GridView LoveBooks, FunnyBooks, SadBooks, FriendshipBooks,
			PunjabiBooks;
	private Context mContext;
	private int width, height;
	/**
	 * Position of the last tapped row, kept in a field so the ad-closed callback, which runs
	 * later, can look up the same file.
	 */
	int pos;
	/**
	 * Shared by all five runnables, but each one sets it and passes it to its adapter within the
	 * same run. The handler runs them one after another, so no runnable sees another's folder.
	 */
	private String imageFolderName;
	private ArrayList<String> sadArrayList, funnyArrayList, loveArrayList,
			friendArrayList, punjabiArrayList;
	/**
	 * Created with the activity on the main thread, so posted runnables run on that thread's
	 * looper after onCreate returns, where touching the grids is allowed.
	 */
	final Handler gMyBooks = new Handler();

	/**
	 * Fills the sad grid by listing the file names under the sadpoetry asset folder. If listing
	 * throws, the field keeps the empty list that Datalist_adapt set, so the grid shows no rows.
	 * The other four runnables follow the same steps for their own folder and grid.
	 */
	final Runnable iMyBooksSad = new Runnable() {
		public void run() {
			AssetManager manager = getAssets();
			imageFolderName = "sadpoetry";
			try {
				sadArrayList = new ArrayList<String>(Arrays.asList(manager
						.list("sadpoetry")));
			} catch (Exception e) {

			}
			SadBooks.setAdapter(new urdu_poetry_adapter(AddPoetry.this,
					sadArrayList, imageFolderName, width, height));
		}
	};
	final Runnable iMyBooksFunny = new Runnable() {
		public void run() {
			AssetManager manager = getAssets();
			imageFolderName = "funnypoetry";
			try {
				funnyArrayList = new ArrayList<String>(Arrays.asList(manager
						.list("funnypoetry")));
			} catch (Exception e) {

			}
			FunnyBooks.setAdapter(new urdu_poetry_adapter(AddPoetry.this,
					funnyArrayList, imageFolderName, width, height));
		}
	};

	final Runnable iMyBooksLove = new Runnable() {
		public void run() {
			AssetManager manager = getAssets();
			imageFolderName = "lovepoetry";
			try {
				loveArrayList = new ArrayList<String>(Arrays.asList(manager
						.list("lovepoetry")));
			} catch (Exception e) {

			}
			LoveBooks.setAdapter(new urdu_poetry_adapter(AddPoetry.this,
					loveArrayList, imageFolderName, width, height));
		}
	};

	final Runnable iMyBooksFriendship = new Runnable() {
		public void run() {
			AssetManager manager = getAssets();
			imageFolderName = "friendpoetry";
			try {
				friendArrayList = new ArrayList<String>(Arrays.asList(manager
						.list("friendpoetry")));
			} catch (Exception e) {

			}
			FriendshipBooks.setAdapter(new urdu_poetry_adapter(AddPoetry.this,
					friendArrayList, imageFolderName, width, height));
		}
	};

	final Runnable iMyBooksPunjabi = new Runnable() {
		public void run() {
			AssetManager manager = getAssets();
			imageFolderName = "punjabipoetry";
			try {
				punjabiArrayList = new ArrayList<String>(Arrays.asList(manager
						.list("punjabipoetry")));
			} catch (Exception e) {

			}
			PunjabiBooks.setAdapter(new urdu_poetry_adapter(AddPoetry.this,
					punjabiArrayList, imageFolderName, width, height));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager);
		// Prepare the Interstitial Ad
		mInterstitialAd = new InterstitialAd(AddPoetry.this);
		// Insert the Ad Unit ID
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.interstitial));
		// Load ad into Interstitial Ads
		mInterstitialAd.loadAd(new AdRequest.Builder().build());

		LinearLayout adlayout = findViewById(R.id.adlayout);
		AdView adView = new AdView(AddPoetry.this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getResources().getString(R.string.banner));
		adlayout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Row image size handed to every adapter: screen width less 30 px and one eighth of screen
		// height, e.g. a 1080x1920 screen gives 1050 by 240.
		width = metrics.widthPixels - 30;
		height = metrics.heightPixels / 8;
		mContext = AddPoetry.this;
		SadBooks = new GridView(mContext);
		FunnyBooks = new GridView(mContext);
		LoveBooks = new GridView(mContext);
		FriendshipBooks = new GridView(mContext);
		PunjabiBooks = new GridView(mContext);
		// ----------------------setNumColumns

		SadBooks.setNumColumns(1);
		FunnyBooks.setNumColumns(1);
		LoveBooks.setNumColumns(1);
		FriendshipBooks.setNumColumns(1);
		PunjabiBooks.setNumColumns(1);

		// ---------------------------sethorizantal/vertical
		// spacing--------

		SadBooks.setHorizontalSpacing(0);
		SadBooks.setVerticalSpacing(0);
		SadBooks.setClickable(true);
		SadBooks.setSelector(R.drawable.main_bg);

		FunnyBooks.setHorizontalSpacing(0);
		FunnyBooks.setVerticalSpacing(0);
		FunnyBooks.setClickable(true);
		FunnyBooks.setSelector(R.drawable.main_bg);

		LoveBooks.setHorizontalSpacing(0);
		LoveBooks.setVerticalSpacing(0);
		LoveBooks.setClickable(true);
		LoveBooks.setSelector(R.drawable.main_bg);

		FriendshipBooks.setHorizontalSpacing(0);
		FriendshipBooks.setVerticalSpacing(0);
		FriendshipBooks.setClickable(true);
		FriendshipBooks.setSelector(R.drawable.main_bg);

		PunjabiBooks.setHorizontalSpacing(0);
		PunjabiBooks.setVerticalSpacing(0);
		PunjabiBooks.setClickable(true);
		PunjabiBooks.setSelector(R.drawable.main_bg);
		// ----------vector------------------
		pages = new Vector<View>();
		pages.add(SadBooks);
		pages.add(FunnyBooks);
		pages.add(LoveBooks);
		pages.add(FriendshipBooks);
		pages.add(PunjabiBooks);
		// ------------------------------Slider------------------

		vp = findViewById(R.id.viewpager);
		// The pager gets the grids themselves as pages; their item adapters are set later by the
		// posted runnables.
		vp.setAdapter(new poetry_urduadapter(mContext, pages));

		TabPageIndicator indicator = findViewById(R.id.indicator);
		indicator.setViewPager(vp);
		// Datalist_adapt must run before readBitmap so every list is non-null, even when a later
		// asset listing fails.
		Datalist_adapt();
		readBitmap();

		// --------------------click-------------------
		SadBooks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					final int position, long id) {
				// Saved for the ad-closed callback below, which reads pos rather than position.
				pos = position;
				// With an ad ready, the result is deferred: show() returns at once, and the
				// listener set below sends the result and finishes when the user closes the ad.
				// Without a loaded ad, the result is sent right away. Each category repeats this
				// pattern.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					Intent intent = new Intent();
					intent.putExtra("FolderNam", "sadpoetry");
					// The list index equals the grid position because this grid's adapter was
					// built from this same list.
					intent.putExtra("PoetryNam", sadArrayList.get(position));
					setResult(RESULT_OK, intent);
					finish();
				}
				// Each tap replaces the ad's listener, so when the ad closes only the latest tap's
				// category and pos are used.
				mInterstitialAd.setAdListener(new AdListener() {

					public void onAdClosed() {

						Intent intent = new Intent();
						intent.putExtra("FolderNam", "sadpoetry");
						intent.putExtra("PoetryNam", sadArrayList.get(pos));
						setResult(RESULT_OK, intent);
						finish();
					}
				});
			}
		});

		FunnyBooks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					final int position, long id) {
				pos = position;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					Intent intent = new Intent();
					// Must be the same folder that iMyBooksFunny listed.
					intent.putExtra("FolderNam", "funnypoetry");
					intent.putExtra("PoetryNam", funnyArrayList.get(position));
					setResult(RESULT_OK, intent);
					finish();
				}
				mInterstitialAd.setAdListener(new AdListener() {

					public void onAdClosed() {

						Intent intent = new Intent();
						intent.putExtra("FolderNam", "funnypoetry");
						intent.putExtra("PoetryNam", funnyArrayList.get(pos));
						setResult(RESULT_OK, intent);
						finish();
					}
				});
			}
		});

		LoveBooks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					final int position, long id) {
				pos = position;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					Intent intent = new Intent();
					intent.putExtra("FolderNam", "lovepoetry");
					intent.putExtra("PoetryNam", loveArrayList.get(position));
					setResult(RESULT_OK, intent);
					finish();
				}
				mInterstitialAd.setAdListener(new AdListener() {

					public void onAdClosed() {

						Intent intent = new Intent();
						intent.putExtra("FolderNam", "lovepoetry");
						intent.putExtra("PoetryNam", loveArrayList.get(pos));
						setResult(RESULT_OK, intent);
						finish();
					}
				});
			}
		});

		FriendshipBooks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					final int position, long id) {
				pos = position;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					Intent intent = new Intent();
					intent.putExtra("FolderNam", "friendpoetry");
					intent.putExtra("PoetryNam", friendArrayList.get(position));
					setResult(RESULT_OK, intent);
					finish();
				}
				mInterstitialAd.setAdListener(new AdListener() {

					public void onAdClosed() {

						Intent intent = new Intent();
						intent.putExtra("FolderNam", "friendpoetry");
						intent.putExtra("PoetryNam", friendArrayList.get(pos));
						setResult(RESULT_OK, intent);
						finish();
					}
				});
			}
		});

		PunjabiBooks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					final int position, long id) {
				pos = position;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					Intent intent = new Intent();
					// Must be the same folder that iMyBooksPunjabi listed.
					intent.putExtra("FolderNam", "punjabipoetry");
					intent.putExtra("PoetryNam", punjabiArrayList.get(position));
					setResult(RESULT_OK, intent);
					finish();
				}
				mInterstitialAd.setAdListener(new AdListener() {

					public void onAdClosed() {

						Intent intent = new Intent();
						intent.putExtra("FolderNam", "punjabipoetry");
						intent.putExtra("PoetryNam", punjabiArrayList.get(pos));
						setResult(RESULT_OK, intent);
						finish();
					}
				});
			}
		});
	}

	/**
	 * Gives every list an empty value so click handlers and runnables never see null before an
	 * asset listing replaces it.
	 */
	private void Datalist_adapt() {
		sadArrayList = new ArrayList<String>();
		funnyArrayList = new ArrayList<String>();
		loveArrayList = new ArrayList<String>();
		friendArrayList = new ArrayList<String>();
		punjabiArrayList = new ArrayList<String>();
	}

	/**
	 * Queues the five folder listings on the main thread. They run in this order after onCreate,
	 * and each one replaces its list and sets its grid's adapter.
	 */
	private void readBitmap() {
		gMyBooks.post(iMyBooksSad);
		gMyBooks.post(iMyBooksFunny);
		gMyBooks.post(iMyBooksLove);
		gMyBooks.post(iMyBooksFriendship);
		gMyBooks.post(iMyBooksPunjabi);
	}

}
