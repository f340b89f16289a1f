package com.bravara.gongyu.bean;

/**
 * The answer to upload/uploadWmpbFj: code 1 and the stored file's path.
 */
public class UploadImg {
    private int code;
    private String path;

    public int getCode() {
        return code;
    }

    public String getPath() {
        return path;
    }
}
