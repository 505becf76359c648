/*
 * Defers reflective calls until init() is called. Before that, invoke stores the class, target,
 * method name, parameter types and arguments; afterwards it calls at once on the caller's thread.
 * init copies and clears the queue under the lock but makes the calls outside it, so a queued call
 * may itself call invoke without blocking.
 */
package com.alravio.sdk.lib.internal;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls methods by reflection. Calls made before init() are queued and replayed by init() in the
 * order they were made; later ones run at once.
 */
public final class ReflectInvoker {
	private static ReflectInvoker instance = new ReflectInvoker();

	private final List<Object[]> pending = new ArrayList<Object[]>();
	private boolean ready;

	public static ReflectInvoker getInstance() {
		return instance;
	}

	public void invoke(Class clazz, Object target, String method, Class[] types, Object[] args) {
		synchronized (this) {
			if (!ready) {
				pending.add(new Object[]{clazz, target, method, types, args});
				return;
			}
		}
		call(clazz, target, method, types, args);
	}

	public void init() {
		List<Object[]> calls;
		synchronized (this) {
			ready = true;
			calls = new ArrayList<Object[]>(pending);
			pending.clear();
		}
		for (Object[] c : calls) {
			call((Class) c[0], c[1], (String) c[2], (Class[]) c[3], (Object[]) c[4]);
		}
	}

	private static void call(Class clazz, Object target, String method, Class[] types, Object[] args) {
		try {
			// getDeclaredMethod finds only methods declared on clazz itself, not inherited ones.
			// Any failure, including a missing method or one that throws, is printed and dropped.
			Method m = clazz.getDeclaredMethod(method, types);
			m.setAccessible(true);
			m.invoke(target, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
