package com.bravara.gongyu.bean;

/**
 * A building of the rating server's ly/list: lyid selects its rooms, lymc is shown in the chooser.
 */
public class Building {
    private String lyid;
    private String lymc;

    public String getLyid() {
        return lyid;
    }

    public String getLymc() {
        return lymc;
    }
}
