/*
 * Keeps an ordered, duplicate-free list of download entries, each naming a group of verses by a
 * type string and an id. When an entry is added, its verses are resolved from the in-memory
 * section, subject and reading-plan data held by AppDataManager. Verses whose audio file already
 * exists with nonzero length in StorageManager's folder are recorded as downloaded. The query
 * methods then scan each entry's integer status to report whether anything is downloading, about
 * to start or pending. Entries are shared by reference, so callers change status and verse lists
 * directly on the objects returned by getDownloadsInQueue.
 */
package com.library.download;

import com.library.General;
import com.library.player.SongPlayer;
import com.library.data.load.AppDataManager;
import com.library.db.table.content.Subject;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.SectionGroup;
import com.library.db.table.user.ReadingPlans;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadQueue {

    /**
     * Kept in insertion order; two entries count as duplicates when DownloadQueueModel.equals says
     * so, which means the same type string and the same id.
     */
    private final List<DownloadQueueModel> queue = new ArrayList<>();
    /**
     * Only stored and returned here; no method in this class reads it.
     */
    private int startIndex = 0;
    /**
     * Assigned only through the setter; removeFromQueue does not clear it, even when the removed
     * entry is the one referenced here.
     */
    private DownloadQueueModel currentlyDownloading;

    /**
     * Both helpers are fetched from the app component once, when the queue is constructed, and
     * reused for every later call.
     */
    private final AppDataManager appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
    private final StorageManager storageManager = General.getInstance().getAppComponent().provideStorageManager();

    DownloadQueue() {
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * A second add of an entry equal to one already queued is ignored entirely, so its verse lists
     * are left untouched.
     */
    public void addToQueue(DownloadQueueModel downloadQueueModel) {
        if (!queue.contains(downloadQueueModel)) {
            // An unknown type gives an empty list, and the entry is still queued, only with no
            // verses.
            List<Verses> verses = getVersesToDownload(downloadQueueModel);

            // Add all the verses associated with this entity
            downloadQueueModel.getAllVerses().addAll(verses);

            // Checks which verses are already on disk. The audio name is derived from the verse's
            // sequence number, and isFileExists requires a nonzero length, so an empty file counts
            // as not downloaded.
            for (Verses verse : verses) {
                List<Verses> downloadedVerses = downloadQueueModel.getDownloadedVerses();
                // Skips verses the caller already put in the downloaded list, so that list never
                // gets the same verse twice from this loop.
                if (!downloadedVerses.contains(verse)) {
                    String audioName = SongPlayer.getInstance().generateAudioName(verse.vSeqNo);
                    if (storageManager.isFileExists(audioName)) {
                        // Add the downloaded verses to the list
                        downloadedVerses.add(verse);
                    }
                }
            }

            queue.add(downloadQueueModel);
        }
    }

    public void removeFromQueue(DownloadQueueModel downloadQueueModel) {
        queue.remove(downloadQueueModel);
    }

    public List<DownloadQueueModel> getDownloadsInQueue() {
        return queue;
    }

    /**
     * Dispatches on the entry's type string. Each loader scans its data for the first record
     * matching the id and stops there. Example: type "subjects" with id 7 collects the verses of
     * every section group mapped to the subject whose subjectID is 7.
     */
    public List<Verses> getVersesToDownload(DownloadQueueModel downloadQueueModel) {
        int headerItemId = downloadQueueModel.getHeaderItemId();
        String typeOfData = downloadQueueModel.getTypeOfData();

        switch (typeOfData) {
            case "sections": {
                return loadSectionVerses(headerItemId);
            }
            case "favourites": {
                return loadFavoriteVerses(headerItemId);
            }
            case "subjects": {
                return loadSubjectVerses(headerItemId);
            }
            case "reading_plans": {
                return loadReadingPlanVerses(headerItemId);
            }
        }
        // Reached for any other type string. A null type never gets here, because a switch on a
        // null String throws NullPointerException.
        return Collections.emptyList();
    }

    /**
     * Uses only the first section group whose section sSeqNo equals the id. With no match it
     * returns an empty, mutable list.
     */
    private List<Verses> loadSectionVerses(int sectionId) {
        List<SectionGroup> sectionsData = appDataManager.getSectionsData();
        List<Verses> verses = new ArrayList<>();

        for (SectionGroup sectionGroup : sectionsData) {
            if (sectionGroup.getSections().sSeqNo == sectionId) {
                verses.addAll(sectionGroup.getVerses());
                break;
            }
        }
        return verses;
    }

    /**
     * Same lookup as loadSectionVerses, but it keeps only the verses whose vSeqNo is in the
     * favourites list. Verses stay in section order, not in favourites order.
     */
    private List<Verses> loadFavoriteVerses(int sectionId) {
        List<SectionGroup> sectionsData = appDataManager.getSectionsData();
        List<Verses> verses = new ArrayList<>();

        List<Integer> favoriteVSeqNos = appDataManager.getFavoriteVSeqNos();

        for (SectionGroup sectionGroup : sectionsData) {
            if (sectionGroup.getSections().sSeqNo == sectionId) {

                for (Verses verse : sectionGroup.getVerses()) {
                    if (favoriteVSeqNos.contains(verse.vSeqNo)) {
                        verses.add(verse);
                    }
                }
                break;
            }
        }
        return verses;
    }

    /**
     * Matches keys by subjectID with a linear scan, then concatenates the verses of all mapped
     * section groups in list order. A verse that appears in two groups is added twice.
     */
    private List<Verses> loadSubjectVerses(int subjectId) {
        Map<Subject, List<SectionGroup>> subjectsData = appDataManager.getSubjectsData();

        Set<Subject> subjects = subjectsData.keySet();
        List<Verses> verses = new ArrayList<>();

        for (Subject subject : subjects) {
            if (subject.subjectID == subjectId) {
                List<SectionGroup> sectionGroups = subjectsData.get(subject);
                for (SectionGroup sectionGroup : sectionGroups) {
                    verses.addAll(sectionGroup.getVerses());
                }
                break;
            }
        }
        return verses;
    }

    /**
     * Same pattern as loadSubjectVerses, matching reading plans by rpID.
     */
    private List<Verses> loadReadingPlanVerses(int readingPlanId) {
        Map<ReadingPlans, List<SectionGroup>> readingPlansData = appDataManager.getReadingPlansData();

        Set<ReadingPlans> readingPlans = readingPlansData.keySet();
        List<Verses> verses = new ArrayList<>();

        for (ReadingPlans readingPlan : readingPlans) {
            if (readingPlan.rpID == readingPlanId) {
                List<SectionGroup> sectionGroups = readingPlansData.get(readingPlan);
                for (SectionGroup sectionGroup : sectionGroups) {
                    verses.addAll(sectionGroup.getVerses());
                }
                break;
            }
        }
        return verses;
    }

    /**
     * Pending means that some entry has status 2 or 3, or has at least one failed verse whatever
     * its status.
     */
    public boolean isAnythingPending() {
        if (queue.isEmpty()) {
            return false;
        }

        boolean pending = false;
        for (DownloadQueueModel downloadQueueModel : queue) {
            int downloadStatus = downloadQueueModel.getDownloadStatus();

            if (downloadStatus == 2 || downloadStatus == 3) {
                pending = true;
                break;
            }

            // An entry with failed verses also counts as pending
            if (!downloadQueueModel.getFailedVerses().isEmpty()) {
                pending = true;
                break;
            }
        }
        return pending;
    }

    /**
     * True only when some entry has status 1.
     */
    public boolean isSomethingDownloading() {
        if (queue.isEmpty()) {
            return false;
        }

        boolean downloading = false;
        for (DownloadQueueModel downloadQueueModel : queue) {
            int downloadStatus = downloadQueueModel.getDownloadStatus();
            if (downloadStatus == 1) {
                downloading = true;
                break;
            }
        }
        return downloading;
    }

    /**
     * True when some entry has status 0 or 1, so it also covers everything isSomethingDownloading
     * reports.
     */
    public boolean isDownloadGoingToBeStarted() {
        if (queue.isEmpty()) {
            return false;
        }

        boolean downloading = false;
        for (DownloadQueueModel downloadQueueModel : queue) {
            int downloadStatus = downloadQueueModel.getDownloadStatus();
            if (downloadStatus == 1 || downloadStatus == 0) {
                downloading = true;
                break;
            }
        }
        return downloading;
    }

    public int getCount() {
        return queue.size();
    }

    public DownloadQueueModel getCurrentlyDownloading() {
        return currentlyDownloading;
    }

    public void setCurrentlyDownloading(DownloadQueueModel currentlyDownloading) {
        this.currentlyDownloading = currentlyDownloading;
    }
}
