/*
 * Gson container with only the "allstatus" array mapped to StatusReadNew objects, the same key
 * AllMainStatus uses but without paging totals. An absent key leaves the empty initial list.
 */
package com.fenvetra.telugustatusdp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrendCatStatus
{
  @Expose
  @SerializedName("allstatus")
  private List<StatusReadNew> results = new ArrayList<>();
  
  public List<StatusReadNew> getResults()
  {
    return results;
  }
  
  public void setResults(List<StatusReadNew> results)
  {
    this.results = results;
  }
}
