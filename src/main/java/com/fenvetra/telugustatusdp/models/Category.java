/*
 * Gson model for one category, with an int id and string name, image, shareurl and sort, each read
 * from the JSON key of the same name.
 */
package com.fenvetra.telugustatusdp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category
{
  @Expose
  @SerializedName("id")
  int id;
  @Expose
  @SerializedName("image")
  String image;
  @Expose
  @SerializedName("name")
  String name;
  @Expose
  @SerializedName("shareurl")
  String shareurl;
  @Expose
  @SerializedName("sort")
  String sort;
  
  /**
   * Gson uses this constructor when building instances from JSON; fields stay null or 0 until
   * their keys are applied.
   */
  public Category() {}
  
  /**
   * Builds a category in code; sort is not a parameter, so it stays null.
   */
  public Category(int id, String name, String image, String shareurl)
  {
    this.id = id;
    this.name = name;
    this.image = image;
    this.shareurl = shareurl;
  }
  
  public int getId()
  {
    return id;
  }
  
  public String getImage()
  {
    return image;
  }
  
  public String getName()
  {
    return name;
  }
  
  public String getShareurl()
  {
    return shareurl;
  }
  
  public String getSort()
  {
    return sort;
  }
  
  public void setId(int id)
  {
    this.id = id;
  }
  
  public void setImage(String image)
  {
    this.image = image;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setShareurl(String shareurl)
  {
    this.shareurl = shareurl;
  }
  
  public void setSort(String sort)
  {
    this.sort = sort;
  }
}
