package com.fenvetra.telugustatusdp.models;

import com.google.gson.u.a;
import com.google.gson.u.c;
import com.fenvetra.telugustatusdp.pojo.HtmlConfig;
import com.fenvetra.telugustatusdp.pojo.StatusRead;

import java.util.ArrayList;
import java.util.List;

/**
 * Like AllStatus plus "maxid", which is 0 when the key is absent.
 */
public class AllStatusRecent
{
  @a
  @c("allstatus")
  private List<StatusRead> results = new ArrayList<>();
  
  @a
  @c("htmlconfig")
  List<HtmlConfig> htmlConfigList = new ArrayList<>();
  
  @a
  @c("maxid")
  private int maxid;
  
  public List<HtmlConfig> getHtmlConfigList()
  {
    return htmlConfigList;
  }
  
  public int getMaxid()
  {
    return maxid;
  }
  
  public List<StatusRead> getResults()
  {
    return results;
  }
  
  public void setHtmlConfigList(List<HtmlConfig> htmlConfigList)
  {
    this.htmlConfigList = htmlConfigList;
  }
  
  public void setMaxid(int maxid)
  {
    this.maxid = maxid;
  }
  
  public void setResults(List<StatusRead> results)
  {
    this.results = results;
  }
}
