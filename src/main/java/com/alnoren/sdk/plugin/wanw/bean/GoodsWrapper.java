/*
 * A JSON bean that wraps a list of purchase records under the field result.
 */
package com.alnoren.sdk.plugin.wanw.bean;

import com.alravio.sdk.lib.internal.JsonBean;
import com.alravio.sdk.plugin.bean.PurchaseRecord;

import java.util.ArrayList;

public class GoodsWrapper implements JsonBean {
	public ArrayList<PurchaseRecord> result;
}
