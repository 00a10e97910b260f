/*
 * Copies one file into an open zip stream as a single entry named after the file, in 4 KB chunks.
 * The entry is closed in finally, so the stream is ready for the next entry even when reading
 * fails, while the read error is still rethrown to the caller.
 */
package com.tencent.ai.tvs.base.log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Utility function for zipping log files.
 */
class LogZipper {

    public static void addFileToZip(ZipOutputStream zipOutputStream, File inputStream) throws IOException {
        ZipEntry zipEntry = new ZipEntry(inputStream.getName());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(inputStream), 1024);
            zipOutputStream.putNextEntry(zipEntry);
            int count;
            byte[] data = new byte[4096];
            // read returns -1 at end of file; each pass writes exactly the bytes read, so a short
            // last chunk is not padded.
            while ((count = in.read(data)) != -1) {
                zipOutputStream.write(data, 0, count);
            }
            zipOutputStream.flush();
        } catch (IOException e) {
            throw e;
        } finally {
            // Errors while closing are swallowed so they don't replace an error already thrown
            // from the try block.
            try {
                if (in != null) {
                    in.close();
                }
                zipOutputStream.flush();
                zipOutputStream.closeEntry();
            } catch (IOException ignored) {
            }
        }
    }
}
