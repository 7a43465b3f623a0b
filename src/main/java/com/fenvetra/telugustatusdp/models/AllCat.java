package com.fenvetra.telugustatusdp.models;

import com.google.gson.u.a;
import com.google.gson.u.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper holding the "allcat" and "alldnycat" lists; each starts empty if its key is
 * missing.
 */
public class AllCat
{
  @a
  @c("allcat")
  private List<Category> category = new ArrayList<>();
  @a
  @c("alldnycat")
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
  
  /**
   * The JSON key is "alldnycat" but the accessors say DnyCategory.
   */
  public void setDnyCategory(List<DynCat> list)
  {
    dnycategory = list;
  }
}
