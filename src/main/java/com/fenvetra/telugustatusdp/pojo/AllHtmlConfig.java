/*
 * Gson wrapper that reads the JSON array under "allhtmlconfig" into a list, empty until filled.
 */
package com.fenvetra.telugustatusdp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllHtmlConfig {

    @SerializedName("allhtmlconfig")
    @Expose
    List<HtmlConfig> htmlConfigList = new ArrayList<>();

}
