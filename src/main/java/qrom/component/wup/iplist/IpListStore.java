/*
 * Loads a cached IP list configuration from a per-environment file when an instance is built, and
 * hands it out through getConfig; when no cache file exists, the default IpListConfig is kept.
 */
package qrom.component.wup.iplist;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.utils.FileUtil;
import qrom.component.wup.core.WupDirProvider;
import qrom.component.wup.iplist.data.IpListConfig;

public class IpListStore {
    private static final String LOG_TAG = "i";
    private final File cacheFile;
    private IpListConfig config = new IpListConfig();

    public IpListStore(RunEnvType envType) {
        // The file name ends with the environment's enum name in lower case, so each run
        // environment keeps its own cache.
        cacheFile = new File(WupDirProvider.getRootDir(), "/wup/iplist_" + envType.name().toLowerCase(Locale.getDefault()));
        if (cacheFile.exists()) {
            loadConfig();
        }
    }

    private void loadConfig() {
        try {
            config.loadFromJson(new JSONObject(new String(FileUtil.readFile(cacheFile), "UTF-8")));
        } catch (Throwable e) {
            QRomLog.e(LOG_TAG, e.getMessage(), e);
        }
    }

    public IpListConfig getConfig() {
        return config;
    }
}
