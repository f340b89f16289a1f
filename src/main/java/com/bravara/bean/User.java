/*
 * Holds one user's login details in eight string fields. The constructor sets every field and the
 * class has only getters, so a User cannot change after it is built.
 */
package com.bravara.bean;

/**
 * A campus user as the login answer gives it.
 */
public class User {
    private String MID;
    private String ManageID;
    private String UserName;
    private String UserType;
    private String Nickname;
    private String Sex;
    private String Signature;
    private String SystemID;

    /**
     * Arguments follow the field order. All eight are Strings, so two swapped arguments still
     * compile and silently land in the wrong fields.
     */
    public User(String MID, String ManageID, String UserName, String UserType, String Nickname,
                String Sex, String Signature, String SystemID) {
        this.MID = MID;
        this.ManageID = ManageID;
        this.UserName = UserName;
        this.UserType = UserType;
        this.Nickname = Nickname;
        this.Sex = Sex;
        this.Signature = Signature;
        this.SystemID = SystemID;
    }

    public String getMID() {
        return MID;
    }

    public String getManageID() {
        return ManageID;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserType() {
        return UserType;
    }

    public String getNickname() {
        return Nickname;
    }

    public String getSex() {
        return Sex;
    }

    public String getSignature() {
        return Signature;
    }

    public String getSystemID() {
        return SystemID;
    }
}
