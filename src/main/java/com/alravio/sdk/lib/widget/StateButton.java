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
		this.normalDrawable = normalDrawable;
		this.pressedDrawable = pressedDrawable;
		Drawable drawable = this.normalDrawable;
		// noinspection deprecation
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			// noinspection deprecation
			setBackgroundDrawable(drawable);
		} else {
			setBackground(drawable);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Drawable pressedDrawable = this.pressedDrawable;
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
			int MeasuredWidth = getWidth();
			int MeasuredHeight = getHeight();
			if (x <= MeasuredWidth && y <= MeasuredHeight) {
				break;
			}
			Drawable outsideDrawable = this.normalDrawable;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				setBackgroundDrawable(outsideDrawable);
			} else {
				setBackground(outsideDrawable);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Drawable drawable = this.normalDrawable;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				setBackgroundDrawable(drawable);
			} else {
				setBackground(drawable);
			}
			break;
		}
		return super.onTouchEvent(event);
	}
	
	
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
