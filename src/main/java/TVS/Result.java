package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Result extends JceStruct {

    public int code = 0;

    public String message = "";

    public Result() {
    }

    public Result(final int code, final String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.code, 0);
        if (null != this.message) {
            _os.write(this.message, 1);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.code = _is.read(this.code, 0, false);
        this.message = _is.readString(1, false);
    }
}
