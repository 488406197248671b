package com.veltefen.idocr.sdk.bean;

/**
 * The holder of a travel permit as read from it; the picture is as the reader gives it.
 */
public class TravelIdentityBean extends IdentityBean {
    private String signingTimes;
    private String personalNumber;
    private String nationality;
    private String countryCode;
    private String enName;
    private String otherName;
    private String machineReadCode;
    private String otherIdNum;

    public void setSigningTimes(String signingTimes) {
        this.signingTimes = signingTimes;
    }

    public String getSigningTimes() {
        return signingTimes;
    }

    public void setPersonalNumber(String personalNumber) {
        this.personalNumber = personalNumber;
    }

    public String getPersonalNumber() {
        return personalNumber;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getNationality() {
        return nationality;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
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

    public String getOtherName() {
        return otherName;
    }

    public void setMachineReadCode(String machineReadCode) {
        this.machineReadCode = machineReadCode;
    }

    public String getMachineReadCode() {
        return machineReadCode;
    }

    public void setOtherIdNum(String otherIdNum) {
        this.otherIdNum = otherIdNum;
    }

    public String getOtherIdNum() {
        return otherIdNum;
    }
}
