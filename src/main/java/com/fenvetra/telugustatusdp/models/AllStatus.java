/*
 * Gson container pairing StatusRead items under "allstatus" with HtmlConfig entries under
 * "htmlconfig"; both lists start empty, so absent keys give empty lists.
 */
package com.fenvetra.telugustatusdp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenvetra.telugustatusdp.pojo.HtmlConfig;
import com.fenvetra.telugustatusdp.pojo.StatusRead;

import java.util.ArrayList;
import java.util.List;

public class AllStatus
{
  @Expose
  @SerializedName("allstatus")
  private List<StatusRead> results = new ArrayList<>();
  
  /**
   * Package-private, unlike results, so code in the same package can reach it without the getter;
   * Gson maps it either way.
   */
  @Expose
  @SerializedName("htmlconfig")
  List<HtmlConfig> htmlConfigList = new ArrayList<>();
  
  public List<HtmlConfig> getHtmlConfigList()
  {
    return htmlConfigList;
  }
  
  public List<StatusRead> getResults()
  {
    return results;
  }
  
  public void setHtmlConfigList(List<HtmlConfig> htmlConfigList)
  {
    this.htmlConfigList = htmlConfigList;
  }
  
  public void setResults(List<StatusRead> results)
  {
    this.results = results;
  }
}
