/*
 * A row made of an icon with a label to its right, which flips its checked state on every touch
 * release. When checked is false the row shows onImage, and when it is true it shows offImage.
 * toggle, setChecked and refreshImage keep that same pairing, and a null image leaves the current
 * icon unchanged. listener is stored, but none of these methods calls it.
 */
package com.alravio.sdk.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ToggleItemView extends RelativeLayout {

	private ToggleItemView(Context context) {
		super(context);

		icon = new ImageView(getContext());
		// The icon needs an id so that the label's RIGHT_OF rule can refer to it.
		icon.setId(60929);
		addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		label = new TextView(getContext());
		LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		labelParams.addRule(RelativeLayout.RIGHT_OF,
				icon.getId());
		// The label is vertically centered in the row, while the icon keeps the default top-left
		// position unless setImages supplies other params.
		labelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		addView(label, labelParams);

		setFocusable(true);
		setLongClickable(true);
	}

	private void setLabel(String labelText) {
		label.setText(labelText);
	}

	private void setLabelTextSize(float textSize) {
		label.setTextSize(textSize);
	}

	private void setLabelColor(int color) {
		label.setTextColor(color);
	}

	private void setImages(Drawable imageOn, Drawable imageOff,
			LayoutParams params) {
		onImage = imageOn;
		offImage = imageOff;
		// The icon starts as onImage, which matches the default checked value of false.
		icon.setImageDrawable(onImage);
		// The given params replace the WRAP_CONTENT params set in the constructor.
		icon.setLayoutParams(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Only ACTION_UP changes state, and it does so even if the finger was lifted outside the
		// row. For example, from false, one release shows offImage and sets checked to true.
		case MotionEvent.ACTION_UP:
			if (checked) {
				if (onImage != null) {
					icon.setImageDrawable(onImage);
				}
				checked = false;
			} else {
				if (offImage != null) {
					icon.setImageDrawable(offImage);
				}
				checked = true;
			}
			break;
		default:
			break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Does the same flip as a touch release, for changes made from code.
	 */
	private void toggle() {
		if (checked) {
			if (onImage != null) {
				icon.setImageDrawable(onImage);
			}
			checked = false;
		} else {
			if (offImage != null) {
				icon.setImageDrawable(offImage);
			}
			checked = true;
		}
	}

	/**
	 * Re-applies the image for the current state without changing it.
	 */
	private void refreshImage() {
		if (checked) {
			if (offImage != null) {
				icon.setImageDrawable(offImage);
			}
		} else {
			if (onImage != null) {
				icon.setImageDrawable(onImage);
			}
		}
	}

	private void setChecked(boolean checked) {
		// The state is stored even when the matching image is null; in that case the icon just
		// stays as it was.
		this.checked = checked;
		if (this.checked) {
			if (offImage != null) {
				icon.setImageDrawable(offImage);
			}
		} else {
			if (onImage != null) {
				icon.setImageDrawable(onImage);
			}
		}
	}

	/**
	 * Callback type for toggles; ToggleItemView itself never invokes it.
	 */
	public interface ToggleListener {
		void onToggle();
	}

	private void setListener(ToggleListener listener) {
		this.listener = listener;
	}

	private Drawable onImage;
	private Drawable offImage;
	private boolean checked = false;
	private ToggleListener listener;
	private ImageView icon;
	private TextView label;
}
