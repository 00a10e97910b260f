/*
 * Names the test JVM's process after the app, as Android names an app's main process after its
 * package: the app reads /proc/self/cmdline to tell its main process from the others. Before the
 * first test, the JVM's own argument area is overwritten with the package name followed by NULs
 * (the JVM has copied its arguments by then). Registered as a surefire listener in the pom.
 */
package com.aldano.testing;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public final class AppProcessName extends RunListener {
  private static final String PACKAGE = "com.aldano";

  @Override
  public void testRunStarted(Description description) throws IOException {
    // /proc/self/stat: after "(comm) ", fields 48 and 49 (arg_start, arg_end) are items 45 and 46.
    String[] stat = new String(Files.readAllBytes(Paths.get("/proc/self/stat")), StandardCharsets.US_ASCII)
        .split("\\) ", 2)[1].split(" ");
    long start = Long.parseLong(stat[45]);
    long end = Long.parseLong(stat[46]);
    byte[] args = new byte[(int) (end - start)];
    byte[] name = PACKAGE.getBytes(StandardCharsets.US_ASCII);
    System.arraycopy(name, 0, args, 0, Math.min(name.length, args.length - 1));
    try (RandomAccessFile memory = new RandomAccessFile("/proc/self/mem", "rw")) {
      memory.seek(start);
      memory.write(args);
    }
  }
}
