package com.veltefen.idocr.reader;

/**
 * An ID card's text fields and photo as the card holds them (sex "1"/"2", nation as its code).
 */
public class CardData {
    public String name;
    public String sex;
    public String nationCode;
    public String birthDate;
    public String address;
    public String idNumber;
    public String signingOrganization;
    public String beginTime;
    public String endTime;
    public byte[] picture;

    @Override
    public String toString() {
        return name + "," + sex + "," + nationCode + "," + birthDate + "," + idNumber + "," + beginTime + "-" + endTime;
    }
}
