package com.veltefen.idocr.reader;

import com.veltefen.idocr.sdk.bean.IdentityBean;
import com.veltefen.idocr.sdk.bean.VeltefenResult;

public abstract class NationCodes {
    // The nations by their code on the card (GB 3304), from 01.
    private static final String[] NAMES = {
            "汉", "蒙古", "回", "藏", "维吾尔", "苗", "彝", "壮", "布依", "朝鲜",
            "满", "侗", "瑶", "白", "土家", "哈尼", "哈萨克", "傣", "黎", "傈僳",
            "佤", "畲", "高山", "拉祜", "水", "东乡", "纳西", "景颇", "柯尔克孜", "土",
            "达斡尔", "仫佬", "羌", "布朗", "撒拉", "毛南", "仡佬", "锡伯", "阿昌", "普米",
            "塔吉克", "怒", "乌孜别克", "俄罗斯", "鄂温克", "德昂", "保安", "裕固", "京", "塔塔尔",
            "独龙", "鄂伦春", "赫哲", "门巴", "珞巴", "基诺"};

    // The reader's header before the text when the photo is read: AAAAAA 9669, length, status,
    // then the text (0100) and photo (0400) lengths.
    private static final String PHOTO_HEADER = "AAAAAA9669050800009001000400";

    public static String nameOf(int code) {
        if (code >= 1 && code <= NAMES.length) {
            return NAMES[code - 1];
        }
        if (code == 97) {
            return "其他";
        }
        if (code == 98) {
            return "外国血统中国籍人士";
        }
        return "";
    }

    /**
     * The holder from a read's hex data: the text alone (512 or 514 hex characters) or the
     * reader's header, text and photo.
     */
    public static IdentityBean parseIdentity(String data) {
        String hex = data.toUpperCase().startsWith(PHOTO_HEADER) ? data.substring(PHOTO_HEADER.length()) : data;
        CardData card = new ResponseParser().parse(HexUtils2.hexToBytes(hex));
        if (card == null) {
            return null;
        }
        return ReadCardManager.getInstance().fillIdentity(card, new VeltefenResult()).getIdentity();
    }
}
