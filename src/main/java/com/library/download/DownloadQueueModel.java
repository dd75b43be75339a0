/*
 * Describes one download entry: a group of verses identified by a type string and an id, plus a
 * display name, an integer status and three verse lists that DownloadQueue and its callers fill in
 * place. Equality and hashing use only the id and the type, so two entries for the same group with
 * different names or statuses count as the same queue entry.
 */
package com.library.download;

import com.library.db.table.content.Verses;

import java.util.ArrayList;
import java.util.List;

public class DownloadQueueModel {

    private int headerItemId;
    private String name;
    private String typeOfData;
    /**
     * Compared against the values 0 to 3 by DownloadQueue, and 0 until it is set.
     */
    private int downloadStatus;

    // All verses that belong to this entry
    private List<Verses> allVerses = new ArrayList<>();
    // Verses whose download failed
    private List<Verses> failedVerses = new ArrayList<>();
    // The already downloaded list of verses will be calculated when we first add the data
    // to the queue. This list contains the already downloaded list of verses
    private List<Verses> downloadedVerses = new ArrayList<>();

    @Override
    public String toString() {
        return "DownloadQueueModel{" +
                "headerItemId=" + headerItemId +
                ", name='" + name + '\'' +
                ", typeOfData='" + typeOfData + '\'' +
                ", downloadStatus=" + downloadStatus +
                '}';
    }

    public int getHeaderItemId() {
        return headerItemId;
    }

    public void setHeaderItemId(int headerItemId) {
        this.headerItemId = headerItemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeOfData() {
        return typeOfData;
    }

    public void setTypeOfData(String typeOfData) {
        this.typeOfData = typeOfData;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Returns the live list, not a copy, so DownloadQueue.addToQueue appends straight into this
     * entry.
     */
    public List<Verses> getAllVerses() {
        return allVerses;
    }

    public List<Verses> getDownloadedVerses() {
        return downloadedVerses;
    }

    public List<Verses> getFailedVerses() {
        return failedVerses;
    }

    /**
     * typeOfData must be set first: an entry built without setTypeOfData throws
     * NullPointerException when it is compared, for example inside queue.contains.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadQueueModel that = (DownloadQueueModel) o;

        return headerItemId == that.headerItemId &&
                typeOfData.equals(that.typeOfData);
    }

    /**
     * Example: id 5 with type "sections" hashes to 31 * 5 + "sections".hashCode(), so it stays
     * consistent with equals, which checks the same two fields.
     */
    @Override
    public int hashCode() {
        int result = headerItemId;
        result = 31 * result + typeOfData.hashCode();
        return result;
    }
}
