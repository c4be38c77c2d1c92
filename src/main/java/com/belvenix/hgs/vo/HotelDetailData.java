/*
 * Holds one hotel room type for a booking: name, code, price and three integer codes for bed,
 * breakfast and internet. Each code has a plain int getter and setter plus a getString method that
 * turns the code into a display label, so callers can read either the raw code or its text.
 */
package com.belvenix.hgs.vo;

import java.io.Serializable;

/**
 * @ClassName: HotelDetailData
 * @Description: 个性化 酒店预订 房型信息
 *
 */
public class HotelDetailData implements Serializable {

    private String roomName;//房型名称
    private String roomCode;
    /**
     * An unset instance has bedModel 0, so getStringBedModel reports the first bed type for it,
     * not 未知.
     */
    private int bedModel;//床型 （0：大床，1：小床,2:双人床）
    private int breakfast;//是否有早餐，0：无，1：单份早，2：双份早
    private int internet;//是否有网络 0：无，1：免费，2：收费
    /**
     * Kept as a string exactly as set; nothing here parses or formats the price.
     */
    private String price;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    /**
     * A chain of equality tests; any other value, for example -1 or 3, keeps the initial 未知 label.
     */
    public String getStringBedModel() {
        String BedModel ="未知";
        if (this.bedModel==0){
            BedModel ="大床";
        }else if (this.bedModel==1){
            BedModel ="小床";
        }else if (this.bedModel==2){
            BedModel ="双人床";
        }

        return BedModel;
    }

    public int getBedModel() {
        return bedModel;
    }

    public void setBedModel(int bedModel) {
        this.bedModel = bedModel;
    }

    /**
     * Same pattern as the bed label: 1 gives 单早, 2 gives 双早, and anything outside 0 to 2 gives 未知.
     */
    public String getStringBreakfast() {
        String Breakfast ="未知";
        if (this.breakfast==0){
            Breakfast ="无";
        }else if (this.breakfast==1){
            Breakfast ="单早";
        }else if (this.breakfast==2){
            Breakfast ="双早";
        }
        return Breakfast;
    }

    public int getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(int breakfast) {
        this.breakfast = breakfast;
    }

    /**
     * Values outside 0 to 2 return 未知; a new instance has internet 0 and so reads 无.
     */
    public String getStringInternet() {
        String Internet = "未知";
        if (this.internet==0){
            Internet ="无";
        }else if (this.internet==1){
            Internet ="免费";
        }else if (this.internet==2){
            Internet ="收费";
        }
        return Internet;
    }

    public int getInternet() {
        return internet;
    }

    public void setInternet(int internet) {
        this.internet = internet;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
