/*
 * A plain holder that is filled through its setters. Only mode, htmlurl and typeName can be read
 * back; appIcon, typeNo and islogin have no getters here.
 */
package com.bravara.main.dating;

/**
 * A module of the service hall, as GetAppNav lists it. mode is 资讯模式, app模式 or html模式.
 */
public class Module {
    private String mode;
    private String appIcon;
    private String htmlurl;
    private String typeName;
    private String typeNo;
    private String islogin;

    /**
     * Stays null until setMode is called.
     */
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getHtmlurl() {
        return htmlurl;
    }

    public void setHtmlurl(String htmlurl) {
        this.htmlurl = htmlurl;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeNo(String typeNo) {
        this.typeNo = typeNo;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }
}
