/*
 * Carries a nickname and a head-image URL as optional strings under JCE tags 0 and 1.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserInfo extends JceStruct {
    public String strHeadImageURL;
    public String strNickName;

    public UserInfo() {
        this.strNickName = "";
        this.strHeadImageURL = "";
    }

    public UserInfo(String strNickName, String strHeadImageURL) {
        this.strNickName = strNickName;
        this.strHeadImageURL = strHeadImageURL;
    }

    public void readFrom(JceInputStream _os) {
        this.strNickName = _os.readString(0, false);
        this.strHeadImageURL = _os.readString(1, false);
    }

    public void writeTo(JceOutputStream _os) {
        // A null field is left out of the output, and because readFrom marks both tags optional,
        // decoding such data does not fail.
        if (this.strNickName != null) {
            _os.write(this.strNickName, 0);
        }
        if (this.strHeadImageURL != null) {
            _os.write(this.strHeadImageURL, 1);
        }
    }
}
