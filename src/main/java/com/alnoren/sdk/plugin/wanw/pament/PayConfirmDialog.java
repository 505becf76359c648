/*
 * Full-screen translucent dialog that centres a 410dp panel holding a tip text and two buttons,
 * built in code from strings and drawables supplied by a ResourceProvider. Either button dismisses
 * it, and only the yes button then calls onConfirm, an empty hook that subclasses override to act
 * on confirmation.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.alravio.sdk.lib.internal.ResourceProvider;
import com.alravio.sdk.lib.util.DisplayUtil;

public class PayConfirmDialog extends Dialog implements View.OnClickListener {
	/**
	 * The button ids let onClick tell the buttons apart and let layout rules refer to them; the
	 * four ids in this class are distinct.
	 */
	private final int noBtnId = 0x5566003;
	private final int yesBtnId = 0x5566004;

	private TextView backTipView;
	private Context context;
	private ResourceProvider resourceProvider;

	public PayConfirmDialog(Context context, ResourceProvider resourceProvider) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		this.resourceProvider = resourceProvider;
		RelativeLayout root = new RelativeLayout(context);
		setContentView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		RelativeLayout alertLayout = new RelativeLayout(context);
		// The panel width is converted from 410dp to pixels, for example 820px at density 2.0; its
		// height wraps the content.
		RelativeLayout.LayoutParams params = new LayoutParams(DisplayUtil.dpToPx(this.context, 410.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		root.addView(alertLayout, params);

		buildLayout(alertLayout);
	}

	/**
	 * The tip sits 28dp from the top, a 1px gray line is placed 90dp down, and a 1px vertical
	 * separator 64dp tall is centred starting at that line. The two buttons fill the halves on
	 * either side of the separator.
	 */
	private void buildLayout(RelativeLayout alertLayout) {
		Context context = this.context;

		setBackgroundCompat(alertLayout, getDrawable("alert_background.9.png"));

		backTipView = new TextView(context);
		backTipView.setTextColor(Color.BLACK);
		backTipView.setTextSize(18);
		backTipView.setText(getString("pay_dialog_back_tip"));
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = dpToPx(28);
		alertLayout.addView(backTipView, params);

		View hr = new View(context);
		// The line and separator need ids because the ALIGN_TOP, ALIGN_LEFT, ALIGN_RIGHT and
		// ALIGN_BOTTOM rules locate them by id.
		hr.setId(0x5566001);
		hr.setBackgroundColor(Color.GRAY);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		params.setMargins(0, dpToPx(90), 0, 0);
		alertLayout.addView(hr, params);

		View separator = new View(context);
		separator.setId(0x5566002);
		separator.setBackgroundColor(Color.GRAY);
		params = new LayoutParams(1, dpToPx(64));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_TOP, hr.getId());
		alertLayout.addView(separator, params);

		Button button = new Button(context);
		button.setId(noBtnId);
		button.setOnClickListener(this);
		// A null background removes the default button frame, leaving only blue text over the
		// panel background.
		setBackgroundCompat(button, null);
		button.setGravity(Gravity.CENTER);
		button.setText(getString("pay_no"));
		button.setTextColor(Color.BLUE);
		button.setTextSize(18);
		button.setPadding(0, 0, 0, 0);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_TOP, hr.getId());
		// Aligning its right edge to the separator makes the no button span from the left edge to
		// the centre line, with the same height as the separator.
		params.addRule(RelativeLayout.ALIGN_RIGHT, separator.getId());
		params.addRule(RelativeLayout.ALIGN_BOTTOM, separator.getId());
		alertLayout.addView(button, params);

		button = new Button(context);
		button.setId(yesBtnId);
		button.setOnClickListener(this);
		setBackgroundCompat(button, null);
		button.setGravity(Gravity.CENTER);
		button.setText(getString("pay_yes"));
		button.setTextColor(Color.BLUE);
		button.setTextSize(18);
		button.setPadding(0, 0, 0, 0);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_TOP, hr.getId());
		// Aligning its left edge to the separator makes the yes button span from the centre line
		// to the right edge.
		params.addRule(RelativeLayout.ALIGN_LEFT, separator.getId());
		params.addRule(RelativeLayout.ALIGN_BOTTOM, separator.getId());
		alertLayout.addView(button, params);
	}

	/**
	 * setBackground exists only from API 16, so older devices use setBackgroundDrawable; the
	 * annotation silences the lint API check.
	 */
	@SuppressLint("NewApi")
	private static void setBackgroundCompat(View view, Drawable drawable) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			view.setBackgroundDrawable(drawable);
		else
			view.setBackground(drawable);
	}

	private String getString(String key) {
		return resourceProvider.getString(key);
	}

	private Drawable getDrawable(String name) {
		return resourceProvider.getDrawable(name);
	}

	private int dpToPx(float dp) {
		return DisplayUtil.dpToPx(context, dp);
	}

	@Override
	public void onClick(View v) {
		// Dismisses before dispatching, so the dialog closes for either button and before
		// onConfirm runs.
		dismiss();
		switch (v.getId()) {
			case noBtnId:
				break;
			case yesBtnId:
				onConfirm();
				break;
		}
	}

	public void onConfirm() {
	}

}
