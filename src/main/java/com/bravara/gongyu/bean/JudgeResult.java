package com.bravara.gongyu.bean;

/**
 * The answer to pb/savePb: code 1 when the score was stored.
 */
public class JudgeResult {
    private int code;

    public int getCode() {
        return code;
    }
}
