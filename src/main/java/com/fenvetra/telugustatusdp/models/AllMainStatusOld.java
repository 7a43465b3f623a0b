package com.fenvetra.telugustatusdp.models;

import com.google.gson.u.a;
import com.google.gson.u.c;
import com.fenvetra.telugustatusdp.pojo.StatusRead;

import java.util.ArrayList;
import java.util.List;

/**
 * Same paged shape as AllMainStatus, but items map to StatusRead; both classes read the same
 * "allstatus" key.
 */
public class AllMainStatusOld
{
  @a
  @c("allstatus")
  private List<StatusRead> results = new ArrayList<>();
  @a
  @c("total_pages")
  private int total_pages;
  @a
  @c("total_posts")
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
