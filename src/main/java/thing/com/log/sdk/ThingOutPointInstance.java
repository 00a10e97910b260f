/*
 * Wraps a native log writer. The constructor asks the native side to create an instance for a
 * directory and a file prefix, and keeps the handle it returns. Every later write, flush, file or
 * retention call forwards that handle to the matching native method. The native libraries load
 * when the class initializes, so they are present before any constructor runs.
 */
package thing.com.log.sdk;

import androidx.annotation.Keep;

import com.calverex.smart.security.load.ThingLibraryLoader;

import java.util.ArrayList;

@Keep
public class ThingOutPointInstance {
    private long mHandle;
    private String mPrefixName;

    private native void nativeFlush(long handle);

    private native void nativeFlushSync(long handle);

    private native void nativeForceNewFile(long handle, boolean immediately);

    private native ArrayList<String> nativeGetUploadFilesList(long handle, boolean all);

    private native long nativeNewXloggerInstance(String logDir, String prefixName, String config, boolean enabled, long limit);

    private native void nativeReleaseXloggerInstance(String prefixName);

    private native void nativeRemoveFile(long handle, String path);

    private native void nativeSetFileHeader(long handle, String header);

    private native void nativeSetKeepLogTime(long handle, int keepTime);

    private native void nativeSetMaxFileSize(long handle, long maxSize);

    private native void nativeWrite(long handle, String log);

    static {
        // Both libraries load during class initialization, before any instance exists, and the
        // shared C++ runtime is loaded first.
        ThingLibraryLoader.securityLoadLibrary("c++_shared");
        ThingLibraryLoader.securityLoadLibrary("thing-outpoint");
    }

    public ThingOutPointInstance(String logDir, String prefixName, String config) {
        // The short form passes enabled as false and a limit of zero.
        this(logDir, prefixName, config, false, 0L);
    }

    public ThingOutPointInstance(String logDir, String prefixName, String config, boolean enabled, long limit) {
        // The handle starts at -1 and is replaced by whatever the native create call returns.
        this.mHandle = -1L;
        // Negative limits are passed on as zero
        this.mHandle = nativeNewXloggerInstance(logDir, prefixName, config, enabled, limit > 0 ? limit : 0L);
        this.mPrefixName = prefixName;
    }

    public void deInitialize() {
        // Release goes by prefix name, not by the stored handle, so it targets the native instance
        // registered under this prefix.
        nativeReleaseXloggerInstance(this.mPrefixName);
    }

    public void write(String log) {
        nativeWrite(this.mHandle, log);
    }

    public void flush() {
        nativeFlush(this.mHandle);
    }

    public void flushSync() {
        nativeFlushSync(this.mHandle);
    }

    public void setMaxFileSize(long maxSize) {
        nativeSetMaxFileSize(this.mHandle, maxSize);
    }

    public void setFileHeader(String header) {
        nativeSetFileHeader(this.mHandle, header);
    }

    public void removeFile(String path) {
        nativeRemoveFile(this.mHandle, path);
    }

    public ArrayList<String> getUploadFilesList(boolean all) {
        // The list comes straight from the native side; the flag is passed through unchanged.
        return nativeGetUploadFilesList(this.mHandle, all);
    }

    public void setKeepLogTime(int keepTime) {
        nativeSetKeepLogTime(this.mHandle, keepTime);
    }

    public void forceNewFile(boolean immediately) {
        nativeForceNewFile(this.mHandle, immediately);
    }
}
