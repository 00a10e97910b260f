/*
 * Holds the description of one mini program: its name, id, channel, version code, package download
 * URL and icon, plus nested check, auth-control, cloud-project, widget and functional info
 * objects. It also carries version, ownership, deployment-region and development-type values. The
 * class is Parcelable, so the whole object, including the nested Parcelable objects, can move
 * between Android components. The Parcel constructor, readFromParcel and writeToParcel share one
 * fixed field order, and that order is the wire format. toString gives a readable dump for
 * logging.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MiniAppInfo implements Parcelable {

    /**
     * Named version codes. versionType and versionStatus are plain ints, and their setters accept
     * any value, so nothing here ties them to these constants.
     */
    public final static int VER_PRODUCT = 0;
    public final static int VER_DEVELOP = 1;
    public final static int VER_PREVIEW = 2;
    // ide使用的版本编码
    public final static int VER_IDE = 100;

    /**
     * The string fields start as "" for instances built with the no-arg constructor. After a
     * Parcel round trip, a field that was written as null comes back as null.
     */
    private String miniProgramName = ""; // 小程序别名
    private String miniProgramId = ""; // 小程序id
    private String channelId = ""; // 机构id
    private String versionCode = ""; // 当前版本号
    private String codeDownloadUrl = ""; // 全量包下载地址
    private String icon = ""; // 小程序图标
    private CheckInfo checkInfoVO; // 检测信息
    private AuthControl authControlVO; // 全局授权控制
    private CloudProject cloudProjectVO; // AppId和ENV环境

    private int    versionStatus; // 版本状态
    /**
     * A fresh instance starts with versionType 3. The Parcel constructor replaces it with whatever
     * was written.
     */
    private int    versionType = 3; // 版本类型
    private boolean isRemoved = false; //是否被官方下架
    private int    ownerType; // 应用类型

    /**
     * May be null. writeStringList and createStringArrayList carry a null list through a Parcel as
     * null, not as an empty list.
     */
    private List<String> deployRegions;
    private int experienceState;// 体验版状态
    private MiniWidgetInfo widgetInfoVO;  //小组件信息
    private int devType; // 开发类型
    private FunctionalInfoBean functionalInfoVO;  // 功能信息体

    public AuthControl getAuthControlVO() {
        return authControlVO;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Never returns null. On first use with no CheckInfo set, it creates an empty one and stores
     * it, so later toString output and Parcel writes include that object.
     */
    public CheckInfo getCheckInfoVO() {
        if (checkInfoVO == null) {
            checkInfoVO = new CheckInfo();
        }
        return checkInfoVO;
    }

    public CloudProject getCloudProjectVO() {
        return cloudProjectVO;
    }

    public String getCodeDownloadUrl() {
        return codeDownloadUrl;
    }

    public List<String> getDeployRegions() {
        return deployRegions;
    }

    public int getDevType() {
        return devType;
    }

    public int getExperienceState() {
        return experienceState;
    }

    public FunctionalInfoBean getFunctionalInfoVO() {
        return functionalInfoVO;
    }

    public String getIcon() {
        return icon;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getMiniProgramName() {
        return miniProgramName;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public int getVersionStatus() {
        return versionStatus;
    }

    public int getVersionType() {
        return versionType;
    }

    public MiniWidgetInfo getWidgetInfoVO() {
        return widgetInfoVO;
    }

    /**
     * The getter drops the "is" prefix rules of the field and reads isRemoved directly. setRemoved
     * is its pair.
     */
    public boolean isRemoved() {
        return isRemoved;
    }

    public void setAuthControlVO(AuthControl authControlVO) {
        this.authControlVO = authControlVO;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCheckInfoVO(CheckInfo checkInfoVO) {
        this.checkInfoVO = checkInfoVO;
    }

    public void setCloudProjectVO(CloudProject cloudProjectVO) {
        this.cloudProjectVO = cloudProjectVO;
    }

    public void setCodeDownloadUrl(String codeDownloadUrl) {
        this.codeDownloadUrl = codeDownloadUrl;
    }

    public void setDeployRegions(List<String> deployRegions) {
        this.deployRegions = deployRegions;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setExperienceState(int experienceState) {
        this.experienceState = experienceState;
    }

    public void setFunctionalInfoVO(FunctionalInfoBean functionalInfoVO) {
        this.functionalInfoVO = functionalInfoVO;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramName(String miniProgramName) {
        this.miniProgramName = miniProgramName;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setRemoved(boolean removed) {
        isRemoved = removed;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionStatus(int versionStatus) {
        this.versionStatus = versionStatus;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public void setWidgetInfoVO(MiniWidgetInfo widgetInfoVO) {
        this.widgetInfoVO = widgetInfoVO;
    }

    /**
     * channelId is not part of this text. Nested objects print through their own toString, and a
     * null nested object prints as "null".
     */
    @Override
    public String toString() {
        return "MiniAppInfo{" +
                "miniProgramName='" + miniProgramName + '\'' +
                ", miniProgramId='" + miniProgramId + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", codeDownloadUrl='" + codeDownloadUrl + '\'' +
                ", icon='" + icon + '\'' +
                ", checkInfoVO=" + checkInfoVO +
                ", authControlVO=" + authControlVO +
                ", cloudProjectVO=" + cloudProjectVO +
                ", versionStatus=" + versionStatus +
                ", versionType=" + versionType +
                ", isRemoved=" + isRemoved +
                ", ownerType=" + ownerType +
                ", deployRegions=" + deployRegions +
                ", experienceState=" + experienceState +
                ", widgetInfoVO=" + widgetInfoVO +
                ", devType=" + devType +
                ", functionalInfoVO=" + (functionalInfoVO == null ? "null" : functionalInfoVO.toString()) +
                '}';
    }

    public MiniAppInfo() {
    }

    /**
     * Used by CREATOR. Each read must match the type and position of the matching write in
     * writeToParcel.
     */
    public MiniAppInfo(Parcel in) {
        miniProgramName = in.readString();
        miniProgramId = in.readString();
        channelId = in.readString();
        versionCode = in.readString();
        codeDownloadUrl = in.readString();
        icon = in.readString();
        // Nested objects are read with their own class's loader, so each nested type must be
        // Parcelable and provide its own CREATOR. A nested object written as null is read back as
        // null.
        checkInfoVO = in.readParcelable(CheckInfo.class.getClassLoader());
        authControlVO = in.readParcelable(AuthControl.class.getClassLoader());
        cloudProjectVO = in.readParcelable(CloudProject.class.getClassLoader());
        versionStatus = in.readInt();
        versionType = in.readInt();
        // The boolean travels as a single byte: 1 for true, 0 for false. Any non-zero byte reads
        // as true.
        isRemoved = in.readByte() != 0;
        ownerType = in.readInt();
        // Pairs with writeStringList in writeToParcel. It returns a new ArrayList, or null if a
        // null list was written.
        deployRegions = in.createStringArrayList();
        experienceState = in.readInt();
        widgetInfoVO = in.readParcelable(MiniWidgetInfo.class.getClassLoader());
        devType = in.readInt();
        functionalInfoVO = in.readParcelable(FunctionalInfoBean.class.getClassLoader());
    }

    public static final Creator<MiniAppInfo> CREATOR = new Creator<MiniAppInfo>() {
        @Override
        public MiniAppInfo createFromParcel(Parcel in) {
            return new MiniAppInfo(in);
        }

        @Override
        public MiniAppInfo[] newArray(int size) {
            return new MiniAppInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fixed layout: six strings, three nested Parcelables, versionStatus, versionType, the removed
     * flag as a byte, ownerType, the region list, experienceState, the widget, devType, then the
     * functional info. A new field must be inserted at the same spot in this method, the Parcel
     * constructor and readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(miniProgramName);
        dest.writeString(miniProgramId);
        dest.writeString(channelId);
        dest.writeString(versionCode);
        dest.writeString(codeDownloadUrl);
        dest.writeString(icon);
        // writeParcelable records the object's class name before its content, which lets
        // readParcelable rebuild the right type. It writes a null marker when the field is null.
        dest.writeParcelable(checkInfoVO, flags);
        dest.writeParcelable(authControlVO, flags);
        dest.writeParcelable(cloudProjectVO, flags);
        dest.writeInt(versionStatus);
        dest.writeInt(versionType);
        // Encoded as 1 or 0 so the readers can test for "!= 0".
        dest.writeByte((byte) (isRemoved ? 1 : 0));
        dest.writeInt(ownerType);
        dest.writeStringList(deployRegions);
        dest.writeInt(experienceState);
        dest.writeParcelable(widgetInfoVO, flags);
        dest.writeInt(devType);
        dest.writeParcelable(functionalInfoVO, flags);
    }

    /**
     * Refills an existing instance from a Parcel. It uses the same sequence as the Parcel
     * constructor and must stay identical to it.
     */
    public void readFromParcel(Parcel in) {
        miniProgramName = in.readString();
        miniProgramId = in.readString();
        channelId = in.readString();
        versionCode = in.readString();
        codeDownloadUrl = in.readString();
        icon = in.readString();
        checkInfoVO = in.readParcelable(CheckInfo.class.getClassLoader());
        authControlVO = in.readParcelable(AuthControl.class.getClassLoader());
        cloudProjectVO = in.readParcelable(CloudProject.class.getClassLoader());
        versionStatus = in.readInt();
        versionType = in.readInt();
        isRemoved = in.readByte() != 0;
        ownerType = in.readInt();
        deployRegions = in.createStringArrayList();
        experienceState = in.readInt();
        widgetInfoVO = in.readParcelable(MiniWidgetInfo.class.getClassLoader());
        devType = in.readInt();
        functionalInfoVO = in.readParcelable(FunctionalInfoBean.class.getClassLoader());
    }
}
