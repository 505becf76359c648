/*
 * Checks that StatsRequest survives a round trip through JceOutputStream and JceInputStream, and
 * how readFrom handles malformed input. Each test writes fields under explicit tags, takes the
 * bytes with toByteArray and decodes them into a new StatsRequest through read. requiredFields
 * writes only tags 0 to 3, which the error tests extend or leave incomplete. A missing tag 31
 * fails, unknown tags and any tag written after 31 are skipped, and a wrong type at a known tag
 * fails.
 */
package com.dataeye.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dataeye.b.JceInputStream;
import com.dataeye.b.JceOutputStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsRequestTest {

    private static StatsRequest read(JceOutputStream out) {
        StatsRequest request = new StatsRequest();
        request.readFrom(new JceInputStream(out.toByteArray()));
        return request;
    }

    /** The list holds `size` elements, each of the given struct class. */
    private static void assertStructs(Class<?> type, int size, List list) {
        // Classes are compared exactly, so a subclass would fail. The size check comes first so
        // that an empty list cannot pass by having nothing to loop over.
        assertEquals(size, list.size());
        for (Object element : list) {
            assertEquals(type, element.getClass());
        }
    }

    private static JceOutputStream requiredFields() {
        JceOutputStream out = new JceOutputStream();
        // Tags 0 to 3 carry type, appKey, appVersion and sdkVersion in that order. Tag 31, which
        // readFrom also requires, is left out.
        out.write((byte) 1, 0);
        out.write("key", 1);
        out.write("2.1", 2);
        out.write("1.0.0", 3);
        return out;
    }

    @Test
    public void writeThenReadGivesBackEveryField() {
        StatsRequest sent = new StatsRequest();
        sent.type = 3;
        sent.appKey = "key";
        sent.appVersion = "2.1";
        sent.sdkVersion = "1.0.0";
        sent.channel = "渠道";
        sent.platform = 1;
        // The values span sign and width: a negative int, 1000 and 100000 (beyond byte and short
        // range), a 300-character remark, a non-ASCII channel and a long timestamp.
        sent.osVersion = -35;
        sent.screenType = 1000;
        sent.deviceId = "device";
        sent.imei = "861234567890123";
        sent.mac = "02:00:00:00:00:00";
        sent.network = "WIFI";
        sent.protocolVersion = 100000;
        sent.userInfo = new UserItem();
        // The lists are checked by element class, whatever the field names suggest: events holds
        // CrashItem, errors holds SessionItem and crashes holds ErrorItem.
        sent.events = new ArrayList<>(Arrays.asList(new CrashItem(), new CrashItem()));
        sent.pages = new ArrayList<>(Arrays.asList(new PageItem()));
        sent.errors = new ArrayList<>(Arrays.asList(new SessionItem()));
        sent.sessionId = "session";
        sent.crashes = new ArrayList<>(Arrays.asList(new ErrorItem()));
        sent.token = "token";
        sent.actions = new ArrayList<>(Arrays.asList(new EventItem(), new EventItem(), new EventItem()));
        sent.remark = "r".repeat(300);
        sent.timestamp = 1_700_000_000_123L;
        sent.appId = "app";
        sent.deviceInfo = new DeviceInfo();
        sent.deviceInfo.model = "Pixel";
        sent.deviceInfo.imsi = "460001234567890";
        sent.extraItems = new ArrayList<>(Arrays.asList(new AppInfo()));
        Map<String, String> extra = new HashMap<>();
        extra.put("a", "1");
        extra.put("b", "2");
        sent.extraMap = extra;
        JceOutputStream out = new JceOutputStream();
        sent.writeTo(out);

        StatsRequest got = read(out);

        assertEquals(3, got.type);
        assertEquals("key", got.appKey);
        assertEquals("2.1", got.appVersion);
        assertEquals("1.0.0", got.sdkVersion);
        assertEquals("渠道", got.channel);
        assertEquals(1, got.platform);
        assertEquals(-35, got.osVersion);
        assertEquals(1000, got.screenType);
        assertEquals("device", got.deviceId);
        assertEquals("861234567890123", got.imei);
        assertEquals("02:00:00:00:00:00", got.mac);
        assertEquals("WIFI", got.network);
        // sessionType is never set, so it reads back as 0. deviceInfo.mac is also unset and reads
        // back as the empty string.
        assertEquals(0, got.sessionType);
        assertEquals(100000, got.protocolVersion);
        assertEquals(UserItem.class, got.userInfo.getClass());
        assertStructs(CrashItem.class, 2, got.events);
        assertStructs(PageItem.class, 1, got.pages);
        assertStructs(SessionItem.class, 1, got.errors);
        assertEquals("session", got.sessionId);
        assertStructs(ErrorItem.class, 1, got.crashes);
        assertEquals("token", got.token);
        assertStructs(EventItem.class, 3, got.actions);
        assertEquals(sent.remark, got.remark);
        assertEquals(1_700_000_000_123L, got.timestamp);
        assertEquals("app", got.appId);
        assertEquals("Pixel", got.deviceInfo.model);
        assertEquals("460001234567890", got.deviceInfo.imsi);
        assertEquals("", got.deviceInfo.mac);
        assertStructs(AppInfo.class, 1, got.extraItems);
        // HashMap order is not fixed, so the decoded map is compared by equality rather than by
        // element order.
        assertEquals(extra, got.extraMap);
    }

    @Test
    public void missingRequiredTagFails() {
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> read(requiredFields()));
        // The message must name tag 31, the required field that requiredFields leaves out.
        assertTrue(e.getMessage(), e.getMessage().contains("31"));
    }

    @Test
    public void unknownAndOutOfOrderTagsAreSkipped() {
        JceOutputStream out = requiredFields();
        Map<String, Object> unknownMap = new HashMap<>();
        // 3_000_000_000L lies beyond int range and the list mixes float and double, so skipping
        // must cope with wide numbers and with lists nested inside maps.
        unknownMap.put("big", 3_000_000_000L);
        unknownMap.put("list", Arrays.asList(1.5f, 2.5d));
        out.write(unknownMap, 16);
        DeviceInfo unknownStruct = new DeviceInfo();
        unknownStruct.language = "x".repeat(400);
        // The 400-character string inside the nested struct has to be skipped as a whole without
        // being read into any StatsRequest field.
        out.write(unknownStruct, 17);
        // Tag 31 is protocolVersion and reads back as 7. Tag 5 comes after it, out of order, so it
        // is ignored and platform stays 0.
        out.write(7, 31);
        out.write(5, 5);

        StatsRequest got = read(out);

        assertEquals("1.0.0", got.sdkVersion);
        assertEquals(7, got.protocolVersion);
        assertEquals(0, got.platform);
        // Fields whose tags never appear keep their null defaults.
        assertNull(got.deviceInfo);
        assertNull(got.remark);
    }

    @Test
    public void fieldOfAnotherTypeFails() {
        JceOutputStream out = requiredFields();
        // Tag 5 is in order here, so the reader reaches it and rejects a string where a number is
        // expected.
        out.write("five", 5);
        assertThrows(IllegalStateException.class, () -> read(out));
    }
}
