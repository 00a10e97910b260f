// Stand-in for the downloader of Tencent's Halley SDK (not served by the registry): keeps the
// download tasks of this process and runs each added task over HTTP(S) on its own thread.
package com.tencent.halley.downloader;

import com.tencent.halley.downloader.exceptions.DownloaderAddTaskException;

import java.util.ArrayList;
import java.util.List;

public class Downloader {
    private final List<DownloaderTask> tasks = new ArrayList<>();

    Downloader() {
    }

    public DownloaderTask createNewTaskForOuterResource(int id, String key, String url, String saveDir,
                                                        String saveName, DownloaderTaskListener listener,
                                                        boolean reportProgress, long knownSize)
            throws DownloaderAddTaskException {
        if (url == null || url.isEmpty()) {
            throw new DownloaderAddTaskException("no url");
        }
        return new DownloaderTask(id, key, url, saveDir, saveName, listener, knownSize);
    }

    public synchronized void addNewTask(DownloaderTask task) throws DownloaderAddTaskException {
        for (DownloaderTask t : tasks) {
            if (t.getUrl().equals(task.getUrl()) && !t.isCompleted()) {
                throw new DownloaderAddTaskException("task for this url is already added");
            }
        }
        tasks.add(task);
        task.start();
    }

    public synchronized List<DownloaderTask> getAllTasks() {
        return new ArrayList<>(tasks);
    }

    public synchronized List<DownloaderTask> getCompletedTasks() {
        List<DownloaderTask> done = new ArrayList<>();
        for (DownloaderTask t : tasks) {
            if (t.isCompleted()) {
                done.add(t);
            }
        }
        return done;
    }

    public synchronized void deleteTask(DownloaderTask task, boolean deleteFile) {
        task.pause();
        tasks.remove(task);
        if (deleteFile) {
            new java.io.File(task.getSavePath()).delete();
        }
    }
}
