/*
 * Lets the user pick a background image from one of four asset folders, shown as tabbed
 * three-column grids, and hands the choice back to the calling activity as a result. onCreate sets
 * up the StartApp and AdMob banners and loads an interstitial. It then builds the four GridViews,
 * puts them into a ViewPager through Frame_custompager with a TabPageIndicator, and posts four
 * Runnables that list each folder and attach a frame_Adapter. A tap stores its position in pos. If
 * the interstitial is loaded, it is shown and the result is sent when it closes; otherwise the
 * result is sent at once and the activity finishes.
 */
package com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.framespager;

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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.R;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class AdBackground extends Activity {
	/**
	 * Holds the grids in tab order (sad, love, friendship, funny), which must line up with the
	 * titles and icons in Frame_custompager.
	 */
	private Vector<View> pages;
	private ViewPager vp;

	private GridView SadBooks;
	private GridView LoveBooks;
	private GridView FriendshipBooks;
	private GridView Funny_Grid;
	
	private Context mContext;
	private int width, height;
	private String imageFolderName;
	/**
	 * Index of the most recently tapped cell, kept in a field because onAdClosed reads it later,
	 * after the interstitial is dismissed.
	 */
	int pos;


	// interstitial ad
	private InterstitialAd mInterstitialAd;

	/**
	 * Asset file names per folder; a cell's grid position indexes straight into its list when
	 * building the result.
	 */
	private ArrayList<String> sadArrayList;
	private ArrayList<String> loveArrayList;
	private ArrayList<String> friendArrayList;
	private ArrayList<String> funnyArrayList;

	
	/**
	 * Created while the activity is constructed, so it is bound to the main thread; posted
	 * runnables run there after onCreate returns.
	 */
	final Handler gMyBooks = new Handler();
	final Runnable iMyBooksSad = new Runnable() {
		public void run() {
			AssetManager assetManager = getAssets();
			// imageFolderName is shared by all four runnables and overwritten by each, but it is
			// passed into the adapter right away, so each adapter keeps its own folder.
			imageFolderName = "sadbgimages";
			try {
				// If listing throws, the exception is dropped and the empty list from
				// BookDataForList stays in place, so the grid shows no cells.
				sadArrayList = new ArrayList<String>(
						Arrays.asList(assetManager
								.list(imageFolderName)));
			} catch (Exception e) {
			}
			SadBooks.setAdapter(new frame_Adapter(AdBackground.this, sadArrayList, imageFolderName, width, height));
		};
	};
	final Runnable iMyBooksLove = new Runnable() {
		public void run() {
			AssetManager assetManager = getAssets();
			imageFolderName = "lovebgimages";
			try {
				loveArrayList = new ArrayList<String>(
						Arrays.asList(assetManager
								.list(imageFolderName)));
			} catch (Exception e) {
			}

			LoveBooks.setAdapter(new frame_Adapter(AdBackground.this, loveArrayList, imageFolderName, width, height));
		};
	};
	final Runnable iMyBooksFriendship = new Runnable() {
		public void run() {
			AssetManager assetManager = getAssets();
			imageFolderName = "friendpic";
			try {
				friendArrayList = new ArrayList<String>(
						Arrays.asList(assetManager
								.list(imageFolderName)));
			} catch (Exception e) {
			}


			FriendshipBooks.setAdapter(new frame_Adapter(AdBackground.this, friendArrayList, imageFolderName, width, height));
		};
	};

	final Runnable Funny_Images = new Runnable() {
		public void run() {
			AssetManager assetManager = getAssets();
			imageFolderName = "funny";
			try {
				funnyArrayList = new ArrayList<String>(
						Arrays.asList(assetManager
								.list(imageFolderName)));
			} catch (Exception e) {
			}


			Funny_Grid.setAdapter(new frame_Adapter(AdBackground.this, funnyArrayList, imageFolderName, width, height));
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// StartApp is set up before the layout is inflated, and its splash is turned off.
		StartAppSDK.init(this, getResources().getString(R.string.start_app_id), false); 
		StartAppAd.disableSplash();
		setContentView(R.layout.pager);

		// The interstitial is requested once here; every later tap only checks isLoaded, so at
		// most one show happens per load.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));

		mInterstitialAd.loadAd(new AdRequest.Builder().build());

		LinearLayout adLayout = findViewById(R.id.adlayout);
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getResources().getString(R.string.banner));
		adLayout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());

		// The StartApp banner is pinned to the top centre of the root RelativeLayout, in addition
		// to the AdMob banner in adlayout.
		RelativeLayout mainLayout = findViewById(R.id.main);
		Banner banner = new Banner(this);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);  
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mainLayout.addView(banner, params); 

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics); 
		// Cell size comes from the screen: on 1080x1920 pixels, width is 1080/3 - 30 = 330 and
		// height is 1920/4 = 480. frame_Adapter uses these values for each cell.
		width = (metrics.widthPixels / 3) - 30;
		height = metrics.heightPixels / 4;

		mContext = this;
		SadBooks = new GridView(mContext);
		Funny_Grid = new GridView(mContext);
		LoveBooks = new GridView(mContext);
		FriendshipBooks = new GridView(mContext);

		// Three columns match the position % 3 layout rules in frame_Adapter.
		SadBooks.setNumColumns(3);
		Funny_Grid.setNumColumns(3);
		LoveBooks.setNumColumns(3);
		FriendshipBooks.setNumColumns(3);

		// set spacing of grid view
		SadBooks.setHorizontalSpacing(0);
		SadBooks.setVerticalSpacing(10);
		SadBooks.setClickable(true);
		SadBooks.setSelector(R.drawable.main_bg);

		Funny_Grid.setHorizontalSpacing(0);
		Funny_Grid.setVerticalSpacing(10);
		Funny_Grid.setClickable(true);
		Funny_Grid.setSelector(R.drawable.main_bg);

		// set spacing of grid view
		LoveBooks.setHorizontalSpacing(0);
		LoveBooks.setVerticalSpacing(10);
		LoveBooks.setClickable(true);
		LoveBooks.setSelector(R.drawable.main_bg);



		// The friendship grid alone gets 3 px of horizontal spacing; the others use 0.
		FriendshipBooks.setHorizontalSpacing(3);
		FriendshipBooks.setVerticalSpacing(10);
		FriendshipBooks.setClickable(true);
		FriendshipBooks.setSelector(R.drawable.main_bg);
		// Fill the Vector<View>
		pages = new Vector<View>();
		pages.add(SadBooks);
		pages.add(LoveBooks);
		pages.add(FriendshipBooks);
		pages.add(Funny_Grid);

		this.vp = findViewById(R.id.viewpager);
		vp.setAdapter(new Frame_custompager(mContext, pages));

		// Getting reference of tab indicator
		TabPageIndicator tabsindicator = findViewById(R.id.indicator);
		tabsindicator.setViewPager(this.vp);

		// The lists are made non-null now, before the posted loaders run, so adapters and click
		// handlers always have a list to read.
		BookDataForList();
		readBitmap();

		// Each tap reinstalls the ad listener, replacing the previous one, so onAdClosed builds
		// its result from the folder of the grid tapped last.
		SadBooks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int pos, long arg3) {
				AdBackground.this.pos = pos;
				if(mInterstitialAd.isLoaded()){

					mInterstitialAd.show(); 

				}
				else{
					// The caller reads the extras "FolderNam" and "ImageNam", the asset folder and
					// the file name inside it.
					Intent intent = new Intent();
					intent.putExtra("FolderNam", "sadbgimages");
					intent.putExtra("ImageNam",sadArrayList.get(pos));
					setResult(RESULT_OK, intent);
					finish();

				}
				// The listener is attached after show() is called, so it only affects the close of
				// the interstitial shown by this tap.
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						Intent intent = new Intent();
						intent.putExtra("FolderNam", "sadbgimages");
						intent.putExtra("ImageNam",sadArrayList.get(AdBackground.this.pos));
						setResult(RESULT_OK, intent);
						finish();

					}
				});


			}

	

		});
		// Same flow as the sad grid, but it returns a file from lovebgimages.
		LoveBooks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int pos, long arg3) {
				AdBackground.this.pos = pos;
				if(mInterstitialAd.isLoaded()){

					mInterstitialAd.show(); 

				}
				else{
					Intent intent = new Intent();
					intent.putExtra("FolderNam", "lovebgimages");
					intent.putExtra("ImageNam",loveArrayList.get(pos));
					setResult(RESULT_OK, intent);
					finish();

				}
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						Intent intent = new Intent();
						intent.putExtra("FolderNam", "lovebgimages");
						intent.putExtra("ImageNam",loveArrayList.get(AdBackground.this.pos));
						setResult(RESULT_OK, intent);
						finish();

					}
				});

			}

		});
		// Same flow as the sad grid, but it returns a file from friendpic.
		FriendshipBooks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int pos, long arg3) {
				AdBackground.this.pos = pos;
				if(mInterstitialAd.isLoaded()){

					mInterstitialAd.show(); 

				}
				else{
					Intent intent = new Intent();
					intent.putExtra("FolderNam", "friendpic");
					intent.putExtra("ImageNam",friendArrayList.get(pos));
					setResult(RESULT_OK, intent);
					finish();

				}
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						Intent intent = new Intent();
						intent.putExtra("FolderNam", "friendpic");
						intent.putExtra("ImageNam",friendArrayList.get(AdBackground.this.pos));
						setResult(RESULT_OK, intent);
						finish();

					}
				});
			}


		});

		// Same flow as the sad grid, but it returns a file from funny.
		Funny_Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int pos, long arg3) {
				AdBackground.this.pos = pos;
				if(mInterstitialAd.isLoaded()){

					mInterstitialAd.show(); 

				}
				else{
					Intent intent = new Intent();
					intent.putExtra("FolderNam", "funny");
					intent.putExtra("ImageNam",funnyArrayList.get(pos));
					setResult(RESULT_OK, intent);
					finish();

				}
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						Intent intent = new Intent();
						intent.putExtra("FolderNam", "funny");
						intent.putExtra("ImageNam",funnyArrayList.get(AdBackground.this.pos));
						setResult(RESULT_OK, intent);
						finish();

					}
				});
			}


		});

	}

	/**
	 * Gives every list an empty value; the loaders later replace it only if listing succeeds.
	 */
	private void BookDataForList() {
		sadArrayList = new ArrayList<String>();
		loveArrayList = new ArrayList<String>();
		friendArrayList = new ArrayList<String>();
		funnyArrayList = new ArrayList<String>();

	}

	/**
	 * Queues the four folder loaders in order; they run one after another on the main thread.
	 */
	private void readBitmap() {
		gMyBooks.post(iMyBooksSad);
		gMyBooks.post(iMyBooksLove);
		gMyBooks.post(iMyBooksFriendship);
		gMyBooks.post(Funny_Images);
	}


}
