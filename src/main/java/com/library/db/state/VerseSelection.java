package com.library.db.state;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps track of selected verses.
 */
public class VerseSelection {

    /**
     * Duplicates collapse, so selecting a verse twice keeps one entry. Writers lock on this object
     * but the read methods do not.
     */
    private final Set<Integer> selectedVerses = new HashSet<>();

    /**
     * Package private constructor - used by the factory
     */
    VerseSelection() {
    }

    /**
     * Adds or removes verse from selection
     *
     * @param vSeqNo   target verse
     * @param select   add or remove verse
     */
    public synchronized void addRemoveSelectedVerse(int vSeqNo, boolean select) {
        // Set has no remove(int), so vSeqNo is boxed and removed by value, not by index.
        if (select)
            selectedVerses.add(vSeqNo);
        else
            selectedVerses.remove(vSeqNo);
    }

    /**
     * Adds or removes verses from selection
     *
     * @param vSeqNos target verses
     * @param select   add or remove verses
     */
    public synchronized void addRemoveSelectedVerses(List<Integer> vSeqNos, boolean select) {
        if (select)
            selectedVerses.addAll(vSeqNos);
        else
            selectedVerses.removeAll(vSeqNos);
    }

    /**
     * Add vSeqNos to selection
     *
     * @param vSeqNos target verses
     */
    public synchronized void addSelectedVerses(List<Integer> vSeqNos) {
        selectedVerses.addAll(vSeqNos);
    }

    /**
     * Removes vSeqNos from selection
     *
     * @param vSeqNos target verses
     */
    public synchronized void removeSelectedVerses(List<Integer> vSeqNos) {
        selectedVerses.removeAll(vSeqNos);
    }

    /**
     * Returns the selection set itself
     *
     * @return selected verses collection
     */
    public Set<Integer> getSelectedVerses() {
        // The live set is returned: changes made by the caller alter the selection and bypass the
        // lock.
        return selectedVerses;
    }

    /**
     * Is verse selected
     *
     * @param vSeqNo target verse
     * @return <tt>true</tt> if is selected, <tt>false</tt> otherwise
     */
    public boolean isSelected(int vSeqNo) {
        return selectedVerses.contains(vSeqNo);
    }

    /**
     * Checks if all given verses are selected.
     *
     * @return true if all given verses are selected - if (and only if) list of given verses is not
     * empty and selectedVerses contain all verses from given list.
     */
    public boolean isFullySelected(List<Integer> vSeqNos) {
        // An empty list yields false even though containsAll would be true for it.
        return !vSeqNos.isEmpty() && selectedVerses.containsAll(vSeqNos);
    }

    /**
     * Checks if any given verse is selected.
     *
     * @return true if any given verse is selected - if (and only if) list of given verses is not
     * empty and selectedVerses contain any of the verses from given list.
     */
    public boolean isPartiallySelected(List<Integer> vSeqNos) {
        // An empty list yields false. One common verse is enough, e.g. selection {3} and list [1,
        // 3] gives true.
        return !vSeqNos.isEmpty() && !Collections.disjoint(selectedVerses, vSeqNos);
    }

    /**
     * Remove all selected verses - clear selection
     */
    public synchronized void clearAll() {
        selectedVerses.clear();
    }
}
