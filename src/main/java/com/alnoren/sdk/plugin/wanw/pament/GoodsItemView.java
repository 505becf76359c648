/*
 * A vertical tile that stacks views in the order its add methods are called. Calling addImage
 * before addLabel puts a 65 dp square picture above a horizontally centred black caption. While a
 * finger is down, the tile shows a light blue-grey fill, and the fill is cleared on release or
 * cancel.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alravio.sdk.lib.util.DisplayUtil;

public final class GoodsItemView extends LinearLayout {

	private Context context;

	public GoodsItemView(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * The image is fixed at 65 dp on each side, converted to pixels for the current screen
	 * density, whatever the drawable's own size.
	 */
	public final void addImage(Drawable drawable) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				toPixels(65),
				toPixels(65));
		ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(drawable);
		addView(imageView, layoutParams);
	}

	public final void addLabel(String text) {
		TextView label = new TextView(context);
		{
			label.setText(text);
			label.setTextColor(Color.BLACK);
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		{
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		}
		addView(label, layoutParams);
	}

	// Highlights the item while it is pressed.
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			setBackgroundDrawable(null);
			break;
		}
		case MotionEvent.ACTION_DOWN: {
			setBackgroundColor(0xffb0c4de);
			break;
		}
		}
		// Passing the event on to the superclass after recolouring keeps the normal click
		// handling, so a listener set with setOnClickListener still fires on release.
		return super.onTouchEvent(event);
	}

	private int toPixels(float value) {
		return DisplayUtil.dpToPx(this.context, value);
	}
}
