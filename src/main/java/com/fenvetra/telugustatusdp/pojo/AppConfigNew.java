/*
 * Mutable holder for a set of configuration strings plus one int, filled through a constructor or
 * setters and read back through getters; it has no logic of its own, so callers decide what each
 * value means.
 */
package com.fenvetra.telugustatusdp.pojo;

public class AppConfigNew {


    String image;

    String poststring;

    String sharestring;

    String updatestring;

    /**
     * The only non-string value; it stays 0 when the no-argument constructor is used.
     */
    int update;

    String adimage;

    String adurl;

    public String getMessagestring() {
        return messagestring;
    }

    public void setMessagestring(String messagestring) {
        this.messagestring = messagestring;
    }

    /**
     * Only the eight-argument constructor or setMessagestring sets this, so the seven-argument and
     * no-argument constructors leave it null.
     */
    String messagestring;

    /**
     * Takes update first, then the strings in declaration order, with the ad fields last; the
     * argument order differs from the field order, so callers must match it exactly.
     */
    public AppConfigNew(int update, String image, String poststring, String sharestring, String updatestring, String adimage, String adurl) {
        this.image = image;
        this.poststring = poststring;
        this.sharestring = sharestring;
        this.updatestring = updatestring;
        this.update = update;
        this.adimage = adimage;
        this.adurl = adurl;
    }
    public AppConfigNew(int update, String image, String poststring, String sharestring, String updatestring, String adimage, String adurl, String messagestring) {
        this.image = image;
        this.poststring = poststring;
        this.sharestring = sharestring;
        this.updatestring = updatestring;
        this.update = update;
        this.adimage = adimage;
        this.adurl = adurl;
        this.messagestring = messagestring;
    }

    /**
     * Leaves every string null and update at 0 until setters run.
     */
    public AppConfigNew() {
    }

    public String getAdimage() {
        return adimage;
    }

    public void setAdimage(String adimage) {
        this.adimage = adimage;
    }

    public String getAdurl() {
        return adurl;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    public String getImage() {
        return image;
    }


    public void setImage(String image) {
        this.image = image;
    }

    public String getPoststring() {
        return poststring;
    }

    public void setPoststring(String poststring) {
        this.poststring = poststring;
    }

    public String getSharestring() {
        return sharestring;
    }

    public void setSharestring(String sharestring) {
        this.sharestring = sharestring;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public String getUpdatestring() {
        return updatestring;
    }

    public void setUpdatestring(String updatestring) {
        this.updatestring = updatestring;
    }

}
