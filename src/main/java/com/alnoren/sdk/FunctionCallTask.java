package com.alnoren.sdk;

import com.alravio.sdk.lib.log.SdkLog;
import com.alravio.sdk.plugin.AbstractCooperate;

import java.util.Map;

/**
 * Queued by Alnoren.callFunction. It runs on the API thread and passes the name and params, which
 * may be null, to the plugin unchanged.
 */
final class FunctionCallTask implements Runnable {

    final String functionName;
    final Map params;

    FunctionCallTask(String functionName, Map params) {
        this.functionName = functionName;
        this.params = params;
    }

    @Override
    public final void run() {
        SdkLog.d("AlnorenApi", "callFunction:" + functionName);
        AbstractCooperate cooperate = Alnoren.getAbstractCooperateManager();
        cooperate.callFunction(functionName, params);
    }
}
