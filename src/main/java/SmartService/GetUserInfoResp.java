/*
 * Response carrying a return code, an error message and a UserInfo record at JCE tags 0 to 2.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 获取接口返回值结构
 */
public final class GetUserInfoResp extends JceStruct {

    public int retCode = 0;

    public String errMsg = "";

    public UserInfo userInfo = null;

    public GetUserInfoResp() {
    }

    public GetUserInfoResp(final int retCode, final String errMsg, final UserInfo userInfo) {
        this.retCode = retCode;
        this.errMsg = errMsg;
        this.userInfo = userInfo;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.retCode, 0);
        _os.write(this.errMsg, 1);
        if (null != this.userInfo) {
            _os.write(this.userInfo, 2);
        }
    }

    /**
     * Shared template telling the reader that tag 2 decodes to a UserInfo.
     */
    static UserInfo cache_userInfo = new UserInfo();

    @Override
    public void readFrom(final JceInputStream _is) {
        // Tags 0 and 1 are read as required, matching writeTo, which always emits them, while the
        // UserInfo at tag 2 is optional and written only when non-null.
        this.retCode = _is.read(this.retCode, 0, true);
        this.errMsg = _is.readString(1, true);
        this.userInfo = (UserInfo) _is.read(cache_userInfo, 2, false);
    }
}
