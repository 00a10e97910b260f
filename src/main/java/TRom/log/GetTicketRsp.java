/*
 * Response struct for the getTicket call, carrying one string ticket that is serialized under JCE
 * tag 0. The writeTo and readFrom methods must agree on that tag, and display and displaySimple
 * render the same field for debugging output.
 */
package TRom.log;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetTicketRsp extends JceStruct implements Cloneable {
    public GetTicketRsp() {
        // An empty string rather than null, so a default-constructed response still writes tag 0
        // in writeTo.
        this.sTicket = "";
    }

    public GetTicketRsp(String sTicket) {
        this.sTicket = sTicket;
    }

    public String className() {
        return "TRom.GetTicketRsp";
    }

    public String fullClassName() {
        return "TRom.GetTicketRsp";
    }

    /**
     * Shallow copy from super.clone. sTicket is a String, so sharing the reference is harmless. If
     * cloning throws, the exception is swallowed and null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(this.sTicket, "sTicket");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.displaySimple(this.sTicket, false);
    }

    public boolean equals(Object o) {
        if (!(o instanceof GetTicketRsp)) {
            return false;
        }
        GetTicketRsp t = (GetTicketRsp) o;
        return (JceUtil.equals(this.sTicket, t.sTicket));
    }

    /**
     * Every instance hashes to 0 after a stack trace is printed. This stays consistent with
     * equals, which compares only sTicket.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public void readFrom(JceInputStream _is) {
        // Reads tag 0 with the required flag set to false, which matches writeTo omitting the tag
        // when sTicket is null.
        this.sTicket = _is.readString(0, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.sTicket) {
            _os.write(this.sTicket, 0);
        }
    }

    public String getSTicket() {
        return sTicket;
    }

    public void setSTicket(String sTicket) {
        this.sTicket = sTicket;
    }

    public String sTicket;
}
