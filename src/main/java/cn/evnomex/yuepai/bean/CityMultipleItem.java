/*
 * Holds one row of a city list that mixes letter headers and city names; the item type, LETTER or
 * CITY_NAME, is what a multi-type BaseQuickAdapter reads through getItemType to choose each row's
 * layout.
 */
package cn.evnomex.yuepai.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CityMultipleItem implements MultiItemEntity {
    public static final int LETTER = 1;
    public static final int CITY_NAME = 2;

    private int itemType;
    private String name;
    private String cityId;
    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
    /**
     * Set only through the constructor; there is no setter.
     */
    private String character;

    public CityMultipleItem(int itemType, String name,String cityId,String character) {
        this.itemType = itemType;
        this.name = name;
        this.cityId = cityId;
        this.character = character;
    }

    public String getCharacter() {
        return character;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getName(){
        return name;
    }
    public void setName(String name){
        this.name = name;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
