package qrom.component.wup.session;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.utils.FileUtil;
import qrom.component.wup.core.WupDirProvider;

/**
 * This device's WUP session: a 16-byte GUID made once and kept in the WUP folder.
 */
public final class WupSessionInfo {
    private static final WupSessionInfo INSTANCE = new WupSessionInfo();
    private byte[] guid;

    private WupSessionInfo() {
    }

    public static WupSessionInfo getInstance() {
        return INSTANCE;
    }

    public synchronized byte[] getGuid() {
        if (guid == null) {
            File file = new File(WupDirProvider.getRootDir(), "wup/guid");
            try {
                if (file.isFile()) {
                    guid = FileUtil.readFile(file);
                }
            } catch (IOException e) {
                QRomLog.w("WupSessionInfo", "getGuid: " + e);
            }
            if (guid == null || guid.length != 16) {
                guid = new byte[16];
                new SecureRandom().nextBytes(guid);
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(guid);
                } catch (IOException e) {
                    QRomLog.w("WupSessionInfo", "getGuid: not kept: " + e);
                }
            }
        }
        return guid.clone();
    }
}
