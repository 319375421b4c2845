package com.yd.ydzhichengshi.tools;

import android.widget.ImageView;

/**
 * 图片加载: shows images from URLs through AsyncImageLoader.
 */
public class ImageLoader {

	/**
	 * Shows the image at the URL as the view's background.
	 */
	public static void setBackground(String url, ImageView imageView) {
		AsyncImageLoader.ShowViews(url, imageView);
	}

	/**
	 * Shows the image at the URL in the view, scaled to fill it.
	 */
	public static void setUSBackground(String url, ImageView imageView) {
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		AsyncImageLoader.ShowView(url, imageView);
	}
}
