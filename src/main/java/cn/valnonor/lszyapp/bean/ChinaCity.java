/*
 * Name and pinyin of a city; only pinyin is exposed through a getter.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 城市(按编号排序用)
 */
public class ChinaCity {
    private String name;
    private String pinyin;

    public String getPinyin() {
        return pinyin;
    }
}
