/*
 * An image view that shows a pressed background while touched and restores the normal one on
 * release, on cancel, or when the finger moves past the right or bottom edge.
 */
package com.alravio.sdk.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

public final class PressBackgroundImageView extends ImageView {
	private PressBackgroundImageView(Context context) {
		super(context);
	}

	private PressBackgroundImageView(Context context, Drawable mainImage,
			Drawable pressedBackground) {
		super(context);
		normalBackground = mainImage;
		this.pressedBackground = pressedBackground;
		// CENTER leaves the image unscaled, so the background drawable shows around it.
		setScaleType(ImageView.ScaleType.CENTER);
		setBackgroundDrawable(this.normalBackground);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setBackgroundDrawable(pressedBackground);
			break;
		case MotionEvent.ACTION_MOVE:
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Touch coordinates are relative to the view, so only x beyond the width or y beyond
			// the height counts as leaving. Moving back in does not restore the pressed
			// background.
			if (x > getWidth() || y > getHeight()) {
				setBackgroundDrawable(normalBackground);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundDrawable(normalBackground);
			break;
		}
		// The super call still runs on every event, so normal click handling still works.
		return super.onTouchEvent(event);
	}

	private Drawable normalBackground;
	private Drawable pressedBackground;
}
