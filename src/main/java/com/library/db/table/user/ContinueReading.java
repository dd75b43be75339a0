/*
 * Plain holder with public fields; viewedFrom carries a ReadingLocation as Gson JSON text, and
 * lastUpdated is kept as text.
 */
package com.library.db.table.user;

/**
 * A row of the continueReading table: where reading stopped, per language and plan.
 */
public class ContinueReading {

    public int rpID;
    public int rpDeviceID;
    public int vSeqNo;
    public int langID;
    public float lastReadPosition;
    public boolean lastReadWithAudio;
    public String viewedFrom;
    public String lastUpdated;
}
