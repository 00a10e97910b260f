package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AISpeechItem extends JceStruct {

    public String strSpeechID = "";

    public String strSpeechName = "";

    public String strIsDefaultOption = "";

    public int iSpeed = 0;

    public int iVolume = 0;

    public AISpeechItem() {
    }

    public AISpeechItem(final String strSpeechID, final String strSpeechName, final String strIsDefaultOption, final int iSpeed, final int iVolume) {
        this.strSpeechID = strSpeechID;
        this.strSpeechName = strSpeechName;
        this.strIsDefaultOption = strIsDefaultOption;
        this.iSpeed = iSpeed;
        this.iVolume = iVolume;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.strSpeechID) {
            _os.write(this.strSpeechID, 0);
        }
        if (null != this.strSpeechName) {
            _os.write(this.strSpeechName, 1);
        }
        if (null != this.strIsDefaultOption) {
            _os.write(this.strIsDefaultOption, 2);
        }
        _os.write(this.iSpeed, 3);
        _os.write(this.iVolume, 4);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.strSpeechID = _is.readString(0, false);
        this.strSpeechName = _is.readString(1, false);
        this.strIsDefaultOption = _is.readString(2, false);
        this.iSpeed = _is.read(this.iSpeed, 3, false);
        this.iVolume = _is.read(this.iVolume, 4, false);
    }
}
