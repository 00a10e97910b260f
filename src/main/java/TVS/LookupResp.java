package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

public final class LookupResp extends JceStruct {

    public Result result = null;

    public ArrayList<DNS> dnsList = null;

    public LookupResp() {
    }

    public LookupResp(final Result result, final ArrayList<DNS> dnsList) {
        this.result = result;
        this.dnsList = dnsList;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.result, 0);
        if (null != this.dnsList) {
            _os.write(this.dnsList, 1);
        }
    }

    static Result cache_result = new Result();

    static ArrayList<DNS> cache_dnsList = new ArrayList<>();

    static {
        cache_dnsList.add(new DNS());
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.result = (Result) _is.read(cache_result, 0, true);
        this.dnsList = (ArrayList<DNS>) _is.read(cache_dnsList, 1, false);
    }
}
