package com.bravara.gongyu.bean;

import java.util.List;

/**
 * The score sent to pb/savePb as JSON: who scored (dfr), the room and batch, the photo's path
 * (fjdz, empty without one) and the pbxid of each checked item (xm).
 */
public class JudgeScore {
    private String dfr;
    private String fjdz;
    private String fjid;
    private String fjmc;
    private String lyid;
    private String lymc;
    private String pcid;
    private String pcmc;
    private List<String> xm;

    public void setDfr(String dfr) {
        this.dfr = dfr;
    }

    public void setFjdz(String fjdz) {
        this.fjdz = fjdz;
    }

    public void setFjid(String fjid) {
        this.fjid = fjid;
    }

    public void setFjmc(String fjmc) {
        this.fjmc = fjmc;
    }

    public void setLyid(String lyid) {
        this.lyid = lyid;
    }

    public void setLymc(String lymc) {
        this.lymc = lymc;
    }

    public void setPcid(String pcid) {
        this.pcid = pcid;
    }

    public void setPcmc(String pcmc) {
        this.pcmc = pcmc;
    }

    public List<String> getXm() {
        return xm;
    }

    public void setXm(List<String> xm) {
        this.xm = xm;
    }
}
