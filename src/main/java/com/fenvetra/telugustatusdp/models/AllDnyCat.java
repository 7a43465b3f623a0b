package com.fenvetra.telugustatusdp.models;

import com.google.gson.u.a;
import com.google.gson.u.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for the "alldnycat" list, which stays empty if the key is missing.
 */
public class AllDnyCat
{
  @a
  @c("alldnycat")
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
