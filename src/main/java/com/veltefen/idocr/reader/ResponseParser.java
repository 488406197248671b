package com.veltefen.idocr.reader;

import java.nio.charset.StandardCharsets;

/**
 * Parses an ID card's data: 256 bytes of UCS-2 little-endian text in fixed fields, then the
 * photo, if any.
 */
public class ResponseParser {
    private static final int TEXT_LENGTH = 256;

    // Field lengths in characters, in card order: name, sex, nation, birth date, address,
    // id number, issuing authority, valid from, valid to.
    private static final int[] FIELDS = {15, 1, 2, 8, 35, 18, 15, 8, 8};

    public CardData parse(byte[] data) {
        if (data == null || data.length < TEXT_LENGTH) {
            return null;
        }
        String[] values = new String[FIELDS.length];
        int offset = 0;
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = new String(data, offset, FIELDS[i] * 2, StandardCharsets.UTF_16LE).trim();
            offset += FIELDS[i] * 2;
        }
        CardData card = new CardData();
        card.name = values[0];
        card.sex = values[1];
        card.nationCode = values[2];
        card.birthDate = values[3];
        card.address = values[4];
        card.idNumber = values[5];
        card.signingOrganization = values[6];
        card.beginTime = values[7];
        card.endTime = values[8];
        card.picture = new byte[data.length - TEXT_LENGTH];
        System.arraycopy(data, TEXT_LENGTH, card.picture, 0, card.picture.length);
        return card;
    }
}
