/*
 * Turns a list of asset file names into rows. Each row shows the image from one asset folder,
 * decoded on demand and held in a per-adapter cache keyed by file name. getView inflates or reuses
 * a row view, positions its layout and loads the bitmap through getBitmapFromAsset.
 */
package com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.peotrypager;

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
import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.UrduMaster_ScalingUtilities;
import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.constant.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class urdu_poetry_adapter extends ArrayAdapter<String> {

	private ImageView imglesson;
	private RelativeLayout bookLayout;
	/**
	 * Static, so every adapter instance shares the values passed to the most recently built one.
	 */
	private static int imageWidth, imageHeight;
	private static Context context;
	private String imageFolderName;
	private ArrayList<String> arrayList;
	private final HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	public urdu_poetry_adapter(Context context, ArrayList<String> arrayList,
			String imageFolderName, int imageWidth, int imageHeight) {
		super(context, R.layout.bg_frame_adapter, arrayList);
		urdu_poetry_adapter.context = context;
		this.arrayList = arrayList;
		this.imageFolderName = imageFolderName;
		urdu_poetry_adapter.imageWidth = imageWidth;
		urdu_poetry_adapter.imageHeight = imageHeight;

	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.poetry_adapter, null);
		}
		bookLayout = v.findViewById(R.id.bookLayout);
		imglesson = v.findViewById(R.id.imglesson);

		RelativeLayout.LayoutParams lmain = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		lmain.addRule(RelativeLayout.RIGHT_OF);

		// Every position falls into one of the three branches, and all of them apply the same
		// centering and 12 px side margins. For example, at position 4, 4 % 3 is 1, so the second
		// branch runs.
		if (position % 3 == 0) {
			lmain.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lmain.setMargins(12, 0, 12, 0);
		} else if ((position - 1) % 3 == 0) {
			lmain.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lmain.setMargins(12, 0, 12, 0);
		} else if ((position - 2) % 3 == 0) {
			lmain.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lmain.setMargins(12, 0, 12, 0);
		}

		// An IOException from opening the asset is only logged, and the row keeps whatever image
		// its view already had.
		try {
			imglesson.setImageBitmap(getBitmapFromAsset(arrayList.get(position),
					imageFolderName));
		} catch (IOException e) {
			e.printStackTrace();
		}
		bookLayout.setLayoutParams(lmain);
		return v;
	}

	private Bitmap getBitmapFromAsset(String poetryName, String folderName)
			throws IOException {
		AssetManager assetManager = context.getAssets();
		InputStream istr = null;
		Bitmap bitmap = null;
		try {
			// Keyed by file name alone, which is enough because each adapter reads from a single
			// folder.
			if (bitmapCache.containsKey(poetryName)) {
				return bitmapCache.get(poetryName);
			} else {
				istr = assetManager.open(folderName + "/" + poetryName);
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inSampleSize = 1;
				options.inPurgeable = true;
				bitmap = BitmapFactory.decodeStream(istr, null, options);
				istr.close();
				// Asks for twice the decoded width and height with FIT scaling, e.g. a 300x100
				// image requests 600x200. The scaled bitmap replaces the decoded one and is the
				// one cached.
				bitmap = Constant.createScaledBitmap(bitmap,
						UrduMaster_ScalingUtilities.ScalingLogic.FIT,
						bitmap.getWidth() * 2, bitmap.getHeight() * 2);
				bitmapCache.put(poetryName, bitmap);
			}
		} catch (OutOfMemoryError ex) {
			// On memory exhaustion the cache is emptied to free its bitmaps, and the method
			// returns whatever bitmap held at that point: null if decoding failed, or the unscaled
			// image if scaling failed.
			bitmapCache.clear();
		}
		return bitmap;
	}

}
