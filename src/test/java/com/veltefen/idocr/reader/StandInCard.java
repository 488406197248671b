package com.veltefen.idocr.reader;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcB;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.veltefen.idocr.sdk.listener.VelteFenReadCardCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBasicTagTechnology;
import org.robolectric.shadows.ShadowIsoDep;

/**
 * Stands for an NFC card (a device): it answers each APDU with the answer the test gave for it,
 * "6D00" (instruction not supported) for any other, and keeps the APDUs it got. It is reached
 * through a tag in the field (IsoDep/NfcB below) or as the caller's transceiver.
 */
public class StandInCard implements VelteFenReadCardCallBack {
    static StandInCard inField;
    final Map<String, String> answers = new HashMap<>();
    final List<String> received = new ArrayList<>();

    StandInCard on(String apdu, String answer) {
        answers.put(apdu.toUpperCase(), answer.toUpperCase());
        return this;
    }

    @Override
    public synchronized byte[] transceiveTypeB(byte[] apdu) {
        String command = HexUtils2.bytesToHex(apdu);
        received.add(command);
        return HexUtils2.hexToBytes(answers.getOrDefault(command, "6D00"));
    }

    /**
     * Puts this card in the field as a tag of the given technology (TagTechnology.ISO_DEP or NFC_B).
     */
    Tag tag(int technology) {
        inField = this;
        return Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{technology}, new Bundle[]{new Bundle()}, 0);
    }

    @Implements(IsoDep.class)
    public static class IsoDepInField extends ShadowIsoDep {
        @Implementation
        @Override
        protected byte[] transceive(byte[] apdu) {
            return inField.transceiveTypeB(apdu);
        }
    }

    @Implements(NfcB.class)
    public static class NfcBInField extends ShadowBasicTagTechnology {
        @Implementation
        protected byte[] transceive(byte[] apdu) {
            return inField.transceiveTypeB(apdu);
        }
    }

    static final int ISO_DEP = TagTechnology.ISO_DEP;
    static final int NFC_B = TagTechnology.NFC_B;
}
