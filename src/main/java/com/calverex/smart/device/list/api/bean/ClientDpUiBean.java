/*
 * Holds the display state of one device-list item (title, status strings, icon-font text, online
 * flag, switch status and an index) and derives colors from it. isEnable decides the colors: it is
 * true only when the item is online and switchStatus is 0 or 1, and the name, status and icon
 * color getters all branch on it. Icon colors come from one static Theme shared by every instance,
 * picked by index modulo the palette size. The bean crosses components as a Parcelable with a
 * fixed field order, and equals and hashCode both work on the toString text.
 */
package com.calverex.smart.device.list.api.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.api.R;
import com.calverex.smart.theme.ThingTheme;

import java.io.Serializable;

public class ClientDpUiBean implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;
    /**
     * One Theme serves all instances, and getTheme returns this same object, so nothing per-bean
     * can live in it.
     */
    private final static Theme sTheme = new Theme();

    String parentId;
    String id;
    String title;
    String iconFontContent;
    String status;
    String displayStatus;
    boolean isOnline;
    //此属性作为整个设备的开关状态
    int switchStatus;

    //用于绑定当前item的图标颜色
    int index;
    /**
     * Neither isShowAllInfo nor isBoolDp appears in toString, so they take no part in equals or
     * hashCode, though both travel through the Parcel.
     */
    private boolean isShowAllInfo = false;
    private boolean isBoolDp = false;

    public static class Theme {
        /**
         * getIconColorCount reads only this array's length, so ICON_UNABLE_COLOR must have at
         * least as many entries, kept at matching positions, or getIconUnableColor can index past
         * its end.
         */
        private static final String[] ICON_WHITE_COLOR = {
                "#ff60CEFF",
                "#ff44DB5E",
                "#ffFFAE89",
                "#ffFFD666"
        };

        private static final String[] ICON_UNABLE_COLOR = {
                "#4c60CEFF",
                "#4c44DB5E",
                "#4cFFAE89",
                "#4cFFD666"
        };

        /**
         * These are color resource IDs, not color values; the bean's getters resolve them with
         * ContextCompat.getColor against a Context.
         */
        @ColorRes
        private int mTitleNormalColor = R.color.thing_theme_color_b3_n2;

        @ColorRes
        private int mStatusNormalColor = R.color.thing_theme_color_b3_n3;

        private Theme() {
        }

        /**
         * There is no bounds check here; the bean's getIconColor reduces the index modulo
         * getIconColorCount before calling.
         */
        private String getIconColor(int index) {
            return ICON_WHITE_COLOR[index];
        }

        private String getIconUnableColor(int index) {
            return ICON_UNABLE_COLOR[index];
        }

        private int getIconColorCount() {
            return ICON_WHITE_COLOR.length;
        }
    }

    public ClientDpUiBean() {
    }

    @Deprecated
    @ColorInt
    public int getNameColor() {
        // Resolves the resource through MicroContext.getApplication() instead of a caller's
        // Context; otherwise it does the same work as the Context overload.
        int color = ContextCompat.getColor(MicroContext.getApplication(),
                sTheme.mTitleNormalColor);
        // Enabled items get the plain resource color, and every other item gets it passed through
        // ThingTheme.INSTANCE.disableColor.
        if (isEnable()) {
            return color;
        }

        return ThingTheme.INSTANCE.disableColor(color);
    }

    @ColorInt
    public int getNameColor(Context context) {
        int color = ContextCompat.getColor(context,
                sTheme.mTitleNormalColor);
        if (isEnable()) {
            return color;
        }

        return ThingTheme.INSTANCE.disableColor(color);
    }

    @Deprecated
    @ColorInt
    public int getStatusColor() {
        int color = ContextCompat.getColor(MicroContext.getApplication(),
                sTheme.mStatusNormalColor);
        if (isEnable()) {
            return color;
        }

        return ThingTheme.INSTANCE.disableColor(color);
    }

    @ColorInt
    public int getStatusColor(Context context) {
        int color = ContextCompat.getColor(context,
                sTheme.mStatusNormalColor);
        if (isEnable()) {
            return color;
        }

        return ThingTheme.INSTANCE.disableColor(color);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: six strings, the online byte,
     * two ints, then two flag bytes. Reordering either side misaligns every later field.
     */
    public ClientDpUiBean(Parcel in) {
        parentId = in.readString();
        id = in.readString();
        title = in.readString();
        iconFontContent = in.readString();
        status = in.readString();
        displayStatus = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false.
        isOnline = in.readByte() != 0;
        switchStatus = in.readInt();
        index = in.readInt();
        isShowAllInfo = in.readByte() != 0;
        isBoolDp = in.readByte() != 0;
    }

    public static final Creator<ClientDpUiBean> CREATOR = new Creator<ClientDpUiBean>() {
        @Override
        public ClientDpUiBean createFromParcel(Parcel in) {
            return new ClientDpUiBean(in);
        }

        @Override
        public ClientDpUiBean[] newArray(int size) {
            return new ClientDpUiBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares toString outputs, so any object whose toString yields the same text counts as
     * equal, and the derived iconColor is part of the comparison.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        return toString().equals(o.toString());
    }

    public String getDisplayStatus() {
        return displayStatus;
    }

    public String getIconColor() {
        // Example with four palette entries: index 5 gives 5 % 4 = 1, the second entry of the
        // enabled or disabled palette, and index 0 gives the first.
        if (getIndex() >= 0) {
            int index = getIndex() % sTheme.getIconColorCount();
            if (isEnable()) {
                return sTheme.getIconColor(index);
            } else {
                return sTheme.getIconUnableColor(index);
            }
        }

        // Negative indexes skip both palettes and get this fixed string.
        return "#FF000000";
    }

    public String getIconFontContent() {
        return iconFontContent;
    }

    /**
     * Parses iconFontContent with Html.fromHtml, so HTML entities in it become the matching
     * characters in the returned Spanned.
     */
    public Spanned getIconFontContentCode() {
        return Html.fromHtml(getIconFontContent());
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getParentId() {
        return parentId;
    }

    public String getStatus() {
        return status;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    /**
     * @return 具有主题信息的 Theme 数据
     */
    public Theme getTheme() {
        return sTheme;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Hashes the same text that equals compares, which keeps the two consistent.
        return toString().hashCode();
    }

    public boolean isBoolDp() {
        return isBoolDp;
    }

    /**
     * @return 该组件对应的功能是否可用（在线且开关状态为 0 或 1）
     */
    public boolean isEnable() {
        // Example: online with switchStatus 0 or 1 is enabled; online with switchStatus 2, or
        // offline with any value, is not.
        return (isOnline() && (getSwitchStatus() == 1 || getSwitchStatus() == 0));
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isShowAllInfo() {
        return isShowAllInfo;
    }

    public void setBoolDp(boolean boolDp) {
        isBoolDp = boolDp;
    }

    public void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }

    public void setIconFontContent(String iconFontContent) {
        this.iconFontContent = iconFontContent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }


    public void setShowAllInfo(boolean showAllInfo) {
        isShowAllInfo = showAllInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String toString() {
        // Feeds equals and hashCode, so adding or removing a field here changes which beans count
        // as equal.
        return "HomeItemDeviceUiBean{" +
                "parentId='" + parentId + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", iconFontContent='" + iconFontContent + '\'' +
                ", status='" + status + '\'' +
                ", isOnline=" + isOnline +
                ", switchStatus=" + switchStatus +
                ", index=" + index +
                ", iconColor=" + getIconColor() +
                ", displayStatus=" + getDisplayStatus() +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field.
        dest.writeString(parentId);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(iconFontContent);
        dest.writeString(status);
        dest.writeString(displayStatus);
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeInt(switchStatus);
        dest.writeInt(index);
        dest.writeByte((byte) (isShowAllInfo ? 1 : 0));
        dest.writeByte((byte) (isBoolDp ? 1 : 0));
    }
}
