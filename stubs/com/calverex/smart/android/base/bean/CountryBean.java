// Stand-in for the IoT cloud SDK: a country of the country list (name, code, phone code).
package com.calverex.smart.android.base.bean;

public class CountryBean implements java.io.Serializable {
    public String countryName;
    public String countryCode;
    public String phoneCode;
    public String abbr;
    public String pinyin;

    public String getCountryName() { return countryName; }
    public void setCountryName(String v) { this.countryName = v; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String v) { this.countryCode = v; }
    public String getPhoneCode() { return phoneCode; }
    public void setPhoneCode(String v) { this.phoneCode = v; }
    public String getAbbr() { return abbr; }
    public void setAbbr(String v) { this.abbr = v; }
    public String getPinyin() { return pinyin; }
    public void setPinyin(String v) { this.pinyin = v; }
}
