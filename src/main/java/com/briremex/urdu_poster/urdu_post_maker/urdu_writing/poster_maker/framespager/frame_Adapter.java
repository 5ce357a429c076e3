/*
 * Shows the images in one asset folder as grid cells of a caller-given size. getView inflates or
 * reuses a cell, then places it by column using the position modulo 3. It fills the cell with
 * getBitmapFromAsset, which decodes the asset, halves both dimensions and caches the result by
 * file name.
 */
package com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.framespager;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class frame_Adapter extends ArrayAdapter<String> {

	/**
	 * These are static, so each new adapter overwrites the context and size used by every existing
	 * one; AdBackground passes the same size to all four.
	 */
	private static Context context;
	private ArrayList<String> arrayList;
	private ImageView imglesson;
	private RelativeLayout bookLayout;
	private static int imageWidth, imageHeight;
	private String imageFolderName;
	/**
	 * The cache is keyed only by file name; this is enough because each adapter reads one folder.
	 */
	private final HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	
	public frame_Adapter(Context mContext, ArrayList<String> arrayList, String foldername, int width, int height) {
		super(mContext, R.layout.bg_frame_adapter, arrayList);
		context = mContext;
		this.arrayList = arrayList;
		imageFolderName = foldername;
		imageWidth = width;
		imageHeight= height;

	}

	@Override
	public int getCount() {

		return arrayList.size();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// build each grid cell
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.bg_frame_adapter, null);
		}

		// define layout object
		bookLayout = rowView.findViewById(R.id.bookLayout);

		// define image object
		imglesson = rowView.findViewById(R.id.imglesson);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
		params.addRule(RelativeLayout.RIGHT_OF);

		// Picks the column rule: positions 0, 3, 6 take the first branch; 1, 4, 7 the second
		// ((7-1) % 3 == 0, so centred with 12 px side margins); 2, 5, 8 the third.
		if (position % 3 == 0) {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.setMargins(20, 0, 0, 0);
		} else if ((position - 1) % 3 == 0) {

			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.setMargins(12, 0, 12, 0);
		} else if ((position - 2) % 3 == 0) {

			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.setMargins(0, 0, 24, 0);
		}



		try {
			imglesson.setImageBitmap(getBitmapFromAsset(arrayList.get(position), imageFolderName));
		} catch (IOException e) {

			e.printStackTrace();
		}
		bookLayout.setLayoutParams(params);

		return rowView;

	}

	


	private Bitmap getBitmapFromAsset(String strName, String foldername)
			throws IOException {

		AssetManager assetManager = context.getAssets();
		Bitmap b = null;
		try {
			// A cache hit returns before any stream is opened, so scrolling back does not decode
			// again.
			if (bitmapCache.containsKey(strName)) {
				return bitmapCache.get(strName);
			}
			InputStream istr = assetManager.open(foldername+"/" + strName);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inSampleSize = 1;
			options.inPurgeable = true;
			b = BitmapFactory.decodeStream(istr, null, options);
			istr.close();
			// Halves each side, so an 800x1200 asset is cached as 400x600.
			b = Bitmap.createScaledBitmap(b, b.getWidth() / 2, b.getHeight() / 2, true); 
			bitmapCache.put(strName, b);

			return b;
		} catch (OutOfMemoryError e) {
			bitmapCache.clear();
			return b;
		}
	}

}
