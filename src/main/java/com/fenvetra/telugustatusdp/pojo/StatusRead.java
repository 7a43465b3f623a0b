/*
 * One status row, mapped from JSON by Gson through the annotated fields and also built directly in
 * code. Trending creates type-only instances as native-ad placeholders among real rows, so code
 * reading a list of these cannot assume status or id is set.
 */
package com.fenvetra.telugustatusdp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusRead {

    @SerializedName("cat")
    @Expose
    public int cat;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("type")
    @Expose
    public int type;


    /**
     * Fixed default kept whenever neither a constructor nor the JSON supplies a time; the
     * type-only and no-argument constructors never change it.
     */
    @SerializedName("time")
    @Expose
    public long time = 1517037773000l;
    /**
     * fav, report and saved carry no serialization annotations; in this class only the
     * eight-argument constructor or their setters change them, and they otherwise stay 0.
     */
    public int fav;
    public int report;
    public int saved;

    /**
     * Only type is set: status stays null and id 0, which is how placeholder rows are built.
     */
    public StatusRead(int type) {
        this.type = type;
    }

    public StatusRead() {

    }

    /**
     * Leaves id and type at 0.
     */
    public StatusRead(String status, int cat,long time) {
        this.status = status;
        this.cat = cat;
        this.time = time;
    }

    public StatusRead(String status, int cat, int type,long time) {
        this.status = status;
        this.cat = cat;
        this.type = type;
        this.time = time;
    }

    public StatusRead(String status, int id, int cat, int type,long time) {
        this.status = status;
        this.id = id;
        this.cat = cat;
        this.type = type;
        this.time = time;
    }

    public StatusRead(String status, int id, int cat, int type, int fav, int report, int saved,long time) {
        this.status = status;
        this.id = id;
        this.cat = cat;
        this.type = type;
        this.fav = fav;
        this.report = report;
        this.saved = saved;
        this.time = time;
    }

    public int getCat() {
        return cat;
    }

    public int getFav() {
        return fav;
    }

    public int getId() {
        return id;
    }

    public int getReport() {
        return report;
    }

    public int getSaved() {
        return saved;
    }

    public String getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public void setSaved(int saved) {
        this.saved = saved;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
