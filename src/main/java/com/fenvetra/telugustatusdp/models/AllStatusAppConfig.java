/*
 * Gson container for a config response: the "status" string lands in allup, and the "allconfig"
 * array becomes AppConfigNew entries.
 */
package com.fenvetra.telugustatusdp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenvetra.telugustatusdp.pojo.AppConfigNew;

import java.util.ArrayList;
import java.util.List;

public class AllStatusAppConfig
{
  /**
   * Has no initial value, so it stays null if the response lacks a "status" key, whereas
   * appConfigs starts as an empty list.
   */
  @Expose
  @SerializedName("status")
  private String allup;
  @Expose
  @SerializedName("allconfig")
  private List<AppConfigNew> appConfigs = new ArrayList<>();
  
  public String getAllup()
  {
    return allup;
  }
  
  public List<AppConfigNew> getAppConfigs()
  {
    return appConfigs;
  }
  
  public void setAllup(String allup)
  {
    this.allup = allup;
  }
  
  public void setAppConfigs(List<AppConfigNew> appConfigs)
  {
    this.appConfigs = appConfigs;
  }
}
