package com.veltefen.idocr.sdk.bean;

/**
 * The holder of a travel permit as read from it; the picture is as the reader gives it.
 */
public class TravelIdentityBean {
    private String address;
    private String beginTime;
    private String birthDate;
    private String classify;
    private String endTime;
    private String idnum;
    private String idType;
    private String name;
    private String sex;
    private String signingOrganization;
    private String picture;
    private String signingTimes;
    private String personalNumber;
    private String nationality;
    private String countryCode;
    private String enName;
    private String otherName;
    private String machineReadCode;
    private String otherIdNum;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public String getIdnum() {
        return idnum;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSigningOrganization(String signingOrganization) {
        this.signingOrganization = signingOrganization;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setSigningTimes(String signingTimes) {
        this.signingTimes = signingTimes;
    }

    public void setPersonalNumber(String personalNumber) {
        this.personalNumber = personalNumber;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getEnName() {
        return enName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setMachineReadCode(String machineReadCode) {
        this.machineReadCode = machineReadCode;
    }

    public void setOtherIdNum(String otherIdNum) {
        this.otherIdNum = otherIdNum;
    }
}
