/*
 * A text view used as a tab. On touch it swaps its background to a selected drawable, and also its
 * text color once setTextColors has turned that on. Release, cancel, or moving past the right or
 * bottom edge restores both.
 */
package com.alravio.sdk.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public final class TabTextView extends TextView {
	protected static final String TAG = "TabView";

	private TabTextView(Context context) {
		super(context);
	}

	private TabTextView(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	private void setBackgrounds(Drawable normalBackground,
			Drawable selectedBackground) {
		this.normalBackground = normalBackground;
		this.selectedBackground = selectedBackground;
		// Shows the normal background straight away, so the selected one only appears while a
		// touch is in progress.
		setBackgroundDrawable(this.normalBackground);
	}

	private void setTextColors(int normalTextColor, int selectedTextColor) {
		this.normalTextColor = normalTextColor;
		this.selectedTextColor = selectedTextColor;
		setTextColor(normalTextColor);
		// Colors start disabled, because the field defaults to false. Only this call turns them
		// on, so a tab with no colors set keeps its text color while touched.
		this.colorsEnabled = true;
	}

	private void disableTextColors() {
		// Stops the color swaps but leaves the current text color as it is; if a touch is in
		// progress, the selected color can stay.
		this.colorsEnabled = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The background swap always runs; only the text color depends on colorsEnabled.
			setBackgroundDrawable(selectedBackground);
			if (colorsEnabled) {
				setTextColor(selectedTextColor);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (x > getWidth() || y > getHeight()) {
				setBackgroundDrawable(normalBackground);
				if (colorsEnabled) {
					setTextColor(normalTextColor);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundDrawable(normalBackground);
			if (colorsEnabled) {
				setTextColor(normalTextColor);
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	private Drawable normalBackground;
	private Drawable selectedBackground;

	private int normalTextColor;
	private int selectedTextColor;
	private boolean colorsEnabled;
}
