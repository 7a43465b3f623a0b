/*
 * Gson container mapping the "alluser" array to UserDetail objects. The field, though named
 * category, holds those users, and it starts as an empty list.
 */
package com.fenvetra.telugustatusdp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllUsers
{
  @Expose
  @SerializedName("alluser")
  private List<UserDetail> category = new ArrayList<>();
  
  public List<UserDetail> getCategory()
  {
    return category;
  }
  
  public void setCategory(List<UserDetail> category)
  {
    this.category = category;
  }
}
