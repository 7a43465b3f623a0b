/*
 * Singleton u2 whose a() returns bd.c(); the private constructor leaves the static field a as the
 * only instance.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.bd;

public final class l1 implements u2 {
	public static final l1 a = new l1();

	@Override
	public final Object a() {
		x2 flag = y2.b;
		return bd.c();
	}

	private l1() {
	}
}
