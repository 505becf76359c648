/*
 * Full-screen payment screen that loads its images and strings from bundled resources. It builds a
 * title bar with a back control and fills a content area with the order price, the game's client
 * name and one tappable tile per payment method. A tapped tile hands its PaymentMethod to the
 * registered listener. The caller later passes the outcome to showPaymentResult, which clears the
 * content area and rebuilds it as a result summary or as the order view again. A paid flag, set
 * only on success, decides whether back actions close the dialog at once or first open a
 * confirmation dialog.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnoren.sdk.plugin.wanw.bean.PaymentMethod;
import com.alnoren.sdk.plugin.wanw.login.MessageView;
import com.alravio.sdk.lib.internal.ResourceProvider;
import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.lib.util.DisplayUtil;
import com.alravio.sdk.reslut.PayResultCode;
import com.alravio.sdk.reslut.Result;
import com.alravio.sdk.reslut.UserInfo;

import java.util.ArrayList;
import java.util.Map;

public class PaymentDialog extends Dialog implements View.OnClickListener {

	/**
	 * Receives the payment method of the tile the user tapped; without a registered listener, tile
	 * taps do nothing.
	 */
	public interface OnItemClickListener {

		public void onItemClick(PaymentMethod item);
	}

	/**
	 * View ids that onClick switches on to tell the title bar's back control from the result
	 * view's back-to-game button.
	 */
	private final static int BACK_BUTTON_ID = 0x2301;
	private final static int BACK_TO_GAME_BUTTON_ID = 0x2302;

	private Context context;
	private LinearLayout rootLayout;
	private LinearLayout contentLayout;
	private ResourceProvider resourceLoader;
	/**
	 * Order data of which only the "price" entry is read; in the order rows the string
	 * concatenation turns a missing entry into the text null.
	 */
	private Map<String, String> orderParams;
	/**
	 * Payment methods shown as tiles, left to right in list order; an empty list leaves the tile
	 * row empty.
	 */
	private ArrayList<PaymentMethod> items;
	private OnItemClickListener listener;

	/**
	 * Declared final with constant initialisers, so they count as constants and can serve as case
	 * labels in showState.
	 */
	private final int orderState = 0;
	private final int succeededState = 1;
	private final int finishedState = 2;

	private int stateCode;
	/**
	 * Set only when a success result arrives; once true, the back key and the back control close
	 * the dialog without asking.
	 */
	private boolean paid = false;
	/**
	 * Status message for the result views; showPaymentResult assigns it before calling showState,
	 * which reads it while building.
	 */
	private String statusText;

	public PaymentDialog(Context context, ArrayList<PaymentMethod> items, Map<String, String> orderParams) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		this.items = items;
		this.orderParams = orderParams;

		// Resources must be loaded before anything below asks for drawables or strings, since
		// every view built here takes its images and text from this loader.
		resourceLoader = new ResourceProvider(context);
		resourceLoader.addResourceDir("alnoren/user", new String[] { "drawable" });
		resourceLoader.addValuesFiles("alnoren/user", "string", new String[] { "values.xml" });
		resourceLoader.load();

		rootLayout = new LinearLayout(context);
		{
			rootLayout.setOrientation(LinearLayout.VERTICAL);
			Drawable drawable = resourceLoader.getDrawable("pay_background.png");
			setBackgroundCompat(rootLayout, drawable);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Builds the title bar and content area and fills the content with the order view before
		// the tree becomes the dialog's content.
		initTitleBar();

		setContentView(rootLayout, params);
	}

	/**
	 * Adds the title bar (icon, title, back control) and then the content area to the root layout.
	 * The content area must exist before showState runs at the end, because showState writes into
	 * it.
	 */
	private void initTitleBar() {
		LinearLayout rootLayout = this.rootLayout;
		Context context = this.context;
		{

			RelativeLayout titleBackground = new RelativeLayout(context);
			{
				// The fixed ids let layout rules refer to sibling views; the title label is placed
				// right of the view carrying the icon's id.
				titleBackground.setId(0x55066000);
				Drawable drawable = resourceLoader.getDrawable("pay_title_background.9.png");
				setBackgroundCompat(titleBackground, drawable);
			}
			rootLayout.addView(titleBackground, new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					toPixels(50)));

			ImageView titleIcon = new ImageView(context);
			{
				titleIcon.setId(0x55066001);
				titleIcon.setImageDrawable(resourceLoader.getDrawable("title_icon.png"));
			}
			RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
					toPixels(32),
					toPixels(31));
			{
				iconLayoutParams.setMargins(toPixels(22), 0, 0, 0);
				iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			}
			titleBackground.addView(titleIcon, iconLayoutParams);

			TextView titleLabel = new TextView(context);
			{
				titleLabel.setText(getText("payment_dialog_title"));
				titleLabel.setTextColor(Color.BLACK);
			}

			RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			{
				labelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				labelLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0x55066001);
				labelLayoutParams.leftMargin = toPixels(4);
			}
			titleBackground.addView(titleLabel, labelLayoutParams);

			TextView backButton = new TextView(context);
			{
				// Clicks come back to onClick, which matches this view's id and routes to
				// confirmClose.
				backButton.setOnClickListener(this);
				backButton.setId(BACK_BUTTON_ID);
				backButton.setText(getText("dialog_back"));
				backButton.setTextColor(0xff10aff1);
			}
			RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			{
				backLayoutParams.rightMargin = toPixels(15);
				backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			}
			titleBackground.addView(backButton, backLayoutParams);

			contentLayout = new LinearLayout(context);
			{
				contentLayout.setOrientation(LinearLayout.VERTICAL);
			}
			RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			{
				contentLayoutParams.addRule(RelativeLayout.BELOW, 0x55066000);
			}
			rootLayout.addView(contentLayout, contentLayoutParams);
		}
		showState(orderState);
	}

	/**
	 * Rebuilds the content area for the given state, replacing whatever the previous call showed;
	 * a state matching no case leaves the area empty.
	 */
	private void showState(int state) {
		LinearLayout contentLayout = this.contentLayout;
		// Removing the old children first is what lets showPaymentResult switch views repeatedly
		// without stacking them.
		contentLayout.removeAllViews();
		Context context = this.context;
		switch (state) {
		case orderState: {
			LinearLayout orderPanel = new LinearLayout(context);
			{
				orderPanel.setOrientation(LinearLayout.HORIZONTAL);
				orderPanel.setGravity(Gravity.CENTER_HORIZONTAL);
			}
			LinearLayout.LayoutParams orderLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			{
				orderLayoutParams.setMargins(0, toPixels(25), 0, 0);
			}
			contentLayout.addView(orderPanel, orderLayoutParams);

			TextView orderTitle = new TextView(context);
			{
				orderTitle.setTextColor(Color.BLACK);
				orderTitle.setGravity(Gravity.CENTER);
				orderTitle.setText(getText("payment_dialog_order"));
				Drawable drawable = getDrawable("tv_background.png");
				setBackgroundCompat(orderTitle, drawable);
			}
			orderPanel.addView(orderTitle, new LinearLayout.LayoutParams(toPixels(75),
					toPixels(31)));

			TextView valueTextView = new TextView(context);
			{
				valueTextView.setTextColor(Color.BLACK);
				valueTextView.setPadding(toPixels(5), 0, 0, 0);
				valueTextView.setGravity(Gravity.CENTER_VERTICAL);
				// Shows the raw "price" string followed by the currency text from resources.
				valueTextView.setText(orderParams.get("price") + getText("pay_yuan"));
				Drawable drawable = getDrawable("tv_background2.png");
				setBackgroundCompat(valueTextView, drawable);
			}
			LinearLayout.LayoutParams valueLayoutParams = new LinearLayout.LayoutParams(
					toPixels(180),
					toPixels(31));
			valueLayoutParams.leftMargin = toPixels(7);
			orderPanel.addView(valueTextView, valueLayoutParams);

			LinearLayout gamePanel = new LinearLayout(context);
			{
				gamePanel.setOrientation(LinearLayout.HORIZONTAL);
				gamePanel.setGravity(Gravity.CENTER_HORIZONTAL);
			}
			LinearLayout.LayoutParams panelLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			{
				panelLayoutParams.setMargins(0, toPixels(13), 0, 0);
			}
			contentLayout.addView(gamePanel, panelLayoutParams);

			TextView gameTitle = new TextView(context);
			{
				gameTitle.setTextColor(Color.BLACK);
				gameTitle.setGravity(Gravity.CENTER);
				gameTitle.setText(getText("payment_dialog_game_name"));
				{
					Drawable drawable = getDrawable("tv_background.png");
					setBackgroundCompat(gameTitle, drawable);
				}
			}
			gamePanel.addView(gameTitle, new LinearLayout.LayoutParams(toPixels(75),
					toPixels(31)));

			// The session must already hold user info here; its client name fills the game row.
			UserInfo userInfo = SdkSession.getInstance().getUserInfo();

			TextView gameValueView = new TextView(context);
			{
				gameValueView.setTextColor(Color.BLACK);
				gameValueView.setPadding(toPixels(5), 0, 0, 0);
				gameValueView.setGravity(Gravity.CENTER_VERTICAL);
				gameValueView.setText(userInfo.clientName);
				{
					Drawable drawable = resourceLoader.getDrawable("tv_background2.png");
					setBackgroundCompat(gameValueView, drawable);
				}
			}
			LinearLayout.LayoutParams gameValueLayoutParams = new LinearLayout.LayoutParams(
					toPixels(180),
					toPixels(31));
			gameValueLayoutParams.leftMargin = toPixels(7);
			gamePanel.addView(gameValueView, gameValueLayoutParams);

			LinearLayout itemPanel = new LinearLayout(context);
			{
				itemPanel.setOrientation(LinearLayout.HORIZONTAL);
				itemPanel.setGravity(Gravity.CENTER_HORIZONTAL);
			}
			LinearLayout.LayoutParams itemPanelLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			{
				itemPanelLayoutParams.setMargins(0, toPixels(55), 0, 0);
			}
			contentLayout.addView(itemPanel, itemPanelLayoutParams);

			int size = this.items.size();
			// Each tile carries its PaymentMethod as its tag, which is how onClick tells a tile
			// tap from a button tap. The method's icon name is looked up among the loaded
			// drawables.
			for (int i = 0; i < size; i++) {
				PaymentMethod bean = this.items.get(i);
				String methodLabel = bean.methodLabel;
				String methodIcon = bean.iconNormal;

				GoodsItemView itemView = new GoodsItemView(context);
				itemView.setTag(bean);
				itemView.addImage(resourceLoader.getDrawable(methodIcon));
				itemView.addLabel(methodLabel);
				itemView.setOnClickListener(this);

				LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				{
					// Every tile after the first gets a 23 dp left gap, so three methods get
					// margins of 0, 23 and 23 dp, and the centred row has no gap before its first
					// tile.
					if (this.items.size() >= 2 && i > 0)
						viewLayoutParams.leftMargin = toPixels(23);
				}
				itemPanel.addView(itemView, viewLayoutParams);
			}
			break;
		}
		// Success and finished share one layout and differ only in the statusText set by
		// showPaymentResult.
		case succeededState: {
			addResultView(contentLayout, statusText);
			break;
		}
		case finishedState: {
			addResultView(contentLayout, statusText);
			break;
		}
		}
	}

	/**
	 * Builds the same order rows and tile row as the order state of showState, but into the given
	 * panel and without clearing it first.
	 */
	private void addOrderInfo(LinearLayout panel) {
		Context context = this.context;
		LinearLayout orderPanel = new LinearLayout(context);
		{
			orderPanel.setOrientation(LinearLayout.HORIZONTAL);
			orderPanel.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		LinearLayout.LayoutParams orderLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		{
			orderLayoutParams.setMargins(0, toPixels(25), 0, 0);
		}
		panel.addView(orderPanel, orderLayoutParams);

		TextView orderTitle = new TextView(context);
		{
			orderTitle.setTextColor(Color.BLACK);
			orderTitle.setGravity(Gravity.CENTER);
			orderTitle.setText(getText("payment_dialog_order"));
			Drawable drawable = getDrawable("tv_background.png");
			setBackgroundCompat(orderTitle, drawable);
		}
		orderPanel.addView(orderTitle, new LinearLayout.LayoutParams(toPixels(75),
				toPixels(31)));

		TextView valueTextView = new TextView(context);
		{
			valueTextView.setTextColor(Color.BLACK);
			valueTextView.setPadding(toPixels(5), 0, 0, 0);
			valueTextView.setGravity(Gravity.CENTER_VERTICAL);
			valueTextView.setText(orderParams.get("price") + getText("pay_yuan"));
			Drawable drawable = getDrawable("tv_background2.png");
			setBackgroundCompat(valueTextView, drawable);
		}
		LinearLayout.LayoutParams valueLayoutParams = new LinearLayout.LayoutParams(
				toPixels(180),
				toPixels(31));
		valueLayoutParams.leftMargin = toPixels(7);
		orderPanel.addView(valueTextView, valueLayoutParams);

		LinearLayout gamePanel = new LinearLayout(context);
		{
			gamePanel.setOrientation(LinearLayout.HORIZONTAL);
			gamePanel.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		LinearLayout.LayoutParams panelLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		{
			panelLayoutParams.setMargins(0, toPixels(13), 0, 0);
		}
		panel.addView(gamePanel, panelLayoutParams);

		TextView gameTitle = new TextView(context);
		{
			gameTitle.setTextColor(Color.BLACK);
			gameTitle.setGravity(Gravity.CENTER);
			gameTitle.setText(getText("payment_dialog_game_name"));
			{
				Drawable drawable = getDrawable("tv_background.png");
				setBackgroundCompat(gameTitle, drawable);
			}
		}
		gamePanel.addView(gameTitle, new LinearLayout.LayoutParams(toPixels(75),
				toPixels(31)));

		UserInfo userInfo = SdkSession.getInstance().getUserInfo();

		TextView gameValueView = new TextView(context);
		{
			gameValueView.setTextColor(Color.BLACK);
			gameValueView.setPadding(toPixels(5), 0, 0, 0);
			gameValueView.setGravity(Gravity.CENTER_VERTICAL);
			gameValueView.setText(userInfo.clientName);
			{
				Drawable drawable = resourceLoader.getDrawable("tv_background2.png");
				setBackgroundCompat(gameValueView, drawable);
			}
		}
		LinearLayout.LayoutParams gameValueLayoutParams = new LinearLayout.LayoutParams(
				toPixels(180),
				toPixels(31));
		gameValueLayoutParams.leftMargin = toPixels(7);
		gamePanel.addView(gameValueView, gameValueLayoutParams);

		LinearLayout itemPanel = new LinearLayout(context);
		{
			itemPanel.setOrientation(LinearLayout.HORIZONTAL);
			itemPanel.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		LinearLayout.LayoutParams itemPanelLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		{
			itemPanelLayoutParams.setMargins(0, toPixels(55), 0, 0);
		}
		panel.addView(itemPanel, itemPanelLayoutParams);

		int size = this.items.size();
		for (int i = 0; i < size; i++) {
			PaymentMethod bean = this.items.get(i);
			String methodLabel = bean.methodLabel;
			String methodIcon = bean.iconNormal;

			GoodsItemView itemView = new GoodsItemView(context);
			itemView.setTag(bean);
			itemView.addImage(resourceLoader.getDrawable(methodIcon));
			itemView.addLabel(methodLabel);
			itemView.setOnClickListener(this);

			LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			{
				if (this.items.size() >= 2 && i > 0)
					viewLayoutParams.leftMargin = toPixels(23);
			}
			itemPanel.addView(itemView, viewLayoutParams);
		}
	}

	/**
	 * Adds a card with the title bar's background holding the price and game name, then below it
	 * the status text and a back-to-game button.
	 */
	private void addResultView(LinearLayout panel, String text) {
		Context context = this.context;
		LinearLayout layout = new LinearLayout(context);
		{
			layout.setOrientation(LinearLayout.VERTICAL);
			Drawable drawable = resourceLoader.getDrawable("pay_title_background.9.png");
			setBackgroundCompat(layout, drawable);
		}
		LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		{
			lp0.setMargins(toPixels(25), toPixels(15), toPixels(25), 0);
		}
		panel.addView(layout, lp0);

		TextView priceLabel = new TextView(context);
		{
			priceLabel.setTextColor(Color.BLACK);
			// The resource string is used as a format pattern with the price as its argument, so
			// it must hold a placeholder for the price to appear.
			priceLabel.setText(String.format(getText("payment_dialog_order_price"), orderParams.get("price")));
		}
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		{
			lp1.setMargins(toPixels(25), toPixels(24), 0, 0);
		}
		layout.addView(priceLabel, lp1);

		UserInfo userInfo = SdkSession.getInstance().getUserInfo();

		TextView gameLabel = new TextView(context);
		{
			gameLabel.setTextColor(Color.BLACK);
			// Joins the game-name caption and the client name with a separator character on one
			// line, instead of the two boxed columns of the order view.
			gameLabel.setText(getText("payment_dialog_game_name") + "\uff1a" + userInfo.clientName);
		}
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		{
			lp2.setMargins(toPixels(25), toPixels(14), 0, toPixels(27));
		}
		layout.addView(gameLabel, lp2);

		TextView statusTextView = new TextView(context);
		{
			statusTextView.setText(text);
			statusTextView.setTextColor(Color.BLACK);
		}
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		{
			lp3.topMargin = toPixels(25);
			lp3.gravity = Gravity.CENTER_HORIZONTAL;
		}
		// The status text and the button go into the panel rather than the card, so they sit below
		// the card, centred across the width.
		panel.addView(statusTextView, lp3);

		MessageView backToGame = new MessageView(context);
		{
			// Its id routes clicks to the dismiss branch of onClick; it is given two drawables
			// named for its normal and pressed looks.
			backToGame.setId(BACK_TO_GAME_BUTTON_ID);
			backToGame.setOnClickListener(this);
			backToGame.setStateDrawables(resourceLoader.getDrawable("pay_finished_back_nomal.png"),
					resourceLoader.getDrawable("pay_finished_back_press.png"));
			backToGame.setMessage(resourceLoader.getString("back_to_game"));
			backToGame.setMessageColor(Color.WHITE);
		}
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
				toPixels(243),
				toPixels(45));
		{
			lp4.gravity = Gravity.CENTER_HORIZONTAL;
			lp4.topMargin = toPixels(30);
		}
		panel.addView(backToGame, lp4);
	}

	/**
	 * Below API 16 only setBackgroundDrawable exists, so the version check uses it there and
	 * setBackground elsewhere; the lint suppression covers the newer call.
	 */
	@SuppressLint("NewApi")
	private static void setBackgroundCompat(View target, Drawable drawable) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			target.setBackgroundDrawable(drawable);
		else
			target.setBackground(drawable);
	}

	private int toPixels(float value) {
		return DisplayUtil.dpToPx(this.context, value);
	}

	private String getText(String key) {
		return resourceLoader.getString(key);
	}

	private Drawable getDrawable(String key) {
		return resourceLoader.getDrawable(key);
	}

	@Override
	public void show() {
		// Any exception from showing the window is printed and swallowed, so callers carry on as
		// if show returned normally even though the dialog may not be visible.
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// A tag check comes first: a PaymentMethod tag goes to the listener, and other views are
		// matched by id. With no listener, a tile falls through to the id switch, where its
		// default id matches no case, so the tap is ignored.
		Object data = v.getTag();
		if (data != null && data instanceof PaymentMethod && listener != null) {
			listener.onItemClick((PaymentMethod) data);
		} else {
			switch (v.getId()) {
			case BACK_BUTTON_ID: {
				confirmClose();
				break;
			}
			case BACK_TO_GAME_BUTTON_ID: {
				dismiss();
				break;
			}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before payment the back key is consumed and turned into a confirmation; after payment it
		// falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && !paid) {
			confirmClose();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Closes directly once paid, otherwise asks the user to confirm first.
	private void confirmClose() {
		if (paid)
			dismiss();
		else {
			// Only that dialog's confirm action dismisses this one, through the owner reference it
			// is given.
			new PaymentBackDialog(this, this.context, this.resourceLoader).show();
		}
	}

	/**
	 * Tiles consult the listener at click time, so registering it after construction still takes
	 * effect.
	 */
	public final void setItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	// Result code 1 means the payment succeeded, 0 that it finished; anything else shows the order again.
	public final void showPaymentResult(Result result) {
		// Only success sets paid, so after a finished result the back key and the back control
		// still ask for confirmation. Any other code rebuilds the order view so the user can pick
		// a method again.
		switch (result.code) {
		case PayResultCode.CODE_PAY_SUCCESS: {
			paid = true;
			// The status text must be assigned before showState, because the result view reads it
			// while building.
			statusText = getText("payment_status_info_succeeded");
			showState(succeededState);
			break;
		}
		case PayResultCode.CODE_PAY_FINISHED: {
			statusText = getText("payment_status_info_finished");
			showState(finishedState);
			break;
		}
		default: {
			showState(orderState);
			break;
		}
		}

	}
}
