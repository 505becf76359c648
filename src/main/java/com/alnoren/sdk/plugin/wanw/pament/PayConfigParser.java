/*
 * Reads the alnoren/payConfig.xml asset into PaymentMethod objects when constructed. The inner SAX
 * handler parses the whole document from its own constructor. It turns each method element's
 * attributes into a PaymentMethod, kept both in document order and by methodId. Parse failures
 * surface as a RuntimeException naming the asset.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alnoren.sdk.plugin.wanw.bean.PaymentMethod;
import com.alravio.sdk.lib.internal.AssetReader;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class PayConfigParser {

	/**
	 * A non-static inner class, so it can read the outer context field during construction.
	 */
	final private class ConfigHandler extends DefaultHandler {

		/**
		 * Keyed by methodId. A later element with the same id replaces the earlier one here, but
		 * both stay in methodList.
		 */
		private SparseArray<PaymentMethod> methodsById;

		private ArrayList<PaymentMethod> methodList;

		/**
		 * Parses immediately, so building the handler is the whole parse, and the outer context
		 * must already be set.
		 */
		ConfigHandler(String assetPath) {
			methodsById = new SparseArray<PaymentMethod>();
			methodList = new ArrayList<PaymentMethod>();

			InputSource inputSource = null;
			Exception exception = null;
			try {
				inputSource = new InputSource();
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser saxParser = factory.newSAXParser();
				// Reads the outer context field, which is why PayConfigParser assigns context
				// before creating the handler.
				String content = readAssetText(context, assetPath);
				inputSource.setCharacterStream(new StringReader(content));
				saxParser.parse(inputSource, this);
			}
			catch (Exception e) {
				// Any failure, from reading the asset to a bad attribute value, is kept and
				// rethrown below as one RuntimeException. The original exception is only printed,
				// not attached as a cause.
				exception = e;
				e.printStackTrace();
			}
			if (exception != null) {
				throw new RuntimeException(assetPath + " can not be parsed");
			}

		}

		private String readAssetText(Context context, String assetPath) {
			return AssetReader.getInstance(context).readText(assetPath);
		}

		@Override
		public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			final String methodTag = "method";
			// Matches on the qualified name: only elements named method are read, and all others,
			// including the root, are ignored.
			if (qName.equals(methodTag)) {
				PaymentMethod method = new PaymentMethod();
				method.pluginName = attributes.getValue("pluginName");
				method.description = attributes.getValue("description");
				// Required: a missing or non-numeric methodId makes Integer.valueOf throw, which
				// fails the whole parse.
				method.methodId = Integer.valueOf(attributes.getValue("methodId"));
				method.methodLabel = attributes.getValue("methodLabel");
				method.payConfigKey = attributes.getValue("payConfigKey");
				String needUserLogin = attributes.getValue("needUserLogin");
				// Boolean attributes count as true only for "true" in any case or for "1"; any
				// other value, or none, leaves the field false.
				if ("true".equalsIgnoreCase(needUserLogin) || "1".equals(needUserLogin)) method.needUserLogin = true;
				String needGenerateOrder = attributes.getValue("needGenerateOrder");
				if ("true".equalsIgnoreCase(needGenerateOrder) || "1".equals(needGenerateOrder)) method.needGenerateOrder = true;
				String needCreateOrderFromServer = attributes.getValue("needCreateOrderFromServer");
				if ("true".equalsIgnoreCase(needCreateOrderFromServer) || "1".equals(needCreateOrderFromServer)) method.needCreateOrderFromServer = true;
				String needCreateOrderAfterPaid = attributes.getValue("needCreateOrderAfterPaid");
				if ("true".equalsIgnoreCase(needCreateOrderAfterPaid) || "1".equals(needCreateOrderAfterPaid)) method.needCreateOrderAfterPaid = true;
				String needRelatedApk = attributes.getValue("needRelatedApk");
				if ("true".equalsIgnoreCase(needRelatedApk) || "1".equals(needRelatedApk)) method.needRelatedApk = true;
				method.relatedApkPackage = attributes.getValue("relatedApkPackage");
				String needSimFilter = attributes.getValue("needSimFilter");
				if ("true".equalsIgnoreCase(needSimFilter) || "1".equals(needSimFilter)) method.needSimFilter = true;
				String needNetworkFilter = attributes.getValue("needNetworkFilter");
				if ("true".equalsIgnoreCase(needNetworkFilter) || "1".equals(needNetworkFilter)) method.needNetworkFilter = true;
				String needInitedFilter = attributes.getValue("needInitedFilter");
				if ("true".equalsIgnoreCase(needInitedFilter) || "1".equals(needInitedFilter)) method.needInitedFilter = true;
				String needSmsFilter = attributes.getValue("needSmsFilter");
				if ("true".equalsIgnoreCase(needSmsFilter) || "1".equals(needSmsFilter)) method.needSmsFilter = true;
				String needLoginFilter = attributes.getValue("needLoginFilter");
				if ("true".equalsIgnoreCase(needLoginFilter) || "1".equals(needLoginFilter)) method.needLoginFilter = true;
				String needSelfFilter = attributes.getValue("needSelfFilter");
				if ("true".equalsIgnoreCase(needSelfFilter) || "1".equals(needSelfFilter)) method.needSelfFilter = true;
				method.supportedSimType = attributes.getValue("supportedSimType");
				
				String addIfNoMethods = attributes.getValue("addIfNoMethods");
				if ("true".equalsIgnoreCase(addIfNoMethods) || "1".equals(addIfNoMethods)) method.addIfNoMethods = true;
				
				String priorityParam = attributes.getValue("priority");
				// Left at 0 when absent or empty; a non-numeric value throws and fails the parse.
				if (!TextUtils.isEmpty(priorityParam)) {
					method.priority = Integer.valueOf(priorityParam);
				}
				String showPaidNotify = attributes.getValue("showPaidNotify");
				if ("true".equalsIgnoreCase(showPaidNotify) || "1".equals(showPaidNotify)) method.showPaidNotify = true;
				
				String limitDay = attributes.getValue("limitDay");
				// Each limit stays null when its attribute is missing or empty, so null marks an
				// unset limit; a non-numeric value fails the parse.
				if (!TextUtils.isEmpty(limitDay)) method.limitDay = Float.valueOf(limitDay);
				String limitMonth = attributes.getValue("limitMonth");
				if (!TextUtils.isEmpty(limitMonth)) method.limitMonth = Float.valueOf(limitMonth);
				String testLimitDay = attributes.getValue("testLimitDay");
				if (!TextUtils.isEmpty(testLimitDay)) method.testLimitDay = Float.valueOf(testLimitDay);
				String testLimitMonth = attributes.getValue("testLimitMonth");
				if (!TextUtils.isEmpty(testLimitMonth)) method.testLimitMonth = Float.valueOf(testLimitMonth);
				method.iconNormal = attributes.getValue("iconNormal");
				method.iconOnClick = attributes.getValue("iconOnClick");
				String isEnabled = attributes.getValue("isEnabled");
				// The inverse of the other flags: enabled unless the value is "false" in any case
				// or "0", so a missing attribute means enabled.
				if ("false".equalsIgnoreCase(isEnabled) || "0".equals(isEnabled)) {
					method.enabled = false;
				}
				else {
					method.enabled = true;
				}
				// Stored in both collections; the list keeps document order.
				methodsById.put(method.methodId, method);
				methodList.add(method);
			}
		}

		public final SparseArray<PaymentMethod> getMethodsById() {
			return this.methodsById;
		}

		public final ArrayList<PaymentMethod> getMethodList() {
			return this.methodList;
		}

	}

	/**
	 * Must be set before the handler is built; the constructor assigns it first.
	 */
	private Context context;

	private ConfigHandler parser;

	private PaymentMethod findMethodById(int id) {
		// SparseArray.get returns null for an unknown id.
		return parser.getMethodsById().get(id);
	}

	public final ArrayList<PaymentMethod> getMethods() {
		// The methods in the order they appear in the file, with duplicate ids included.
		return parser.getMethodList();
	}

	public PayConfigParser(Context context) {
		this.context = context;
		// Order matters: context is assigned above because ConfigHandler's constructor reads it.
		// The asset path is fixed.
		parser = new ConfigHandler("alnoren/payConfig.xml");
	}
}
