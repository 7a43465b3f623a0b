/*
 * Has the same paged response shape as AllMainStatus ("allstatus", "total_pages", "total_posts"),
 * but maps each status to pojo.StatusRead instead of StatusReadNew. The totals default to 0 and
 * results to an empty list when their keys are absent.
 */
package com.fenvetra.telugustatusdp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenvetra.telugustatusdp.pojo.StatusRead;

import java.util.ArrayList;
import java.util.List;

public class AllMainStatusOld
{
  @Expose
  @SerializedName("allstatus")
  private List<StatusRead> results = new ArrayList<>();
  @Expose
  @SerializedName("total_pages")
  private int total_pages;
  @Expose
  @SerializedName("total_posts")
  private int total_posts;
  
  public List<StatusRead> getResults()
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
  
  public void setResults(List<StatusRead> results)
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
