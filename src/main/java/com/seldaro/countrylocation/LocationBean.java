package com.seldaro.countrylocation;

import java.io.Serializable;

public class LocationBean implements Serializable {
    private static final long serialVersionUID = 12313123L;
    private Integer continent_code; //大洲代码
    private String continent_en;  //大洲英文名
    private String continent;  //大洲中文名
    private String country_code;//国家代码
    private String country_en; //国家英文名
    private String country;  //国家中文名
    private String area;
    private String area_code; //行政区域代码
    private double longitude; //经纬度
    private double latitude;

    public LocationBean() {

    }

    public LocationBean(Integer continent_code, String continent_en, String continent, String country_code, String country_en, String country, String area) {
        this.continent_code = continent_code;
        this.continent_en = continent_en;
        this.continent = continent;
        this.country_code = country_code;
        this.country_en = country_en;
        this.country = country;
        this.area = area;
    }

    public LocationBean(Integer continent_code, String continent_en, String continent, String country_code,
                        String country_en, String country, String area, String area_code) {
        this.continent_code = continent_code;
        this.continent_en = continent_en;
        this.continent = continent;
        this.country_code = country_code;
        this.country_en = country_en;
        this.country = country;
        this.area = area;
        this.area_code = area_code;
    }

    public String getArea() {
        return area;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getContinent() {
        return continent;
    }

    public Integer getContinent_code() {
        return continent_code;
    }

    public String getContinent_en() {
        return continent_en;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry_en() {
        return country_en;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public void setContinent_code(Integer continent_code) {
        this.continent_code = continent_code;
    }

    public void setContinent_en(String continent_en) {
        this.continent_en = continent_en;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCountry_en(String country_en) {
        this.country_en = country_en;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return continent_code + "," +
                continent_en + "," +
                continent + "," +
                country_code + "," +
                country_en + "," +
                country + "," +
                area + "," +
                area_code + "," +
                longitude + "," +
                latitude;
    }
}
