/*
 * Holds a font's name, an int type and a file path; the three constructors fill different subsets,
 * and setters can change any field later.
 */
package com.fenvetra.telugustatusdp.pojo;

public class FontPojo {
    String fontname;
    int type;
    String path;

    public FontPojo(String fontname, int type,String path) {
        this.fontname = fontname;
        this.type = type;
        this.path=path;
    }

    public String getFontname() {
        return fontname;
    }

    public void setFontname(String fontname) {
        this.fontname = fontname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves path null.
     */
    public FontPojo(String fontname, int type) {
        this.fontname = fontname;
        this.type = type;
    }

    /**
     * Leaves fontname null and type 0.
     */
    public FontPojo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
