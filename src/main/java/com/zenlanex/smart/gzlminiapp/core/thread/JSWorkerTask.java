package com.zenlanex.smart.gzlminiapp.core.thread;

/**
 * A task run on a mini app's JS worker thread.
 */
public interface JSWorkerTask extends Runnable {
}
