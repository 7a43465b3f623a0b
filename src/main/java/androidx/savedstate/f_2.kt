@file:JvmName("f_2")

package androidx.savedstate

import android.view.View

public fun View.a(viewOwner: e_2?) {
  // Stores the owner under key b.a; null clears it.
  this@a.setTag(b.a, viewOwner)
}
