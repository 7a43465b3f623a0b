/*
 * Builds a static insertion-ordered map once, at class load, holding a single entry: the image
 * drawable id mapped to the video drawable id.
 */
package com.fenvetra.telugustatusdp.mediapicker.utils;

import com.fenvetra.telugustatusdp.R;

import java.util.LinkedHashMap;

public class ContractsUtil
{
  public static LinkedHashMap<Integer, Integer> tabIcons;
  
  static
  {
    LinkedHashMap<Integer, Integer> icons = new LinkedHashMap<>();
    tabIcons = icons;
    icons.put(R.drawable.ic_image, R.drawable.ic_video);
  }
}
