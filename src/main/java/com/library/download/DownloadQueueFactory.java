/*
 * Dependency-free Dagger factory for DownloadQueue.
 */
package com.library.download;

import dagger.internal.Factory;

/**
 * One shared factory instance; every get() builds a new, empty DownloadQueue.
 */
public final class DownloadQueueFactory implements Factory<DownloadQueue> {
  /**
   * The factory holds no state, so one eager instance serves all create() callers.
   */
  private static final DownloadQueueFactory INSTANCE = new DownloadQueueFactory();

  @Override
  public DownloadQueue get() {
    return new DownloadQueue();
  }

  public static Factory<DownloadQueue> create() {
    return INSTANCE;
  }
}
