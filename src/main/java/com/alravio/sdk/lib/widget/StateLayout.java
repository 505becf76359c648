/*
 * A relative layout whose background is a StateListDrawable built from a normal and a pressed
 * drawable, so the framework switches between them from the view's state rather than from touch
 * handling. Either setter stores the two drawables, rebuilds the list, and applies it with the
 * same API 16 background switch used by the other widgets.
 */
package com.alravio.sdk.lib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class StateLayout extends RelativeLayout {
	
	public StateLayout(Context context) {
		super(context);
	}

	private StateLayout(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	public final void setStateDrawables(Drawable normalDrawable,
			Drawable pressedDrawable) {
		this.normalDrawable = normalDrawable;
		this.pressedDrawable = pressedDrawable;
		// The list is rebuilt on every call, so setting new drawables replaces the whole
		// background.
		Drawable drawable = this.buildStateDrawable();
		// noinspection deprecation
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			// noinspection deprecation
			setBackgroundDrawable(drawable);
		} else {
			setBackground(drawable);
		}
	}

	private void setStateColors(int normalColor, int pressedColor) {
		// Each color becomes a ColorDrawable, so a plain color is treated the same way as a
		// drawable.
		normalDrawable = new ColorDrawable(normalColor);
		pressedDrawable = new ColorDrawable(pressedColor);
		Drawable drawable = this.buildStateDrawable();
		// noinspection deprecation
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			// noinspection deprecation
			setBackgroundDrawable(drawable);
		} else {
			setBackground(drawable);
		}
	}

	/**
	 * StateListDrawable uses the first entry whose states all match, so the order matters. A
	 * pressed, enabled layout matches the first entry and shows the pressed drawable. A pressed
	 * but disabled one skips it and falls through to the empty set, which matches any state and so
	 * shows the normal drawable.
	 */
	private Drawable buildStateDrawable() {
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
				pressedDrawable);
		stateDrawable.addState(new int[] { android.R.attr.state_focused, android.R.attr.state_enabled }, normalDrawable);
		stateDrawable.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
		stateDrawable.addState(new int[] { android.R.attr.state_focused }, normalDrawable);
		stateDrawable.addState(new int[] {}, normalDrawable);
		return stateDrawable;
	}
	
	/**
	 * Same version-switched background helper as in StateButton.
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
	
	/**
	 * The tag string is "StateButton" even though this class is StateLayout.
	 */
	protected static final String TAG = "StateButton";
	
	private Drawable normalDrawable;
	private Drawable pressedDrawable;
}
