/*
 * Holds one account profile, the type NetReqApi.own returns inside ModRoot, with identity, card,
 * balance and status fields that are each reached only through a getter and setter pair. The Gson
 * converter set up in NetCenter fills objects by field name when no other mapping is given, so the
 * private field names are what must match the response keys. Renaming a field leaves it at its
 * default without any error. Unset ints stay 0, the double stays 0.0 and strings stay null.
 */
package com.bravara.venue.model;

public class Own {
    private String createTime;
    private String name;
    private int sex;
    private String createUserName;
    private String createUser;
    private String id;
    private String cardNum;
    /**
     * The balance is a double, unlike the string amount in Consumption, so callers get a number
     * without parsing it.
     */
    private double remainAmount;
    private String idNumber;
    /**
     * isteam, isclass, isdel, status, limitCard and depositCard are int codes whose values have no
     * meaning defined here, and each reads 0 when the response does not contain it.
     */
    private int isteam;
    /**
     * faceInfo and idNumber are plain strings, and nothing here checks their format.
     */
    private String faceInfo;
    private String account;
    private int isclass;
    private String mobile;
    private int limitCard;
    private int isdel;
    private String memberTypeId;
    private int status;
    /**
     * limitTime is a String while remainTime is an int, so one of them must be converted before
     * the two can be compared.
     */
    private String limitTime;
    private int depositCard;
    private int remainTime;

    /**
     * typeName is set apart from the other fields but is mapped by name in the same way.
     */
    private String typeName;


    public double getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(double remainAmount) {
        this.remainAmount = remainAmount;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(String memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public int getIsteam() {
        return isteam;
    }

    public void setIsteam(int isteam) {
        this.isteam = isteam;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public int getDepositCard() {
        return depositCard;
    }

    public void setDepositCard(int depositCard) {
        this.depositCard = depositCard;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLimitCard() {
        return limitCard;
    }

    public void setLimitCard(int limitCard) {
        this.limitCard = limitCard;
    }

    public int getIsdel() {
        return isdel;
    }

    public void setIsdel(int isdel) {
        this.isdel = isdel;
    }

    public String getFaceInfo() {
        return faceInfo;
    }

    public void setFaceInfo(String faceInfo) {
        this.faceInfo = faceInfo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getIsclass() {
        return isclass;
    }

    public void setIsclass(int isclass) {
        this.isclass = isclass;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
