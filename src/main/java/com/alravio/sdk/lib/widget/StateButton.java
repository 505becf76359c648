/*
 * A button that swaps its background between a normal and a pressed drawable as the touch goes on.
 * Each swap picks setBackgroundDrawable below Jelly Bean (API 16) and setBackground from then on,
 * because setBackground only exists from that level.
 */
package com.alravio.sdk.lib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public final class StateButton extends Button {
	protected static final String TAG = "StateButton";
	
	private StateButton(Context context) {
		super(context);
	}
	
	private void setStateDrawables(Drawable normalDrawable,
			Drawable pressedDrawable) {
		// The drawables are kept so that onTouchEvent can switch between them later.
		this.normalDrawable = normalDrawable;
		this.pressedDrawable = pressedDrawable;
		// noinspection deprecation
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			// noinspection deprecation
			setBackgroundDrawable(normalDrawable);
		} else {
			setBackground(normalDrawable);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// noinspection deprecation
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				setBackgroundDrawable(pressedDrawable);
			} else {
				setBackground(pressedDrawable);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Inside the right and bottom bounds the pressed background is kept. For example, on a
			// 100 by 40 button a move to (100, 40) still counts as inside, while (101, 10)
			// restores the normal background.
			if (x <= getWidth() && y <= getHeight()) {
				break;
			}
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				setBackgroundDrawable(normalDrawable);
			} else {
				setBackground(normalDrawable);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release and cancel both restore the normal background, whether or not the finger is
			// still over the button.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				setBackgroundDrawable(normalDrawable);
			} else {
				setBackground(normalDrawable);
			}
			break;
		}
		return super.onTouchEvent(event);
	}
	
	
	/**
	 * Applies the same version switch to any view; NewApi is suppressed because setBackground is
	 * only reached at API 16 or higher.
	 */
	@SuppressLint("NewApi")
	private static void applyBackground(View view, Drawable drawable) {
		// noinspection deprecation
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			// noinspection deprecation
			view.setBackgroundDrawable(drawable);
		} else {
			view.setBackground(drawable);
		}
	}
	
	private Drawable normalDrawable;
	private Drawable pressedDrawable;
	
}
