package org.talleria.vsma.service;

import java.util.List;

/**
 * Posted on the bus by AddDefaultReadingPlanService with the ids of the plans it inserted.
 */
public class DefaultReadingPlanEvent {

    private final List<Integer> readingPlanIds;

    public DefaultReadingPlanEvent(List<Integer> readingPlanIds) {
        this.readingPlanIds = readingPlanIds;
    }

    public List<Integer> getReadingPlanIds() {
        return readingPlanIds;
    }
}
