/*
 * Holds one item as four strings, pbxmc, pbxid, pbxfz and selected, each read and written through
 * a plain getter and setter with no checks.
 */
package com.bravara.gongyu.bean;

public class JudgeItem {
    private String pbxmc;
    private String pbxid;
    private String pbxfz;
    /**
     * Starts as null until setSelected is called, so calling equals on getSelected() before then
     * throws NullPointerException.
     */
    private String selected;

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getPbxmc() {
        return pbxmc;
    }

    public void setPbxmc(String pbxmc) {
        this.pbxmc = pbxmc;
    }

    public String getPbxid() {
        return pbxid;
    }

    public void setPbxid(String pbxid) {
        this.pbxid = pbxid;
    }

    public String getPbxfz() {
        return pbxfz;
    }

    public void setPbxfz(String pbxfz) {
        this.pbxfz = pbxfz;
    }
}
