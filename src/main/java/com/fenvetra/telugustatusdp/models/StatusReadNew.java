/*
 * Gson model for one status post, mirroring JSON keys such as "status", "image" and "video", the
 * like and share counters, and per-item flags like fav, report and saved. Besides Gson's no-arg
 * construction, several constructors fill different subsets of fields for building items in code.
 * Any field a constructor leaves out keeps its Java default, and time keeps its fixed initial
 * value. Fields are public, so callers may bypass the accessors.
 */
package com.fenvetra.telugustatusdp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusReadNew
{
  @Expose
  @SerializedName("cat")
  public int cat;
  @Expose
  @SerializedName("fav")
  public int fav;
  @Expose
  @SerializedName("id")
  public int id;
  @Expose
  @SerializedName("image")
  public String image;
  @Expose
  @SerializedName("likecount")
  public int likecount;
  @Expose
  @SerializedName("name")
  public String name;
  @Expose
  @SerializedName("report")
  public int report;
  @Expose
  @SerializedName("saved")
  public int saved;
  int saveid;
  @Expose
  @SerializedName("sharecount")
  public int sharecount;
  @Expose
  @SerializedName("status")
  public String status;
  /**
   * This initial value stays whenever the JSON omits "time", or when a constructor without a time
   * parameter is used, such as the no-arg or type-only one.
   */
  @Expose
  @SerializedName("time")
  public long time = 1517037773000L;
  @Expose
  @SerializedName("type")
  public int type;
  @Expose
  @SerializedName("uid")
  public String uid;
  @Expose
  @SerializedName("ustatus")
  public String ustatus;
  @Expose
  @SerializedName("video")
  public String video;
  @Expose
  @SerializedName("vimage")
  public String vimage;
  
  /**
   * Gson calls this constructor, so field initializers, including time's, run before the JSON
   * values are applied.
   */
  public StatusReadNew() {}
  
  public int getCat()
  {
    return cat;
  }
  
  public int getFav()
  {
    return fav;
  }
  
  public int getId()
  {
    return id;
  }
  
  public String getImage()
  {
    return image;
  }
  
  public int getLikecount()
  {
    return likecount;
  }
  
  public String getName()
  {
    return name;
  }
  
  public int getReport()
  {
    return report;
  }
  
  public int getSaved()
  {
    return saved;
  }
  
  public int getSaveid()
  {
    return saveid;
  }
  
  public int getSharecount()
  {
    return sharecount;
  }
  
  public String getStatus()
  {
    return status;
  }
  
  public long getTime()
  {
    return time;
  }
  
  public int getType()
  {
    return type;
  }
  
  public String getUid()
  {
    return uid;
  }
  
  public String getUstatus()
  {
    return ustatus;
  }
  
  public String getVideo()
  {
    return video;
  }
  
  public String getVimage()
  {
    return vimage;
  }
  
  public void setCat(int cat)
  {
    this.cat = cat;
  }
  
  public void setFav(int fav)
  {
    this.fav = fav;
  }
  
  public void setId(int id)
  {
    this.id = id;
  }
  
  public void setImage(String image)
  {
    this.image = image;
  }
  
  public void setLikecount(int likecount)
  {
    this.likecount = likecount;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setReport(int report)
  {
    this.report = report;
  }
  
  public void setSaved(int saved)
  {
    this.saved = saved;
  }
  
  public void setSaveid(int saveid)
  {
    this.saveid = saveid;
  }
  
  public void setSharecount(int sharecount)
  {
    this.sharecount = sharecount;
  }
  
  public void setStatus(String status)
  {
    this.status = status;
  }
  
  public void setTime(long time)
  {
    this.time = time;
  }
  
  public void setType(int type)
  {
    this.type = type;
  }
  
  public void setUid(String uid)
  {
    this.uid = uid;
  }
  
  public void setUstatus(String ustatus)
  {
    this.ustatus = ustatus;
  }
  
  public void setVideo(String video)
  {
    this.video = video;
  }
  
  public void setVimage(String vimage)
  {
    this.vimage = vimage;
  }
  
  /**
   * Sets only type; string fields stay null, counters stay 0 and time keeps its initial value.
   */
  public StatusReadNew(int type)
  {
    this.type = type;
  }
  
  /**
   * Leaves video and vimage null, and fav, report, saved and saveid at 0.
   */
  public StatusReadNew(int id, int cat, int type, String status, int sharecount, int likecount, long time, String uid, String name, String ustatus, String image)
  {
    this.id = id;
    this.cat = cat;
    this.type = type;
    this.status = status;
    this.sharecount = sharecount;
    this.likecount = likecount;
    this.time = time;
    this.uid = uid;
    this.name = name;
    this.ustatus = ustatus;
    this.image = image;
  }
  
  /**
   * Takes vimage before video in its parameter list, and assigns each to its own field.
   */
  public StatusReadNew(int id, int cat, int type, String status, int sharecount, int likecount, long time, String uid, String name, String ustatus, String image, String vimage, String video)
  {
    this.id = id;
    this.cat = cat;
    this.type = type;
    this.status = status;
    this.sharecount = sharecount;
    this.likecount = likecount;
    this.time = time;
    this.uid = uid;
    this.name = name;
    this.ustatus = ustatus;
    this.image = image;
    this.video = video;
    this.vimage = vimage;
  }
  
  /**
   * Starts with saveid and then id; sharecount and likecount are not taken and stay 0.
   */
  public StatusReadNew(int saveid, int id, int cat, int type, String status, long time, String uid, String name, String ustatus, String image, String vimage, String video)
  {
    this.saveid = saveid;
    this.id = id;
    this.cat = cat;
    this.type = type;
    this.status = status;
    this.time = time;
    this.uid = uid;
    this.name = name;
    this.ustatus = ustatus;
    this.image = image;
    this.video = video;
    this.vimage = vimage;
  }
  
  /**
   * Takes status first, then id, cat and type, the three flags fav, report and saved, and time;
   * uid, name and the media fields stay null.
   */
  public StatusReadNew(String status, int id, int cat, int type, int fav, int report, int saved, long time)
  {
    this.status = status;
    this.id = id;
    this.cat = cat;
    this.type = type;
    this.fav = fav;
    this.report = report;
    this.saved = saved;
    this.time = time;
  }
  
  /**
   * Leaves id and type at 0.
   */
  public StatusReadNew(String status, int cat, long time)
  {
    this.status = status;
    this.cat = cat;
    this.time = time;
  }
  
  /**
   * Like the previous constructor, but also sets type; id stays 0.
   */
  public StatusReadNew(String status, int cat, int type, long time)
  {
    this.status = status;
    this.cat = cat;
    this.type = type;
    this.time = time;
  }
  
  /**
   * Adds id to the status, cat, type and time set; argument order matters, so ("x", 5, 2, 1, t)
   * sets id 5, cat 2 and type 1.
   */
  public StatusReadNew(String status, int id, int cat, int type, long time)
  {
    this.status = status;
    this.id = id;
    this.cat = cat;
    this.type = type;
    this.time = time;
  }
}
