/*
 * Bundles one reported event: device info, account info, file info, the event's int action code
 * and details of the previous action, under tags 0 to 4. Every tag is required on read. The three
 * info structs and the LastActionInfo are decoded through the static cache_ templates, which only
 * supply each type. The no-argument constructor leaves all four struct fields null, and writeTo
 * has no null guards, so callers fill them before writing.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportCommonReq extends JceStruct {
    public AIDeviceBaseInfo deviceInfo; //设备信息

    public AIAccountBaseInfo accountInfo; //账户信息

    public FileBaseInfo fileInfo; //文件信息

    public int action; //当前发生的事件

    public LastActionInfo lastActInfo; //上一次action的相关信息

    public ReportCommonReq() {
        this.deviceInfo = null;
        this.accountInfo = null;
        this.fileInfo = null;
        this.action = 0;
        this.lastActInfo = null;
    }

    public ReportCommonReq(AIDeviceBaseInfo deviceInfo, AIAccountBaseInfo accountInfo, FileBaseInfo fileInfo, int action, LastActionInfo lastActInfo) {
        this.deviceInfo = deviceInfo;
        this.accountInfo = accountInfo;
        this.fileInfo = fileInfo;
        this.action = action;
        this.lastActInfo = lastActInfo;
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        this.deviceInfo = (AIDeviceBaseInfo) paramJceInputStream.read(cache_deviceInfo, 0, true);
        this.accountInfo = (AIAccountBaseInfo) paramJceInputStream.read(cache_accountInfo, 1, true);
        this.fileInfo = (FileBaseInfo) paramJceInputStream.read(cache_fileInfo, 2, true);
        this.action = paramJceInputStream.read(this.action, 3, true);
        // The nested LastActionInfo has its own required tags 0 and 3. If either is missing inside
        // tag 4, decoding this whole request fails as well.
        this.lastActInfo = (LastActionInfo) paramJceInputStream.read(cache_lastActInfo, 4, true);
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        // The write order 0 to 4 matches the order readFrom reads the tags in.
        paramJceOutputStream.write(this.deviceInfo, 0);
        paramJceOutputStream.write(this.accountInfo, 1);
        paramJceOutputStream.write(this.fileInfo, 2);
        paramJceOutputStream.write(this.action, 3);
        paramJceOutputStream.write(this.lastActInfo, 4);
    }

    static AIDeviceBaseInfo cache_deviceInfo = new AIDeviceBaseInfo();

    static AIAccountBaseInfo cache_accountInfo = new AIAccountBaseInfo();

    static FileBaseInfo cache_fileInfo = new FileBaseInfo();

    static int cache_action = 0;

    /**
     * A LastActionInfo with a null otherInfos list, used only as the type template for tag 4.
     */
    static LastActionInfo cache_lastActInfo = new LastActionInfo();
}
