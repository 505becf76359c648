/*
 * Loads the goods list from a bundled JSON asset, then marks as finished each item whose
 * identifier is recorded in the p_items_pd table for the current device. Identifiers are stored
 * ciphered with identifierKey, and the device id is ciphered with deviceIdKey, computed once per
 * process and always compared in its ciphered form. syncFromDatabase is the entry point and does
 * its work once per instance. PaymentDatabaseHelper.getInstance(Context) must already have run,
 * because every table access here uses the no-argument accessor.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;
import android.text.TextUtils;

import com.alnoren.sdk.plugin.wanw.bean.GoodsWrapper;
import com.google.gson.Gson;
import com.alravio.sdk.lib.internal.AssetReader;
import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.lib.util.CommonUtils;
import com.alravio.sdk.lib.util.StringCipher;
import com.alravio.sdk.plugin.bean.Goods;
import com.alravio.sdk.plugin.bean.PurchaseRecord;

import java.util.ArrayList;

/**
 * Keeps the goods list from alnoren/goods.txt and marks as finished the items that p_items_pd
 * records for this device.
 */
final class GoodsSyncer {
	private static final String TAG = "ItemsSyncer";
	private static final String deviceIdKey;
	private static final String identifierKey;

	// cipher keys for the stored device id and item identifiers
	static {
		StringBuilder sb = new StringBuilder();
		sb.append('D');
		sb.append("b");
		sb.append('t');
		sb.append('i');
		sb.append('c');
		sb.append('E');
		sb.append("h");
		sb.append('d');
		deviceIdKey = sb.toString();
		sb.setLength(0);
		sb.append("p");
		sb.append("r");
		sb.append('0');
		sb.append('d');
		sb.append('V');
		sb.append('i');
		sb.append("d");
		sb.append('f');
		identifierKey = sb.toString();
	}

	/**
	 * Holds the ciphered device id, shared by all instances, so ANDROID_ID is read and ciphered at
	 * most once per process.
	 */
	private static String cachedDeviceId;
	/**
	 * Stays null until loadGoods runs; lookups treat null the same as an empty list.
	 */
	private ArrayList<PurchaseRecord> goods;
	/**
	 * Set only after syncFromDatabase finishes, so later calls on the same instance skip the asset
	 * read and the table query.
	 */
	private boolean loaded;
	private boolean ready;

	public GoodsSyncer() {
	}

	/**
	 * Decrypts every _identifier and keeps it only when the row's _deid equals this device's
	 * ciphered id, so rows written for other devices are ignored. Returns an empty list when the
	 * query gives null or no rows. The cipher is created on the first row only.
	 */
	private static ArrayList<String> loadPaidIdentifiers() {
		StringCipher cipher = null;
		ArrayList<String> identifiers = new ArrayList<String>();
		PaymentDatabaseHelper dbHelper = PaymentDatabaseHelper.getInstance();
		Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT _identifier, _deid FROM p_items_pd", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				if (cipher == null) {
					cipher = new StringCipher(identifierKey);
				}
				String identifier = cipher.decrypt(cursor.getString(cursor.getColumnIndex("_identifier")));
				String deviceId = cursor.getString(cursor.getColumnIndex("_deid"));
				// _deid is written already ciphered by markPaid, so it is matched against the
				// ciphered value from getDeviceId, not the raw device id.
				if (deviceId.equals(getDeviceId())) {
					identifiers.add(identifier);
				}
			}
			cursor.close();
		}
		return identifiers;
	}

	/**
	 * Returns the asset text, or null when it is empty and debug mode is off; in that case
	 * handleMissingConfig(-1L) is reported first.
	 */
	private static String readGoodsFile() {
		String result;
		result = AssetReader.getInstance(SdkSession.getInstance().getContext()).readText("alnoren/goods.txt");
		if (TextUtils.isEmpty(result)) {
			if (!SdkSession.getInstance().isDebugMode()) {
				CommonUtils.handleMissingConfig(-1L);
				result = null;
			}
		}
		return result;
	}

	/**
	 * Parses the asset with Gson into GoodsWrapper and adopts wrapper.result as this.goods.
	 * Outside debug mode an empty asset is reported through handleMissingConfig(-1L); in debug
	 * mode it is simply skipped. A parse failure is rethrown as a RuntimeException.
	 */
	private ArrayList<PurchaseRecord> loadGoods() {

		GoodsWrapper wrapper;
		ArrayList<PurchaseRecord> goods;
		String result = AssetReader.getInstance(SdkSession.getInstance().getContext()).readText("alnoren/goods.txt");

		if (TextUtils.isEmpty(result)) {
			if (!SdkSession.getInstance().isDebugMode()) {
				CommonUtils.handleMissingConfig(-1L);
				result = null;
			}
		}

		if (!TextUtils.isEmpty(result)) {
			try {
				Gson gson = new Gson();
				wrapper = gson.fromJson(result, GoodsWrapper.class);
				if (wrapper != null) {
					goods = wrapper.result;
					if (goods != null) {
						this.goods = goods;
						// Every finished flag from the asset is cleared, so only rows in
						// p_items_pd decide which items count as finished.
						for (PurchaseRecord item : goods) {
							if (item.finished) {
								item.finished = false;
							}
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new RuntimeException("parse products.txt happened error.");
			}
		}
		// Falls back to an empty list when nothing parsed, so callers never receive null.
		if (this.goods == null) {
			this.goods = new ArrayList<PurchaseRecord>();
		}
		return this.goods;
	}

	/**
	 * Synchronized with the loaded guard, so concurrent first calls load once. Example: the asset
	 * lists A and B, and the table has A for this device and B for another, so only A ends up
	 * finished.
	 */
	final synchronized void syncFromDatabase() {
		if (!loaded) {
			loadGoods();
			ArrayList<String> paidIds = loadPaidIdentifiers();
			for (String identifier : paidIds) {
				PurchaseRecord purchase = findByIdentifier(identifier);
				if (purchase != null) {
					purchase.finished = true;
				}
			}
			loaded = true;
		}
	}

	private void markReady() {
		if (!ready) {
			ready = true;
		}
	}

	/**
	 * Linear scan that returns the first item whose goods.identifier equals the argument. With
	 * duplicate identifiers the earliest one wins. Returns null for a null or empty list, or when
	 * nothing matches.
	 */
	final PurchaseRecord findByIdentifier(String identifier) {
		PurchaseRecord purchase = null;
		int count;
		ArrayList<PurchaseRecord> goods = this.goods;
		if (goods != null && (count = goods.size()) != 0) {
			for (int i = 0; i < count; i++) {
				purchase = goods.get(i);
				if (purchase.goods.identifier.equals(identifier)) {
					return purchase;
				}
			}
		}
		return null;
	}

	private ArrayList<PurchaseRecord> getGoods() {
		return goods;
	}

	/**
	 * Returns null only for an empty or missing list; otherwise pos must be in range or get
	 * throws.
	 */
	private PurchaseRecord goodsAt(int pos) {
		ArrayList<PurchaseRecord> goods = this.goods;
		PurchaseRecord purchase = null;
		if (goods != null && goods.size() != 0) {
			purchase = goods.get(pos);
		}
		return purchase;
	}

	private boolean isPaid(String identifier) {
		PurchaseRecord item = findByIdentifier(identifier);
		return item != null && item.finished;
	}

	/**
	 * Acts only on TYPE_ACTIVATION items. It sets the flag in memory and inserts a row with the
	 * ciphered identifier and device id, which a later syncFromDatabase reads back.
	 */
	private void markPaid(String identifier) {
		PurchaseRecord item = findByIdentifier(identifier);
		if (item != null && item.goods.type == Goods.TYPE_ACTIVATION) {
			StringCipher cipher = new StringCipher(identifierKey);
			item.finished = true;
			ContentValues values = new ContentValues();
			values.put("_identifier", cipher.encrypt(item.goods.identifier));
			values.put("_deid", getDeviceId());
			PaymentDatabaseHelper dbHelper = PaymentDatabaseHelper.getInstance();
			dbHelper.getDatabase().insert("p_items_pd", null, values);
		}
	}

	private static String getDeviceId() {
		String deviceId = cachedDeviceId;
		if (deviceId != null) {
			return deviceId;
		}
		Context context = SdkSession.getInstance().getContext();
		deviceId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(deviceId)) {
			// Used when ANDROID_ID is empty.
			deviceId = CommonUtils.getDeviceId(context);
		}
		StringCipher cipher = new StringCipher(deviceIdKey);
		deviceId = cipher.encrypt(deviceId);
		cachedDeviceId = deviceId;
		return deviceId;
	}
}
