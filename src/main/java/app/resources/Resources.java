/*
 * Holds integer ids grouped by resource kind in nested static classes, plus index constants and
 * attribute arrays that tie some of those ids together. Every field is a public static int or
 * int[] and none is final, so callers read the current value at run time and no field can serve as
 * a switch case label. Each value in the three StyleableIds arrays equals one AttrIds field, and
 * each StyleableIds index field names a position in one array. For example,
 * TabBarItemsAttrs[TabBarItemsIndex6] yields 2130969016, the value of attrId1. No method computes
 * anything, and callers read the fields directly.
 */
package app.resources;

/**************************************************
 * Resources class that holds the Resource ids.
 */
/************************************************/
public final class Resources {

    //region Config ids
    /**************************************************
     * Resources.ConfigIds class that holds the Config ids.
     * <p>
     * The following resources are located in this module:
     * >> configId1
     * >> configId2
     * <p>
     */
    /************************************************/
    public static final class ConfigIds
    {
        /**
         * configId2 is one above configId1, but both are separate literals, so changing one does
         * not move the other.
         */
        public static int configId1 = 2130771994;
        public static int configId2 = 2130771995;
    }
    //endregion

    //region Anim ids
    /**************************************************
     * Resources.AnimIds class that holds the Resources.AnimIds ids.
     * <p>
     * The following resources are located in this module:
     * >> animId1
     * <p>
     */
    /************************************************/
    public static final class AnimIds
    {
        /**
         * The only field in AnimIds; like every field here it can be reassigned by any code, and
         * every later read sees the new value.
         */
        public static int animId1 = 2130903041;
    }
    //endregion

    //region Attr Ids
    /**************************************************
     * Resources.AttrIds class that holds the Resources.AttrIds ids.
     */
    /************************************************/
    public static final class AttrIds
    {
        /**
         * attrId1 to attrId4 come first although their values are the largest. Every attrId value
         * appears exactly once in one of the three StyleableIds arrays, so a change here must be
         * copied into the matching array element.
         */
        public static int attrId1 = 2130969016;
        public static int attrId2 = 2130969020;
        public static int attrId3 = 2130969021;
        public static int attrId4 = 2130969022;

        /**
         * From attrId5 to attrId30 the values rise with the field number; attrId7 to attrId22 are
         * sixteen consecutive values and make up ToolbarAttrs in the same order.
         */
        public static int attrId5 = 2130968624;
        public static int attrId6 = 2130968640;
        public static int attrId7 = 2130968718;
        public static int attrId8 = 2130968719;
        public static int attrId9 = 2130968720;
        public static int attrId10 = 2130968721;
        public static int attrId11 = 2130968722;
        public static int attrId12 = 2130968723;
        public static int attrId13 = 2130968724;
        public static int attrId14 = 2130968725;
        public static int attrId15 = 2130968726;
        public static int attrId16 = 2130968727;
        public static int attrId17 = 2130968728;
        public static int attrId18 = 2130968729;
        public static int attrId19 = 2130968730;
        public static int attrId20 = 2130968731;
        public static int attrId21 = 2130968732;
        public static int attrId22 = 2130968733;
        public static int attrId23 = 2130968792;
        public static int attrId24 = 2130968797;
        public static int attrId25 = 2130968798;
        public static int attrId26 = 2130968799;
        public static int attrId27 = 2130968800;
        public static int attrId28 = 2130968801;
        public static int attrId29 = 2130968802;
        public static int attrId30 = 2130968934;
    }
    //endregion

    //region Color ids
    /**************************************************
     * Resources.ColorIds class that holds the Color ids.
     * <p>
     * The following color values are located in this module:
     * >> colorId1
     * >> colorId2
     * >> colorId3
     * >> colorId4
     * >> colorId5
     * >> colorId6
     * >> colorId7
     * >> colorId8
     * >> colorId9
     * >> colorId10
     * >> colorId11
     * >> colorId12
     * >> colorId13
     * >> colorId14
     * >> colorId15
     * >> colorId16
     * >> colorId17
     * >> colorId18
     * <p>
     */
    /************************************************/
    public static final class ColorIds
    {
        /**
         * colorId1 stands apart from the run that starts at colorId2 (2131099740), which counts up
         * by one per field until colorId11.
         */
        public static int colorId1 = 2131099717;
        public static int colorId2 = 2131099740;
        public static int colorId3 = 2131099741;
        public static int colorId4 = 2131099742;
        public static int colorId5 = 2131099743;
        public static int colorId6 = 2131099744;
        public static int colorId7 = 2131099745;
        public static int colorId8 = 2131099746;
        public static int colorId9 = 2131099747;
        public static int colorId10 = 2131099748;
        public static int colorId11 = 2131099749;
        /**
         * colorId12 skips one value past colorId11 (2131099749 to 2131099751), so a color id
         * cannot be found by adding one to its neighbour.
         */
        public static int colorId12 = 2131099751;
        public static int colorId13 = 2131099752;
        public static int colorId14 = 2131099753;
        public static int colorId15 = 2131099754;
        public static int colorId16 = 2131099755;
        public static int colorId17 = 2131099756;
        public static int colorId18 = 2131099757;
    }
    //endregion

    //region Dimens ids
    /**************************************************
     * Resources.DimenIds class that holds the Dimens ids.
     * <p>
     * The following resources are located in this module:
     * >> dimenId1
     * >> dimenId2
     * >> dimenId3
     * >> dimenId4
     * >> dimenId5
     * >> dimenId6
     * >> dimenId7
     * <p>
     */
    /************************************************/
    public static final class DimenIds
    {
        /**
         * Only dimenId2 to dimenId5 hold consecutive values; the others are separated by gaps, so
         * the field number says nothing about the value.
         */
        public static int dimenId1 = 2131165281;
        public static int dimenId2 = 2131165288;
        public static int dimenId3 = 2131165289;
        public static int dimenId4 = 2131165290;

        public static int dimenId5 = 2131165291;
        public static int dimenId6 = 2131165295;
        public static int dimenId7 = 2131165302;
    }
    //endregion

    //region Drawable ids
    /**************************************************
     * Resources.DrawableIds class that holds the Drawable ids.
     * <p>
     * The following resources are located in this module:
     * >> drawableId1
     * >> drawableId2
     * <p>
     */
    /************************************************/
    public static final class DrawableIds
    {
        /**
         * The two drawable ids are four apart, not consecutive, so code that needs both must read
         * both fields.
         */
        public static int drawableId1 = 2131230835;

        public static int drawableId2 = 2131230839;
    }
    //endregion

    //region View ids
    /**************************************************
     * Resources.ViewIds class that holds the View ids.
     */
    /************************************************/
    public static final class ViewIds
    {
        /**
         * viewId1 to viewId7 hold larger values than every field from viewId8 onward, so value
         * order does not follow the names.
         */
        public static int viewId1 = 2131296654;
        public static int viewId2 = 2131296655;
        public static int viewId3 = 2131296665;
        public static int viewId4 = 2131296685;
        public static int viewId5 = 2131296690;
        public static int viewId6 = 2131296704;
        public static int viewId7 = 2131296740;

        /**
         * From viewId8 the values rise with the field number; viewId11 to viewId18 form a run of
         * eight consecutive values, 2131296366 to 2131296373.
         */
        public static int viewId8 = 2131296262;
        public static int viewId9 = 2131296263;
        public static int viewId10 = 2131296331;
        public static int viewId11 = 2131296366;
        public static int viewId12 = 2131296367;
        public static int viewId13 = 2131296368;
        public static int viewId14 = 2131296369;
        public static int viewId15 = 2131296370;
        public static int viewId16 = 2131296371;
        public static int viewId17 = 2131296372;
        public static int viewId18 = 2131296373;
        public static int viewId19 = 2131296411;
        public static int viewId20 = 2131296423;
        public static int viewId21 = 2131296434;
        public static int viewId22 = 2131296460;
        public static int viewId23 = 2131296468;
        public static int viewId24 = 2131296487;
        public static int viewId25 = 2131296490;
        public static int viewId26 = 2131296495;
        public static int viewId27 = 2131296496;
        public static int viewId28 = 2131296497;
        public static int viewId29 = 2131296502;
        public static int viewId30 = 2131296547;
        public static int viewId31 = 2131296560;
        public static int viewId32 = 2131296565;
        public static int viewId33 = 2131296581;
    }
    //endregion

    //region Layout ids
    /**************************************************
     * Resources.LayoutIds class that holds the Layout ids.
     */
    /************************************************/
    public static final class LayoutIds
    {
        /**
         * layoutId1 and layoutId2 are consecutive while the later layout ids spread out; layoutId6
         * is listed apart but is read the same way.
         */
        public static int layoutId1 = 2131492905;
        public static int layoutId2 = 2131492906;
        public static int layoutId3 = 2131492909;
        public static int layoutId4 = 2131492916;
        public static int layoutId5 = 2131492933;

        public static int layoutId6 = 2131492964;
    }
    //endregion

    //region Menu ids
    /**************************************************
     * Resources.MenuIds class that holds the Menu ids.
     */
    /************************************************/
    public static final class MenuIds
    {
        /**
         * menuId2 is four above menuId1; both are plain ints read at run time.
         */
        public static int menuId1 = 2131558404;

        public static int menuId2 = 2131558408;
    }
    //endregion

    //region String ids
    /**************************************************
     * Resources.StringIds class that holds the string ids.
     */
    /************************************************/

    public static final class StringIds
    {
        /**
         * stringId1 to stringId3 and stringId4 to stringId9 are consecutive runs, but stringId10
         * drops far below them, and stringId35 (2131624190) sits just under stringId1
         * (2131624191), so the field numbers do not follow value order.
         */
        public static int stringId1 = 2131624191;
        public static int stringId2 = 2131624192;
        public static int stringId3 = 2131624193;

        public static int stringId4 = 2131624204;
        public static int stringId5 = 2131624205;
        public static int stringId6 = 2131624206;
        public static int stringId7 = 2131624207;
        public static int stringId8 = 2131624208;
        public static int stringId9 = 2131624209;

        /**
         * From stringId10 to stringId35 the values rise again; blank lines separate runs, such as
         * stringId26 to stringId34, nine fields holding 2131624169 to 2131624177.
         */
        public static int stringId10 = 2131624017;
        public static int stringId11 = 2131624036;
        public static int stringId12 = 2131624043;
        public static int stringId13 = 2131624048;

        public static int stringId14 = 2131624056;
        public static int stringId15 = 2131624057;
        public static int stringId16 = 2131624058;
        public static int stringId17 = 2131624059;
        public static int stringId18 = 2131624060;

        public static int stringId19 = 2131624065;
        public static int stringId20 = 2131624066;
        public static int stringId21 = 2131624067;

        public static int stringId22 = 2131624076;
        public static int stringId23 = 2131624077;
        public static int stringId24 = 2131624078;

        public static int stringId25 = 2131624085;

        public static int stringId26 = 2131624169;
        public static int stringId27 = 2131624170;
        public static int stringId28 = 2131624171;
        public static int stringId29 = 2131624172;
        public static int stringId30 = 2131624173;
        public static int stringId31 = 2131624174;
        public static int stringId32 = 2131624175;
        public static int stringId33 = 2131624176;
        public static int stringId34 = 2131624177;

        public static int stringId35 = 2131624190;
    }
    //endregion

    //region Style ids
    /**************************************************
     * Resources.StyleIds class that holds the style ids.
     */
    /************************************************/

    public static final class StyleIds
    {
        /**
         * The two style ids are consecutive single ids, not positions in an array like the
         * StyleableIds index fields.
         */
        public static int styleId1 = 2131689646;
        public static int styleId2 = 2131689647;
    }
    //endregion

    //region Styleable ids
    /**************************************************
     * Resources.StyleableIds class that holds the styleable ids.
     */
    /************************************************/
    public static final class StyleableIds
    {
        //Attribute indices into the styleable arrays below
        public static int TabBarItemsIndex0;
        /**
         * TabBarItemsIndex0 above has no initializer, so Java gives it 0; the indices 0 to 6 cover
         * all seven positions of TabBarItemsAttrs, and an index past 6 would throw
         * ArrayIndexOutOfBoundsException.
         */
        public static int TabBarItemsIndex1= 1;
        public static int TabBarItemsIndex2= 2;
        public static int TabBarItemsIndex3= 3;
        public static int TabBarItemsIndex4= 4;
        public static int TabBarItemsIndex5= 5;
        public static int TabBarItemsIndex6= 6;

        /**
         * ButtonIndex0 likewise defaults to 0; ButtonIndex0 to ButtonIndex6 reach the seven
         * entries of ButtonAttrs, so ButtonAttrs[ButtonIndex3] is 2130968934, the value of
         * attrId30.
         */
        public static int ButtonIndex0;
        public static int ButtonIndex1= 1;
        public static int ButtonIndex2= 2;
        public static int ButtonIndex3= 3;
        public static int ButtonIndex4= 4;
        public static int ButtonIndex5= 5;
        public static int ButtonIndex6= 6;

        /**
         * ToolbarIndex0 also defaults to 0, and the sixteen indices match the sixteen ToolbarAttrs
         * entries; ToolbarAttrs[ToolbarIndex15] is 2130968733, the value of attrId22.
         */
        public static int ToolbarIndex0;
        public static int ToolbarIndex1= 1;
        public static int ToolbarIndex2= 2;
        public static int ToolbarIndex3= 3;
        public static int ToolbarIndex4= 4;
        public static int ToolbarIndex5= 5;
        public static int ToolbarIndex6= 6;
        public static int ToolbarIndex7= 7;
        public static int ToolbarIndex8= 8;
        public static int ToolbarIndex9= 9;
        public static int ToolbarIndex10= 10;
        public static int ToolbarIndex11= 11;
        public static int ToolbarIndex12= 12;
        public static int ToolbarIndex13= 13;
        public static int ToolbarIndex14= 14;
        public static int ToolbarIndex15= 15;

        /**
         * The arrays are declared in a different order from the index groups above. This one
         * repeats attrId24 to attrId29 and then attrId1, in ascending value order. Position alone
         * decides which TabBarItemsIndex reaches which attribute, so inserting or moving an entry
         * shifts every later index. The array object is shared, and a write to one of its elements
         * is seen by every reader.
         */
        public static int[] TabBarItemsAttrs = {
                2130968797, 2130968798, 2130968799, 2130968800,
                2130968801, 2130968802, 2130969016
        };

        /**
         * Holds the sixteen consecutive values of attrId7 to attrId22 in ascending order, so
         * ToolbarIndexN reaches the value of the attrId numbered N plus 7.
         */
        public static int[] ToolbarAttrs = {
                2130968718, 2130968719, 2130968720, 2130968721,
                2130968722, 2130968723, 2130968724, 2130968725,
                2130968726, 2130968727, 2130968728, 2130968729,
                2130968730, 2130968731, 2130968732, 2130968733
        };

        /**
         * Holds attrId5, attrId6, attrId23, attrId30, attrId2, attrId3 and attrId4 in that order,
         * which is ascending by value but not by field name; ButtonIndex0 reaches 2130968624 and
         * ButtonIndex6 reaches 2130969022.
         */
        public static int[] ButtonAttrs = {
                2130968624, 2130968640, 2130968792, 2130968934,
                2130969020, 2130969021, 2130969022
        };

    }
    //endregion

}
