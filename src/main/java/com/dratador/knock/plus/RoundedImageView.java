/*
 * ImageView whose onDraw clips the canvas to a circle before the normal image drawing, so nothing
 * outside that circle is painted.
 */
package com.dratador.knock.plus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that shows its picture cut to a circle (the icon of the circle banner theme).
 */
public class RoundedImageView extends ImageView {

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path circle = new Path();
		// The radius is half the shorter side. For example, a 100 x 60 view gets a 30 px circle
		// centred at (50, 30).
		circle.addCircle(getWidth() / 2f, getHeight() / 2f,
				Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// save and restore stop the clip from reaching any drawing that follows on the same
		// canvas.
		canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		canvas.restore();
	}
}
