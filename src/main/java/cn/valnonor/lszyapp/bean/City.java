/*
 * Immutable city record: all five values are fixed by the constructor, and there are no setters.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 城市
 */
public class City {
    private String name;
    private String pinyin;
    private double lat;
    private double lng;
    private String code;

    /**
     * Arguments are stored as given with no checks, so null names or out-of-range coordinates pass
     * straight through.
     */
    public City(String name, String pinyin, double lat, double lng, String code) {
        this.name = name;
        this.pinyin = pinyin;
        this.lat = lat;
        this.lng = lng;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
