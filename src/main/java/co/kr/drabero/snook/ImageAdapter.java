/*
 * Supplies a fixed list of five drawable resources to a Gallery, one full-size ImageView per
 * position, each drawn over the background resource that the theme's gallery item background
 * attribute names.
 */
package co.kr.drabero.snook;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {

	int mGalleryItemBackground;
	private Context mContext;

	private Integer[] mImageIds = { R.drawable.ximage_01, R.drawable.ximage_08,
			R.drawable.ximage_13, R.drawable.ximage_26, R.drawable.ximage_30 };

	public ImageAdapter(Context c) {
		mContext = c;
		// Reads that attribute from the context's theme once, at construction; a theme without it
		// gives 0, and recycle releases the TypedArray once the id is copied out.
		TypedArray a = c.obtainStyledAttributes(R.styleable.GalleryTheme);
		mGalleryItemBackground = a.getResourceId(
				R.styleable.GalleryTheme_android_galleryItemBackground, 0);
		a.recycle();
	}

	public int getCount() {
		return mImageIds.length;
	}

	public Object getItem(int position) {
		return mImageIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a new ImageView on every call rather than reusing convertView; position indexes the
	 * resource array directly, so it must lie between 0 and 4.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView i = new ImageView(mContext);

		i.setImageResource(mImageIds[position]);
		// each picture fills the gallery, as MyGallery's pan bounds expect
		i.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.FILL_PARENT));
		i.setScaleType(ImageView.ScaleType.FIT_XY);
		i.setBackgroundResource(mGalleryItemBackground);

		return i;
	}
}
