/*
 * Swaps the image itself, not the background, between a normal and a pressed drawable while a
 * touch is in progress.
 */
package com.alravio.sdk.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

public final class PressImageView extends ImageView {
	private PressImageView(Context context) {
		super(context);
	}

	/**
	 * Shows the normal image at once; the pressed image only appears on the next ACTION_DOWN.
	 */
	private void setImages(Drawable image, Drawable pressedImage) {
		normalImage = image;
		this.pressedImage = pressedImage;
		setImageDrawable(normalImage);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setImageDrawable(pressedImage);
			break;
		case MotionEvent.ACTION_MOVE:
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Exits past the left or top edge give negative coordinates and leave the pressed
			// image in place; exits past the right or bottom edge restore the normal image.
			if (x > getWidth() || y > getHeight()) {
				setImageDrawable(normalImage);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setImageDrawable(normalImage);
			break;
		}
		return super.onTouchEvent(event);
	}

	private Drawable normalImage;
	private Drawable pressedImage;
}
