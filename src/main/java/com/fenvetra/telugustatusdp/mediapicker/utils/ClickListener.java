/*
 * Callback for taps and long presses on a list item, passing the view and its position.
 */
package com.fenvetra.telugustatusdp.mediapicker.utils;

import android.view.View;

public abstract interface ClickListener
{
  public abstract void onClick(View view, int position);
  
  public abstract void onLongClick(View view, int position);
}
