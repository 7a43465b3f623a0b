/*
 * Gson container for a response carrying two category arrays: "allcat" becomes Category objects
 * and "alldnycat" becomes DynCat objects. Both lists start empty, so a response missing either key
 * leaves an empty list rather than null.
 */
package com.fenvetra.telugustatusdp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllCat
{
  @Expose
  @SerializedName("allcat")
  private List<Category> category = new ArrayList<>();
  @Expose
  @SerializedName("alldnycat")
  private List<DynCat> dnycategory = new ArrayList<>();
  
  public List<Category> getCategory()
  {
    return category;
  }
  
  public List<DynCat> getDnyCategory()
  {
    return dnycategory;
  }
  
  public void setCategory(List<Category> category)
  {
    this.category = category;
  }
  
  public void setDnyCategory(List<DynCat> list)
  {
    dnycategory = list;
  }
}
