/*
 * Holds one fragment of a file, made of a name, its bytes, a description and two fragment
 * counters, and converts it to and from a JCE tagged stream. writeTo and readFrom use the same tag
 * numbers, 0 to 4, so a struct that is written reads back field for field.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 文件体
 */
public final class FileBaseInfo extends JceStruct {

    public java.lang.String fileName = "";
    public byte[] data = null;
    public java.lang.String description = "";
    public int totalFragment = 0;
    public int curFragment = 0;

    public FileBaseInfo() {
    }

    public FileBaseInfo(java.lang.String fileName, byte[] data, java.lang.String description, int totalFragment, int curFragment) {
        this.fileName = fileName;
        this.data = data;
        this.description = description;
        this.totalFragment = totalFragment;
        this.curFragment = curFragment;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(fileName, 0);
        _os.write(data, 1);
        // Description is the only field written conditionally and read as optional, so a null
        // description is left out of the stream.
        if (null != description) {
            _os.write(description, 2);
        }
        _os.write(totalFragment, 3);
        _os.write(curFragment, 4);
    }

    /**
     * Template passed to the reader so it knows that tag 1 holds a byte array.
     */
    static byte[] cache_data;

    static {
        cache_data = new byte[1];
        ((byte[]) cache_data)[0] = 0;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0, 1, 3 and 4 are read as required, and writeTo always emits each of them.
        this.fileName = _is.readString(0, true);

        this.data = _is.read(cache_data, 1, true);

        this.description = _is.readString(2, false);

        this.totalFragment = _is.read(this.totalFragment, 3, true);

        this.curFragment = _is.read(this.curFragment, 4, true);
    }
}
