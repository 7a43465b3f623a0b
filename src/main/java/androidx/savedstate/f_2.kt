@file:JvmName("f_2")

package androidx.savedstate

import android.view.View

public fun View.a(viewOwner: SavedStateRegistryOwner?) {
  // Stores the owner under key R.id.view_tree_saved_state_registry_owner; null clears it.
  this@a.setTag(R.id.view_tree_saved_state_registry_owner, viewOwner)
}
