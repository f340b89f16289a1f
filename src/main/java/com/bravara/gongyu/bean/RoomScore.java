package com.bravara.gongyu.bean;

/**
 * A room of a building in a batch (pb/fj/dflist), with the score it was given there; df is empty
 * while the room is unscored.
 */
public class RoomScore {
    private String fjid;
    private String fjmc;
    private String lyid;
    private String lymc;
    private String df;

    public String getFjid() {
        return fjid;
    }

    public String getFjmc() {
        return fjmc;
    }

    public String getLyid() {
        return lyid;
    }

    public String getLymc() {
        return lymc;
    }

    public String getDf() {
        return df;
    }
}
