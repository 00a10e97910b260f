/*
 * Parcelable carrier for one language payload: a language key, its translation JSON and a version
 * string, so the payload can cross Android component boundaries.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

@Keep
public class I18NData  implements Parcelable {
    private String version;

    @Nullable
    private String langKey;

    @Nullable
    private JSONObject langContent;

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public JSONObject getLangContent() {
        return langContent;
    }

    @Nullable
    public String getLangKey() {
        return langKey;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Fields are read in the order writeToParcel writes them: langKey, then langContent as a
     * Serializable, then version. Changing one of these orders without the others mixes up the
     * values.
     */
    public I18NData(Parcel in) {
        langKey = in.readString();
        langContent = (JSONObject) in.readSerializable();
        version = in.readString();
    }


    /**
     * Refills an existing instance from a parcel, using the same field order as the constructor.
     */
    public void readFromParcel(Parcel in) {
        langKey = in.readString();
        langContent = (JSONObject) in.readSerializable();
        version = in.readString();
    }

    public static final Creator<I18NData> CREATOR = new Creator<I18NData>() {
        @Override
        public I18NData createFromParcel(Parcel in) {
            return new I18NData(in);
        }

        @Override
        public I18NData[] newArray(int size) {
            return new I18NData[size];
        }
    };

    public void setLangContent(@Nullable JSONObject langContent) {
        this.langContent = langContent;
    }

    public void setLangKey(@Nullable String langKey) {
        this.langKey = langKey;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public I18NData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(langKey);
        // The JSON object travels through Java serialization rather than as text, and it is cast
        // back to JSONObject when read.
        dest.writeSerializable(langContent);
        dest.writeString(version);
    }
}
