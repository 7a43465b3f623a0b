/*
 * Gson container holding only the "alldnycat" array as DynCat objects. The list starts empty, so a
 * response without that key yields an empty list, not null.
 */
package com.fenvetra.telugustatusdp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllDnyCat
{
  @Expose
  @SerializedName("alldnycat")
  private List<DynCat> category = new ArrayList<>();
  
  public List<DynCat> getCategory()
  {
    return category;
  }
  
  public void setCategory(List<DynCat> category)
  {
    this.category = category;
  }
}
