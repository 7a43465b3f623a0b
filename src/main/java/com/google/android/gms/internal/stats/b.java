/*
 * A factory hands out a Closeable whose close method does nothing.
 */
package com.google.android.gms.internal.stats;

import java.io.Closeable;

public final class b implements Closeable {
   private static final b f = new b(false, null);

   /**
    * Both arguments are ignored, and every call returns the same instance, which is created when
    * the class loads.
    */
   public static b c(boolean enabled, c event) {
	   return b.f;
   }

   @Override
   public final void close() {
   }

   private b(boolean enabled, d_2 config) {
   }
}
