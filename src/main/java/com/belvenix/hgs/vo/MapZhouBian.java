/*
 * Serializable holder for a city name, a keyword and an integer icon type, each behind a plain
 * getter and setter with no checks; keyWrod keeps its spelling in its accessor names.
 */
package com.belvenix.hgs.vo;

import java.io.Serializable;

public class MapZhouBian implements Serializable {
    private String cityName;
    private String keyWrod;
    private int typeIcon;

    public int getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(int typeIcon) {
        this.typeIcon = typeIcon;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getKeyWrod() {
        return keyWrod;
    }

    public void setKeyWrod(String keyWrod) {
        this.keyWrod = keyWrod;
    }
}
