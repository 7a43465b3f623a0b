/*
 * Gson container like AllStatus, with StatusRead items under "allstatus" and HtmlConfig entries
 * under "htmlconfig", plus an integer "maxid" from the response.
 */
package com.fenvetra.telugustatusdp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenvetra.telugustatusdp.pojo.HtmlConfig;
import com.fenvetra.telugustatusdp.pojo.StatusRead;

import java.util.ArrayList;
import java.util.List;

public class AllStatusRecent
{
  @Expose
  @SerializedName("allstatus")
  private List<StatusRead> results = new ArrayList<>();
  
  @Expose
  @SerializedName("htmlconfig")
  List<HtmlConfig> htmlConfigList = new ArrayList<>();
  
  /**
   * Read as an int from the JSON, and left at 0 when the key is missing; both lists instead
   * default to empty.
   */
  @Expose
  @SerializedName("maxid")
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
