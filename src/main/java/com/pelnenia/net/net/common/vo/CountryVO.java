/*
 * A country entry of getCountryList, filled by Gson from the JSON.
 */
package com.pelnenia.net.net.common.vo;

public class CountryVO {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
