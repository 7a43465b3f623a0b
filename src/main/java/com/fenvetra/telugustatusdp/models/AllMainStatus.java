/*
 * Gson container for a paged status response: "allstatus" fills results with StatusReadNew
 * objects, while "total_pages" and "total_posts" carry the paging totals. Missing totals stay 0,
 * and a missing array stays the empty initial list.
 */
package com.fenvetra.telugustatusdp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllMainStatus
{
  @Expose
  @SerializedName("allstatus")
  private List<StatusReadNew> results = new ArrayList<>();
  @Expose
  @SerializedName("total_pages")
  private int total_pages;
  @Expose
  @SerializedName("total_posts")
  private int total_posts;
  
  public List<StatusReadNew> getResults()
  {
    return results;
  }
  
  public int getTotal_pages()
  {
    return total_pages;
  }
  
  public int getTotal_posts()
  {
    return total_posts;
  }
  
  public void setResults(List<StatusReadNew> results)
  {
    this.results = results;
  }
  
  public void setTotal_pages(int total_pages)
  {
    this.total_pages = total_pages;
  }
  
  public void setTotal_posts(int total_posts)
  {
    this.total_posts = total_posts;
  }
}
