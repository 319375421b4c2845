package com.yd.ydzhichengshi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn as a circle, for the round user avatar: the image and the background are
 * both clipped to the largest circle that fits the view.
 */
public class PimageView extends ImageView {
	private final Path mClipPath = new Path();

	public PimageView(Context context) {
		super(context);
	}

	public PimageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PimageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void draw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		mClipPath.reset();
		// The radius is half the smaller side. A 100 by 60 view gets a circle of radius 30 centred
		// at (50, 30).
		mClipPath.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
		// Restoring to the saved count keeps the clip off whatever the canvas draws after this
		// view.
		int saveCount = canvas.save();
		canvas.clipPath(mClipPath);
		// draw() paints the background as well as the image, so clipping here rounds both.
		super.draw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
