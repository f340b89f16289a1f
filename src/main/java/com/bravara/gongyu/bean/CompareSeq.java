package com.bravara.gongyu.bean;

import java.util.List;

/**
 * One page of rating batches (pb/pici/list); hasNextPage tells whether another page follows.
 */
public class CompareSeq {
    private boolean hasNextPage;
    private List<ListBean> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** A batch: pcid is sent on, pcmc is its name, nf and yf its year and month. */
    public static class ListBean {
        private String pcid;
        private String pcmc;
        private String nf;
        private String yf;

        public String getPcid() {
            return pcid;
        }

        public String getPcmc() {
            return pcmc;
        }

        public String getNf() {
            return nf;
        }

        public String getYf() {
            return yf;
        }
    }
}
