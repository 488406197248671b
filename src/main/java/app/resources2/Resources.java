/*
 * Holds the integer ids of an Android app's resources as public static fields, grouped into nested
 * classes named after resource kinds (animations, attributes, colours, dimensions, drawables, view
 * ids, layouts, menus, mipmaps, plurals, styleables). The classes share no state and have no
 * methods, so code reads a field and passes the id to the platform's resource or view calls. The
 * numbered fields carry literal ids, and the value can be checked against the field's hex suffix.
 * The few named fields copy their value from the app's own generated R classes when the holder
 * class is first initialised. The Styleable class pairs attribute id arrays with index constants
 * that must match positions in those arrays.
 */
package app.resources2;

/**
 * Generated resource ids. Each field is named after the id value it holds, except the named ones
 * at the ends of some classes, which hold the ids aapt gives the SDK's resources.
 */
public final class Resources {

    /**
     * Android ids pack the package byte, the type byte and the entry index as 0xPPTTEEEE, and
     * every Anim value here has type byte 0x01. For example, 0x7f01001a is 0x7f000000 (2130706432)
     * plus 0x01001a (65562), which gives 2130771994.
     */
    public static final class Anim {
        /**
         * The fields are public, static and not final, so they are not compile-time constants.
         * Reads happen at run time, and a field cannot serve as a switch case label.
         */
        public static int anim_7f01001a = 2130771994;
        public static int anim_7f01001b = 2130771995;
    }

    /**
     * There is a single array resource, type byte 0x03. Its value is 0x7f030001, which is
     * 2130903040 plus 1, or 2130903041.
     */
    public static final class ArrayRes {
        public static int array_7f030001 = 2130903041;
    }

    /**
     * The attribute ids have type byte 0x04. Their declaration order here is not numeric, and it
     * does not matter, because no field depends on another. The Styleable arrays below list these
     * same ids by value, so changing an id here without changing it there breaks the match between
     * them.
     */
    public static final class Attr {
        /**
         * The run 0x7f04014b to 0x7f04014f fills positions 1 to 5 of the styleable_7f04014a array.
         * Position 0 holds attr_7f04014a.
         */
        public static int attr_7f04014b = 2130968907;
        public static int attr_7f04014c = 2130968908;
        public static int attr_7f04014d = 2130968909;
        public static int attr_7f04014e = 2130968910;
        public static int attr_7f04014f = 2130968911;
        /**
         * 0x7f040166 (2130968934) sits at position 3 of styleable_7f040030. It falls between
         * 0x7f0400d8 and 0x7f0401bc, and that position follows from the array's ascending order.
         */
        public static int attr_7f040166 = 2130968934;
        /**
         * 0x7f0401b8 (2130969016) is the last entry, at index 6, of styleable_7f0400dd. It is the
         * largest id in that array, although it is declared apart from the 0x7f0400dd run.
         */
        public static int attr_7f0401b8 = 2130969016;
        public static int attr_7f0401bc = 2130969020;
        public static int attr_7f0401bd = 2130969021;
        public static int attr_7f0401be = 2130969022;
        /**
         * This id, 2130968624, is the first element of styleable_7f040030, and the array is named
         * after it. It is the smallest attribute id in that array.
         */
        public static int attr_7f040030 = 2130968624;
        public static int attr_7f040040 = 2130968640;
        /**
         * The sixteen consecutive ids 0x7f04008e to 0x7f04009d become styleable_7f04008e in the
         * same order, so each one's index equals its offset from 0x8e. For example, 0x98 - 0x8e
         * gives index 10.
         */
        public static int attr_7f04008e = 2130968718;
        public static int attr_7f04008f = 2130968719;
        public static int attr_7f040090 = 2130968720;
        public static int attr_7f040091 = 2130968721;
        public static int attr_7f040092 = 2130968722;
        public static int attr_7f040093 = 2130968723;
        public static int attr_7f040094 = 2130968724;
        public static int attr_7f040095 = 2130968725;
        public static int attr_7f040096 = 2130968726;
        public static int attr_7f040097 = 2130968727;
        public static int attr_7f040098 = 2130968728;
        public static int attr_7f040099 = 2130968729;
        public static int attr_7f04009a = 2130968730;
        public static int attr_7f04009b = 2130968731;
        public static int attr_7f04009c = 2130968732;
        public static int attr_7f04009d = 2130968733;
        /**
         * 0x7f0400d8 is index 2 of styleable_7f040030, after 0x7f040030 and 0x7f040040.
         */
        public static int attr_7f0400d8 = 2130968792;
        /**
         * The run 0x7f0400dd to 0x7f0400e2 fills indexes 0 to 5 of styleable_7f0400dd.
         */
        public static int attr_7f0400dd = 2130968797;
        public static int attr_7f0400de = 2130968798;
        public static int attr_7f0400df = 2130968799;
        public static int attr_7f0400e0 = 2130968800;
        public static int attr_7f0400e1 = 2130968801;
        public static int attr_7f0400e2 = 2130968802;
        /**
         * This is the first element and the name of styleable_7f04014a. It is declared last in
         * this class, which has no effect on any value.
         */
        public static int attr_7f04014a = 2130968906;
    }

    /**
     * The colour ids carry type byte 0x06. As a worked case, 0x7f06008a is 2130706432 + 0x060000
     * (393216) + 0x8a (138), which gives 2131099786.
     */
    public static final class Color {
        public static int color_7f06008a = 2131099786;
        public static int color_7f06008b = 2131099787;
        public static int color_7f06008c = 2131099788;
        /**
         * 0x7f06008d is not among these fields, so the entries do not form a gap-free run.
         */
        public static int color_7f06008e = 2131099790;
        public static int color_7f06008f = 2131099791;
        public static int color_7f060090 = 2131099792;
        public static int color_7f060091 = 2131099793;
        public static int color_7f060092 = 2131099794;
        public static int color_7f060093 = 2131099795;
        public static int color_7f060094 = 2131099796;
        /**
         * 0x7f060045 (2131099717) is the lowest colour id here, although it is declared in the
         * middle, so do not rely on declaration order to find a value.
         */
        public static int color_7f060045 = 2131099717;
        public static int color_7f06005c = 2131099740;
        public static int color_7f06005d = 2131099741;
        public static int color_7f06005e = 2131099742;
        public static int color_7f06005f = 2131099743;
        public static int color_7f060060 = 2131099744;
        public static int color_7f060061 = 2131099745;
        public static int color_7f060062 = 2131099746;
        public static int color_7f060063 = 2131099747;
        public static int color_7f060064 = 2131099748;
        public static int color_7f060065 = 2131099749;
        public static int color_7f060067 = 2131099751;
        public static int color_7f060068 = 2131099752;
        public static int color_7f060069 = 2131099753;
        public static int color_7f06006a = 2131099754;
        public static int color_7f06006b = 2131099755;
        public static int color_7f06006c = 2131099756;
        public static int color_7f06006d = 2131099757;
        public static int color_7f060081 = 2131099777;
        public static int color_7f060082 = 2131099778;
        public static int color_7f060083 = 2131099779;
        public static int color_7f060084 = 2131099780;
        public static int color_7f060085 = 2131099781;
        public static int color_7f060086 = 2131099782;
        public static int color_7f060087 = 2131099783;
        public static int color_7f060088 = 2131099784;

        // The take-photo screen's resources, by the names its code uses.
        public static int tips_text = cn.evnomex.yuepai.R.color.tips_text;
    }

    /**
     * The dimension ids carry type byte 0x07. For example, 0x7f070079 is 2131165184 + 121, which
     * gives 2131165305.
     */
    public static final class Dimen {
        public static int dimen_7f070079 = 2131165305;
        public static int dimen_7f07007a = 2131165306;
        public static int dimen_7f07007b = 2131165307;
        public static int dimen_7f07007c = 2131165308;
        public static int dimen_7f07007d = 2131165309;
        public static int dimen_7f07007e = 2131165310;
        /**
         * 0x7f07008c is declared between higher and lower runs. Its value 2131165324 agrees with
         * its suffix, since 0x8c is 140 and 2131165184 + 140 is 2131165324.
         */
        public static int dimen_7f07008c = 2131165324;
        public static int dimen_7f07005f = 2131165279;
        public static int dimen_7f070060 = 2131165280;
        public static int dimen_7f070061 = 2131165281;
        public static int dimen_7f070062 = 2131165282;
        public static int dimen_7f070063 = 2131165283;
        public static int dimen_7f070064 = 2131165284;
        public static int dimen_7f070065 = 2131165285;
        public static int dimen_7f070066 = 2131165286;
        public static int dimen_7f070067 = 2131165287;
        public static int dimen_7f070068 = 2131165288;
        public static int dimen_7f070069 = 2131165289;
        public static int dimen_7f07006a = 2131165290;
        public static int dimen_7f07006b = 2131165291;
        public static int dimen_7f07006c = 2131165292;
        public static int dimen_7f07006d = 2131165293;
        public static int dimen_7f07006e = 2131165294;
        public static int dimen_7f07006f = 2131165295;
        public static int dimen_7f070070 = 2131165296;
        public static int dimen_7f070071 = 2131165297;
        public static int dimen_7f070072 = 2131165298;
        public static int dimen_7f070073 = 2131165299;
        public static int dimen_7f070074 = 2131165300;
        public static int dimen_7f070075 = 2131165301;
        public static int dimen_7f070076 = 2131165302;
        public static int dimen_7f070077 = 2131165303;
        public static int dimen_7f070078 = 2131165304;

        // The take-photo screen's resources, by the names its code uses.
        public static int photo_rect_margin = cn.evnomex.yuepai.R.dimen.photo_rect_margin;
    }

    /**
     * The drawable ids carry type byte 0x08, so 0x7f080073 is 2131230720 + 115, or 2131230835. The
     * class name differs from the resource kind name, so callers refer to Drawable2.
     */
    public static final class Drawable2 {
        public static int drawable_7f080073 = 2131230835;
        public static int drawable_7f080077 = 2131230839;
        public static int drawable_7f080088 = 2131230856;
        public static int drawable_7f080089 = 2131230857;
        public static int drawable_7f08008a = 2131230858;
        public static int drawable_7f08008b = 2131230859;
        public static int drawable_7f08008c = 2131230860;
        public static int drawable_7f08008d = 2131230861;

        // The take-photo screen's resources, by the names its code uses.
        public static int ocr_take_photo_confirm = cn.evnomex.yuepai.R.drawable.ocr_take_photo_confirm;
    }

    /**
     * The view ids carry type byte 0x09. The declarations alternate between two ranges, and the
     * values remain independent of that order. For example, 0x7f09009b is 2131296256 + 155, which
     * gives 2131296411.
     */
    public static final class Id {
        /**
         * Ids are compared by value, as in view lookups and click dispatch. Two fields must
         * therefore never share a value, or a lookup cannot tell the two apart.
         */
        public static int id_7f09009b = 2131296411;
        public static int id_7f09011c = 2131296540;
        public static int id_7f0901d5 = 2131296725;
        public static int id_7f0900a1 = 2131296417;
        public static int id_7f09011d = 2131296541;
        public static int id_7f0901d6 = 2131296726;
        public static int id_7f0900a3 = 2131296419;
        public static int id_7f09011e = 2131296542;
        public static int id_7f0901e2 = 2131296738;
        public static int id_7f0900a4 = 2131296420;
        public static int id_7f09011f = 2131296543;
        public static int id_7f0901e4 = 2131296740;
        public static int id_7f0900a5 = 2131296421;
        public static int id_7f090120 = 2131296544;
        public static int id_7f0900a7 = 2131296423;
        public static int id_7f090121 = 2131296545;
        public static int id_7f0900b2 = 2131296434;
        public static int id_7f090122 = 2131296546;
        public static int id_7f0900b9 = 2131296441;
        public static int id_7f090123 = 2131296547;
        public static int id_7f0900ba = 2131296442;
        public static int id_7f090124 = 2131296548;
        public static int id_7f0900bd = 2131296445;
        public static int id_7f090125 = 2131296549;
        public static int id_7f0900be = 2131296446;
        public static int id_7f090126 = 2131296550;
        public static int id_7f0900bf = 2131296447;
        public static int id_7f090127 = 2131296551;
        public static int id_7f0900c9 = 2131296457;
        public static int id_7f090128 = 2131296552;
        public static int id_7f0900ca = 2131296458;
        public static int id_7f090130 = 2131296560;
        public static int id_7f0900cc = 2131296460;
        public static int id_7f090134 = 2131296564;
        public static int id_7f0900ce = 2131296462;
        public static int id_7f090135 = 2131296565;
        public static int id_7f0900d4 = 2131296468;
        public static int id_7f090144 = 2131296580;
        public static int id_7f0900db = 2131296475;
        public static int id_7f090145 = 2131296581;
        public static int id_7f0900e7 = 2131296487;
        public static int id_7f090147 = 2131296583;
        public static int id_7f0900e8 = 2131296488;
        public static int id_7f090148 = 2131296584;
        public static int id_7f0900e9 = 2131296489;
        public static int id_7f09014c = 2131296588;
        public static int id_7f0900ea = 2131296490;
        public static int id_7f09014e = 2131296590;
        public static int id_7f0900eb = 2131296491;
        public static int id_7f090170 = 2131296624;
        public static int id_7f0900ec = 2131296492;
        public static int id_7f090185 = 2131296645;
        public static int id_7f0900ef = 2131296495;
        public static int id_7f09018e = 2131296654;
        public static int id_7f0900f0 = 2131296496;
        public static int id_7f09018f = 2131296655;
        public static int id_7f0900f1 = 2131296497;
        public static int id_7f090191 = 2131296657;
        public static int id_7f0900f5 = 2131296501;
        public static int id_7f090196 = 2131296662;
        public static int id_7f0900f6 = 2131296502;
        public static int id_7f090197 = 2131296663;
        public static int id_7f090105 = 2131296517;
        public static int id_7f090198 = 2131296664;
        public static int id_7f090106 = 2131296518;
        public static int id_7f090199 = 2131296665;
        public static int id_7f090107 = 2131296519;
        public static int id_7f09019a = 2131296666;
        public static int id_7f090108 = 2131296520;
        public static int id_7f09019b = 2131296667;
        public static int id_7f090109 = 2131296521;
        public static int id_7f0901a7 = 2131296679;
        public static int id_7f09010a = 2131296522;
        public static int id_7f0901aa = 2131296682;
        /**
         * 0x7f090006 (2131296262) is the lowest view id in this class.
         */
        public static int id_7f090006 = 2131296262;
        public static int id_7f090007 = 2131296263;
        public static int id_7f09004b = 2131296331;
        public static int id_7f090059 = 2131296345;
        public static int id_7f09005d = 2131296349;
        public static int id_7f09006a = 2131296362;
        public static int id_7f09006b = 2131296363;
        public static int id_7f09006e = 2131296366;
        public static int id_7f09006f = 2131296367;
        public static int id_7f090070 = 2131296368;
        public static int id_7f090071 = 2131296369;
        public static int id_7f090072 = 2131296370;
        public static int id_7f090073 = 2131296371;
        public static int id_7f090074 = 2131296372;
        public static int id_7f090075 = 2131296373;
        public static int id_7f090076 = 2131296374;
        public static int id_7f090089 = 2131296393;
        public static int id_7f09008a = 2131296394;
        public static int id_7f09008b = 2131296395;
        public static int id_7f09008c = 2131296396;
        public static int id_7f09008d = 2131296397;
        public static int id_7f09008e = 2131296398;
        public static int id_7f09008f = 2131296399;
        public static int id_7f090090 = 2131296400;
        public static int id_7f090091 = 2131296401;
        /**
         * 0x7f09009a and 0x7f09009b (declared at the top) are adjacent ids with no field between
         * them.
         */
        public static int id_7f09009a = 2131296410;
        public static int id_7f09010b = 2131296523;
        public static int id_7f0901ac = 2131296684;
        public static int id_7f09010c = 2131296524;
        public static int id_7f0901ad = 2131296685;
        public static int id_7f09010d = 2131296525;
        public static int id_7f0901ae = 2131296686;
        public static int id_7f09010e = 2131296526;
        public static int id_7f0901b2 = 2131296690;
        public static int id_7f09010f = 2131296527;
        public static int id_7f0901ba = 2131296698;
        public static int id_7f090110 = 2131296528;
        public static int id_7f0901bb = 2131296699;
        public static int id_7f090111 = 2131296529;
        public static int id_7f0901bc = 2131296700;
        public static int id_7f090112 = 2131296530;
        public static int id_7f0901be = 2131296702;
        public static int id_7f090113 = 2131296531;
        public static int id_7f0901c0 = 2131296704;
        public static int id_7f090114 = 2131296532;
        public static int id_7f0901cb = 2131296715;
        public static int id_7f090115 = 2131296533;
        public static int id_7f0901ce = 2131296718;
        public static int id_7f090116 = 2131296534;
        public static int id_7f0901cf = 2131296719;
        public static int id_7f090117 = 2131296535;
        public static int id_7f0901d0 = 2131296720;
        public static int id_7f090118 = 2131296536;
        public static int id_7f0901d1 = 2131296721;
        public static int id_7f090119 = 2131296537;
        public static int id_7f0901d2 = 2131296722;
        public static int id_7f09011a = 2131296538;
        public static int id_7f0901d3 = 2131296723;
        public static int id_7f09011b = 2131296539;
        public static int id_7f0901d4 = 2131296724;

        // The take-photo screen's resources, by the names its code uses.
        public static int btn_retake = cn.evnomex.yuepai.R.id.btn_retake;
        /**
         * Like btn_retake above it, this field takes the matching id from the app's R.id class
         * when Id is first initialised. It holds whatever value that class has at that point.
         */
        public static int img_head = cn.evnomex.yuepai.R.id.img_head;
        public static int layout_head = cn.evnomex.yuepai.R.id.layout_head;
        /**
         * The close, confirm, flash and take-photo buttons each get their id from the same-named
         * R.id field.
         */
        public static int btn_close = cn.evnomex.yuepai.R.id.btn_close;
        public static int btn_confirm = cn.evnomex.yuepai.R.id.btn_confirm;
        public static int btn_flash = cn.evnomex.yuepai.R.id.btn_flash;
        public static int btn_take_photo = cn.evnomex.yuepai.R.id.btn_take_photo;
        /**
         * The view id for the image that shows the photo that was taken. It is read from R.id like
         * its neighbours.
         */
        public static int iv_taken_photo = cn.evnomex.yuepai.R.id.iv_taken_photo;
        /**
         * The mask and the two rectangle views take their ids from R.id under the same names.
         */
        public static int view_mask = cn.evnomex.yuepai.R.id.view_mask;
        public static int view_photo_rect = cn.evnomex.yuepai.R.id.view_photo_rect;
        public static int view_preview_rect = cn.evnomex.yuepai.R.id.view_preview_rect;
        /**
         * The confirm layer, flash and close icons each copy the id of the same name from R.id.
         */
        public static int confirm_layer_up = cn.evnomex.yuepai.R.id.confirm_layer_up;
        public static int iv_flash = cn.evnomex.yuepai.R.id.iv_flash;
        public static int iv_close = cn.evnomex.yuepai.R.id.iv_close;
        /**
         * The surface container, tips text and taken-photo action row likewise take the R.id ids
         * of the same names.
         */
        public static int layout_surface = cn.evnomex.yuepai.R.id.layout_surface;
        public static int tv_tips = cn.evnomex.yuepai.R.id.tv_tips;
        public static int layout_taken_actions = cn.evnomex.yuepai.R.id.layout_taken_actions;
    }

    /**
     * The layout ids carry type byte 0x0c, so 0x7f0c0023 is 2131492864 + 35, or 2131492899.
     */
    public static final class Layout {
        public static int layout_7f0c0023 = 2131492899;
        public static int layout_7f0c0024 = 2131492900;
        public static int layout_7f0c0025 = 2131492901;
        public static int layout_7f0c0026 = 2131492902;
        public static int layout_7f0c0029 = 2131492905;
        public static int layout_7f0c002a = 2131492906;
        public static int layout_7f0c002d = 2131492909;
        public static int layout_7f0c002e = 2131492910;
        public static int layout_7f0c002f = 2131492911;
        public static int layout_7f0c0032 = 2131492914;
        public static int layout_7f0c0033 = 2131492915;
        public static int layout_7f0c0034 = 2131492916;
        public static int layout_7f0c0035 = 2131492917;
        public static int layout_7f0c0038 = 2131492920;
        public static int layout_7f0c0039 = 2131492921;
        public static int layout_7f0c003a = 2131492922;
        public static int layout_7f0c003b = 2131492923;
        public static int layout_7f0c003c = 2131492924;
        public static int layout_7f0c003d = 2131492925;
        public static int layout_7f0c003e = 2131492926;
        public static int layout_7f0c0045 = 2131492933;
        /**
         * 0x7f0c0064 (2131492964) is well above the rest of this run. It still follows the same id
         * layout.
         */
        public static int layout_7f0c0064 = 2131492964;

        // The take-photo screen's resources, by the names its code uses.
        public static int fragment_ocr_take_photo = cn.evnomex.yuepai.R.layout.fragment_ocr_take_photo;
    }

    /**
     * The menu ids carry type byte 0x0d. For example, 0x7f0d0010 is 2131558400 + 16, which gives
     * 2131558416, so the suffix is hex, not decimal.
     */
    public static final class Menu {
        public static int menu_7f0d0002 = 2131558402;
        public static int menu_7f0d0004 = 2131558404;
        public static int menu_7f0d0005 = 2131558405;
        public static int menu_7f0d0006 = 2131558406;
        public static int menu_7f0d0007 = 2131558407;
        public static int menu_7f0d0008 = 2131558408;
        public static int menu_7f0d0009 = 2131558409;
        public static int menu_7f0d0010 = 2131558416;
        public static int menu_7f0d0011 = 2131558417;
        public static int menu_7f0d0012 = 2131558418;
        public static int menu_7f0d0013 = 2131558419;
        public static int menu_7f0d0014 = 2131558420;
        public static int menu_7f0d0016 = 2131558422;
        public static int menu_7f0d0017 = 2131558423;
        public static int menu_7f0d0018 = 2131558424;
        public static int menu_7f0d0019 = 2131558425;
        public static int menu_7f0d001a = 2131558426;
        public static int menu_7f0d001b = 2131558427;
        public static int menu_7f0d001c = 2131558428;
        public static int menu_7f0d001d = 2131558429;
        public static int menu_7f0d001e = 2131558430;

        // The take-photo screen's resources, by the names its code uses.
        public static int flash_on = cn.evnomex.yuepai.R.mipmap.flash_on;
        /**
         * This field takes its value from the R class field named after it when Menu is first
         * initialised, in the same way as flash_on.
         */
        public static int flash_off = cn.evnomex.yuepai.R.mipmap.flash_off;
    }

    /**
     * The mipmap ids carry type byte 0x0e, so 0x7f0e0075 is 2131623936 + 117, or 2131624053.
     * Declarations interleave two ranges, and callers find a value by name only.
     */
    public static final class Mipmap {
        public static int mipmap_7f0e0075 = 2131624053;
        public static int mipmap_7f0e00d1 = 2131624145;
        public static int mipmap_7f0e0111 = 2131624209;
        public static int mipmap_7f0e0076 = 2131624054;
        public static int mipmap_7f0e00d2 = 2131624146;
        public static int mipmap_7f0e0077 = 2131624055;
        public static int mipmap_7f0e00d3 = 2131624147;
        public static int mipmap_7f0e0078 = 2131624056;
        public static int mipmap_7f0e00d4 = 2131624148;
        public static int mipmap_7f0e0079 = 2131624057;
        public static int mipmap_7f0e00d5 = 2131624149;
        public static int mipmap_7f0e007a = 2131624058;
        public static int mipmap_7f0e00d6 = 2131624150;
        public static int mipmap_7f0e007b = 2131624059;
        public static int mipmap_7f0e00d7 = 2131624151;
        public static int mipmap_7f0e007c = 2131624060;
        public static int mipmap_7f0e00d8 = 2131624152;
        public static int mipmap_7f0e007d = 2131624061;
        public static int mipmap_7f0e00d9 = 2131624153;
        public static int mipmap_7f0e007e = 2131624062;
        public static int mipmap_7f0e00da = 2131624154;
        public static int mipmap_7f0e007f = 2131624063;
        public static int mipmap_7f0e00db = 2131624155;
        public static int mipmap_7f0e0080 = 2131624064;
        public static int mipmap_7f0e00dc = 2131624156;
        public static int mipmap_7f0e0081 = 2131624065;
        public static int mipmap_7f0e00dd = 2131624157;
        public static int mipmap_7f0e0082 = 2131624066;
        public static int mipmap_7f0e00de = 2131624158;
        public static int mipmap_7f0e0083 = 2131624067;
        public static int mipmap_7f0e00df = 2131624159;
        public static int mipmap_7f0e0084 = 2131624068;
        public static int mipmap_7f0e00e0 = 2131624160;
        public static int mipmap_7f0e0085 = 2131624069;
        public static int mipmap_7f0e00e1 = 2131624161;
        public static int mipmap_7f0e0086 = 2131624070;
        public static int mipmap_7f0e00e2 = 2131624162;
        public static int mipmap_7f0e0087 = 2131624071;
        public static int mipmap_7f0e00e3 = 2131624163;
        public static int mipmap_7f0e0088 = 2131624072;
        public static int mipmap_7f0e00e4 = 2131624164;
        public static int mipmap_7f0e0089 = 2131624073;
        public static int mipmap_7f0e00e5 = 2131624165;
        public static int mipmap_7f0e008a = 2131624074;
        public static int mipmap_7f0e00e6 = 2131624166;
        public static int mipmap_7f0e008b = 2131624075;
        public static int mipmap_7f0e00e7 = 2131624167;
        public static int mipmap_7f0e008c = 2131624076;
        public static int mipmap_7f0e00e8 = 2131624168;
        public static int mipmap_7f0e008d = 2131624077;
        public static int mipmap_7f0e00e9 = 2131624169;
        public static int mipmap_7f0e008e = 2131624078;
        public static int mipmap_7f0e00ea = 2131624170;
        public static int mipmap_7f0e008f = 2131624079;
        public static int mipmap_7f0e00eb = 2131624171;
        public static int mipmap_7f0e0090 = 2131624080;
        public static int mipmap_7f0e00ec = 2131624172;
        public static int mipmap_7f0e0091 = 2131624081;
        public static int mipmap_7f0e00ed = 2131624173;
        public static int mipmap_7f0e0092 = 2131624082;
        public static int mipmap_7f0e00ee = 2131624174;
        public static int mipmap_7f0e0093 = 2131624083;
        public static int mipmap_7f0e00ef = 2131624175;
        public static int mipmap_7f0e0094 = 2131624084;
        public static int mipmap_7f0e00f0 = 2131624176;
        public static int mipmap_7f0e0095 = 2131624085;
        public static int mipmap_7f0e00f1 = 2131624177;
        public static int mipmap_7f0e0096 = 2131624086;
        public static int mipmap_7f0e00f2 = 2131624178;
        public static int mipmap_7f0e00bf = 2131624127;
        public static int mipmap_7f0e00f3 = 2131624179;
        public static int mipmap_7f0e00c0 = 2131624128;
        public static int mipmap_7f0e00f4 = 2131624180;
        public static int mipmap_7f0e00c1 = 2131624129;
        public static int mipmap_7f0e00f5 = 2131624181;
        public static int mipmap_7f0e00c2 = 2131624130;
        public static int mipmap_7f0e00f6 = 2131624182;
        public static int mipmap_7f0e00c3 = 2131624131;
        public static int mipmap_7f0e00f7 = 2131624183;
        /**
         * 0x7f0e004f (2131624015) is the lowest mipmap id here.
         */
        public static int mipmap_7f0e004f = 2131624015;
        public static int mipmap_7f0e0050 = 2131624016;
        public static int mipmap_7f0e0051 = 2131624017;
        public static int mipmap_7f0e005c = 2131624028;
        public static int mipmap_7f0e005d = 2131624029;
        public static int mipmap_7f0e005e = 2131624030;
        public static int mipmap_7f0e005f = 2131624031;
        public static int mipmap_7f0e0060 = 2131624032;
        public static int mipmap_7f0e0061 = 2131624033;
        public static int mipmap_7f0e0062 = 2131624034;
        public static int mipmap_7f0e0063 = 2131624035;
        public static int mipmap_7f0e0064 = 2131624036;
        public static int mipmap_7f0e0067 = 2131624039;
        public static int mipmap_7f0e0068 = 2131624040;
        public static int mipmap_7f0e0069 = 2131624041;
        public static int mipmap_7f0e006a = 2131624042;
        public static int mipmap_7f0e006b = 2131624043;
        public static int mipmap_7f0e006c = 2131624044;
        public static int mipmap_7f0e006d = 2131624045;
        public static int mipmap_7f0e006e = 2131624046;
        public static int mipmap_7f0e006f = 2131624047;
        public static int mipmap_7f0e0070 = 2131624048;
        public static int mipmap_7f0e0071 = 2131624049;
        public static int mipmap_7f0e0072 = 2131624050;
        public static int mipmap_7f0e0073 = 2131624051;
        public static int mipmap_7f0e0074 = 2131624052;
        public static int mipmap_7f0e00c4 = 2131624132;
        public static int mipmap_7f0e00f8 = 2131624184;
        public static int mipmap_7f0e00c5 = 2131624133;
        public static int mipmap_7f0e00f9 = 2131624185;
        public static int mipmap_7f0e00c6 = 2131624134;
        public static int mipmap_7f0e00fa = 2131624186;
        public static int mipmap_7f0e00c7 = 2131624135;
        public static int mipmap_7f0e00fe = 2131624190;
        public static int mipmap_7f0e00c8 = 2131624136;
        public static int mipmap_7f0e00ff = 2131624191;
        public static int mipmap_7f0e00c9 = 2131624137;
        public static int mipmap_7f0e0100 = 2131624192;
        public static int mipmap_7f0e00ca = 2131624138;
        public static int mipmap_7f0e0101 = 2131624193;
        public static int mipmap_7f0e00cb = 2131624139;
        public static int mipmap_7f0e010c = 2131624204;
        public static int mipmap_7f0e00cc = 2131624140;
        public static int mipmap_7f0e010d = 2131624205;
        public static int mipmap_7f0e00cd = 2131624141;
        public static int mipmap_7f0e010e = 2131624206;
        public static int mipmap_7f0e00ce = 2131624142;
        public static int mipmap_7f0e010f = 2131624207;
        public static int mipmap_7f0e00cf = 2131624143;
        public static int mipmap_7f0e0110 = 2131624208;
        public static int mipmap_7f0e00d0 = 2131624144;

        // The take-photo screen's resources, by the names its code uses.
        public static int take_front_tips = cn.evnomex.yuepai.R.string.take_front_tips;
        /**
         * Like take_front_tips, this field copies the R class field of its own name when Mipmap is
         * first initialised.
         */
        public static int take_back_tips = cn.evnomex.yuepai.R.string.take_back_tips;
    }

    /**
     * The plurals ids carry type byte 0x0f, so 0x7f0f00a2 is 2131689472 + 162, or 2131689634.
     */
    public static final class Plurals {
        public static int plurals_7f0f00a2 = 2131689634;
        public static int plurals_7f0f00ad = 2131689645;
        public static int plurals_7f0f00ae = 2131689646;
        public static int plurals_7f0f00af = 2131689647;
    }

    /**
     * Attribute id arrays, each named after its first attribute, with the index constants into them.
     */
    public static final class Styleable {
        /**
         * These index constants belong to styleable_7f04008e, which is declared further down. Each
         * one is a plain int that depends on no other field, so declaring them before the array is
         * harmless. Index 10 reads the value of attribute 0x7f040098 (2130968728) from an
         * attribute array built from that id array.
         */
        public static int styleable_7f04008e_7f040098 = 10;
        public static int styleable_7f04008e_7f040099 = 11;
        public static int styleable_7f04008e_7f04009a = 12;
        public static int styleable_7f04008e_7f04009b = 13;
        public static int styleable_7f04008e_7f04009c = 14;
        public static int styleable_7f04008e_7f04009d = 15;
        /**
         * The array holds seven attribute ids in ascending order, the order aapt writes them in.
         * The index constants below must match each position. For example, index 4 holds
         * 2130969020, which is 0x7f0401bc.
         */
        public static int[] styleable_7f040030 = new int[]{2130968624, 2130968640, 2130968792, 2130968934, 2130969020, 2130969021, 2130969022};
        /**
         * The name gives the array and the attribute, and the value gives the position. If the
         * array gains or loses an entry, every later index has to shift with it.
         */
        public static int styleable_7f040030_7f040030 = 0;
        public static int styleable_7f040030_7f040040 = 1;
        public static int styleable_7f040030_7f0400d8 = 2;
        public static int styleable_7f040030_7f040166 = 3;
        public static int styleable_7f040030_7f0401bc = 4;
        public static int styleable_7f040030_7f0401bd = 5;
        /**
         * Index 6 is the last slot of the seven-element array, holding 0x7f0401be (2130969022).
         */
        public static int styleable_7f040030_7f0401be = 6;
        /**
         * The array holds six consecutive attribute ids, 0x7f04014a to 0x7f04014f, so each index
         * is the id minus 2130968906.
         */
        public static int[] styleable_7f04014a = new int[]{2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911};
        public static int styleable_7f04014a_7f04014a = 0;
        public static int styleable_7f04014a_7f04014b = 1;
        public static int styleable_7f04014a_7f04014c = 2;
        public static int styleable_7f04014a_7f04014d = 3;
        public static int styleable_7f04014a_7f04014e = 4;
        /**
         * Index 5 is the final slot of styleable_7f04014a and holds 0x7f04014f (2130968911).
         */
        public static int styleable_7f04014a_7f04014f = 5;
        /**
         * The array holds six consecutive ids from 0x7f0400dd, followed by 0x7f0401b8 last. That
         * id is the largest value, so ascending order puts it at index 6.
         */
        public static int[] styleable_7f0400dd = new int[]{2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130969016};
        public static int styleable_7f0400dd_7f0400dd = 0;
        public static int styleable_7f0400dd_7f0400de = 1;
        public static int styleable_7f0400dd_7f0400df = 2;
        public static int styleable_7f0400dd_7f0400e0 = 3;
        public static int styleable_7f0400dd_7f0400e1 = 4;
        public static int styleable_7f0400dd_7f0400e2 = 5;
        /**
         * Index 6 points at 2130969016 (0x7f0401b8), not at a seventh consecutive id.
         */
        public static int styleable_7f0400dd_7f0401b8 = 6;
        /**
         * The array holds sixteen consecutive ids, 0x7f04008e to 0x7f04009d, so the valid indexes
         * run from 0 to 15. Indexes 10 to 15 are the constants declared at the top of this class.
         */
        public static int[] styleable_7f04008e = new int[]{2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733};
        /**
         * Index 0 is the array's first attribute, 0x7f04008e (2130968718).
         */
        public static int styleable_7f04008e_7f04008e = 0;
        public static int styleable_7f04008e_7f04008f = 1;
        public static int styleable_7f04008e_7f040090 = 2;
        public static int styleable_7f04008e_7f040091 = 3;
        public static int styleable_7f04008e_7f040092 = 4;
        public static int styleable_7f04008e_7f040093 = 5;
        public static int styleable_7f04008e_7f040094 = 6;
        public static int styleable_7f04008e_7f040095 = 7;
        public static int styleable_7f04008e_7f040096 = 8;
        /**
         * Index 9 holds 0x7f040097 (2130968727), and the run goes on at index 10 with the
         * constants declared at the top of the class.
         */
        public static int styleable_7f04008e_7f040097 = 9;
    }
}
