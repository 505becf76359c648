/*
 * Covers how MethodsSyncer picks pay methods: which are enabled from PaymentManager's items, the
 * server pay list and stored priorities, and how filterMethods narrows them for one catalog item
 * by SIM operator, login state, paid-amount limits, network and installed plugins. Before each
 * test the enabled set is rebuilt and a GoodsSyncer loads the catalog from the local database.
 * Tests change one condition and call filtered again. It also checks that GoodsSyncer marks goods
 * paid on this device as finished.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.alnoren.sdk.plugin.wanw.SdkTestBase;
import com.alnoren.sdk.plugin.wanw.bean.PaymentMethod;
import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.lib.util.PreferenceStore;
import com.alravio.sdk.plugin.LoginState;
import com.alravio.sdk.plugin.PluginManager;
import com.alravio.sdk.testing.Platform;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MethodsSyncerTest extends SdkTestBase {
    private GoodsSyncer goods;

    @Before
    public void loadMethods() {
        // Called on the class, so it is rebuilt per test and no change from an earlier test
        // carries over.
        MethodsSyncer.refreshEnabledMethods();
        goods = new GoodsSyncer();
        // Loads goods from the local database so findByIdentifier can resolve item identifiers.
        goods.syncFromDatabase();
    }

    private static List<Integer> ids(List<PaymentMethod> methods) {
        List<Integer> ids = new ArrayList<>();
        methods.forEach(m -> ids.add(m.methodId));
        return ids;
    }

    private List<Integer> filtered(String identifier) {
        // Resolves the item, filters the methods for it, and returns their ids in order.
        return ids(new MethodsSyncer().filterMethods(goods.findByIdentifier(identifier)));
    }

    private void paid(int method, String date, double amount) {
        // Inserts a paid record directly; the format of the date decides which period the amount
        // counts toward.
        PaymentDatabaseHelper.getInstance().getDatabase().execSQL(
                "INSERT INTO p_paid_records(_date, _method, _amount_paid) VALUES (?, ?, ?)",
                new Object[] {date, method, amount});
    }

    private void simOperator(String operator) {
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator(operator);
    }

    @Test
    public void enabledMethodsTakeTheServersPayListOrElseTheFallback() throws Exception {
        // Disabling the item at index 1 leaves methods 1 and 3 in the fallback list.
        PaymentManager.getInstance().getItems().get(1).enabled = false;
        MethodsSyncer.refreshEnabledMethods();
        assertEquals(List.of(1, 3), ids(new MethodsSyncer().getMethods()));

        // After the server lists method 1 with priority 5 and the config syncs, the order becomes
        // 3 then 1 and item 0 takes priority 5.
        server.putPayMethod(1, "sms", 5);
        MethodsSyncer.syncMethods();
        Platform.runUntil(() -> PreferenceStore.get(MethodsSyncer.configKey) != null);
        assertEquals(List.of(3, 1), ids(new MethodsSyncer().getMethods()));
        assertEquals(5, PaymentManager.getInstance().getItems().get(0).priority);

        // A stored config naming only method 1 leaves just method 1.
        MethodsSyncer.writeConfig("[{\"id\":1,\"priority\":1}]");
        MethodsSyncer.loadPriorities();
        assertEquals(List.of(1), ids(new MethodsSyncer().getMethods()));
        // A config naming only the unknown id 9 matches nothing, so the fallback method 3 is used.
        MethodsSyncer.writeConfig("[{\"id\":9,\"priority\":1}]");
        MethodsSyncer.loadPriorities();
        assertEquals(List.of(3), ids(new MethodsSyncer().getMethods()));
    }

    @Test
    public void simExtrasLimitsAndLoginFilterPerItem() {
        // With no SIM operator and no login only method 3 remains.
        assertEquals(List.of(3), filtered("gems_60"));
        simOperator("46000");
        LoginState.onLoggedIn();
        // With a SIM operator and a login all three pass for gems_60, while gems_300 loses method
        // 1.
        assertEquals(List.of(1, 2, 3), filtered("gems_60"));
        assertEquals(List.of(2, 3), filtered("gems_300"));

        Date now = new Date();
        // A payment of 25 on method 1 dated now, to the minute, removes method 1.
        paid(1, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now), 25);
        assertEquals(List.of(2, 3), filtered("gems_60"));
        PaymentDatabaseHelper.getInstance().getDatabase().execSQL("DELETE FROM p_paid_records");
        // A "-00" day within the current month records 295 against the month, which also removes
        // method 1.
        paid(1, new SimpleDateFormat("yyyy-MM").format(now) + "-00", 295);
        assertEquals(List.of(2, 3), filtered("gems_60"));
        PaymentDatabaseHelper.getInstance().getDatabase().execSQL("DELETE FROM p_paid_records");
        // A record from long ago counts toward no current limit, so method 1 returns.
        paid(1, "1999-01-01", 1000);
        assertEquals(List.of(1, 2, 3), filtered("gems_60"));
    }

    @Test
    public void networkAndInitializedPluginFiltersThenTheFallbackUnfiltered() throws Exception {
        simOperator("46001");
        LoginState.onLoggedIn();
        Field plugins = PluginManager.class.getDeclaredField("plugins");
        plugins.setAccessible(true);
        ((Map<?, ?>) plugins.get(PluginManager.getInstance((Context) null))).remove("billing_wallet");
        assertEquals(List.of(1, 2), filtered("gems_60"));

        // With no active network method 2 drops out; gems_300 then has nothing left and gets the
        // fallback method 3 unfiltered.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(List.of(1), filtered("gems_60"));
        assertEquals(List.of(3), filtered("gems_300"));
    }

    @Test
    public void carrierVersionChecksOnlyTheTopMethodsLimit() {
        // In the carrier version gems_300 keeps all three methods.
        SdkSession.getInstance().setProperty("is_carrier_version", true);
        assertEquals(List.of(1, 2, 3), filtered("gems_300"));
        paid(1, new SimpleDateFormat("yyyy-MM-dd").format(new Date()), 28);
        // A payment of 28 today on method 1, the top method, empties the list for gems_60 instead
        // of passing on to the next method.
        assertEquals(List.of(), filtered("gems_60"));
    }

    @Test
    public void goodsPaidOnThisDeviceAreMarkedFinished() throws Exception {
        Method markPaid = GoodsSyncer.class.getDeclaredMethod("markPaid", String.class);
        markPaid.setAccessible(true);
        // After markPaid on both, vip_pass reads back as finished while gems_60 does not.
        markPaid.invoke(goods, "vip_pass");
        markPaid.invoke(goods, "gems_60");
        SQLiteDatabase db = PaymentDatabaseHelper.getInstance().getDatabase();
        GoodsSyncer next = new GoodsSyncer();
        next.syncFromDatabase();
        assertTrue(next.findByIdentifier("vip_pass").finished);
        assertFalse(next.findByIdentifier("gems_60").finished);

        // Rewriting the stored device id makes the records belong to another device, so finished
        // is not set there.
        db.execSQL("UPDATE p_items_pd SET _deid = 'another device'");
        GoodsSyncer other = new GoodsSyncer();
        other.syncFromDatabase();
        assertFalse(other.findByIdentifier("vip_pass").finished);
    }
}
