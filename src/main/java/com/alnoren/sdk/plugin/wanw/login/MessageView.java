/*
 * A layout that centers a single wrap-sized TextView and lets callers set its text and its text
 * color.
 */
package com.alnoren.sdk.plugin.wanw.login;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alravio.sdk.lib.widget.StateLayout;

public final class MessageView extends StateLayout {

	private TextView textView;

	public MessageView(Context context) {
		super(context);
		// Centers the child text view within this layout.
		setGravity(Gravity.CENTER);
		textView = new TextView(context);
		// Wrap-content sizing keeps the text view only as large as its message.
		addView(textView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
	}

	public final void setMessage(String message) {
		textView.setText(message);
	}

	public final void setMessageColor(int color) {
		textView.setTextColor(color);
	}
	
    private TextView getTextView() {
        return this.textView;
    }
}
