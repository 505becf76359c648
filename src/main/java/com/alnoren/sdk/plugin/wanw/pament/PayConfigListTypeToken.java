/*
 * Gson type token for a list of MethodsSyncer.PayConfig, carrying no other state.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class PayConfigListTypeToken extends TypeToken<List<MethodsSyncer.PayConfig>> {
}
