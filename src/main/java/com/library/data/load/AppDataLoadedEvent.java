package com.library.data.load;

/**
 * Posted on the bus, on the main thread, each time an app data load has ended.
 */
public class AppDataLoadedEvent {
}
