/*
 * A bus event that signals that the default reading plans were inserted. It takes the plan ids but
 * keeps none of them.
 */
package org.talleria.vsma.service;

import java.util.List;

/**
 * Posted on the bus by AddDefaultReadingPlanService when it has inserted the default plans. Nothing
 * reads the ids it is given.
 */
public class DefaultReadingPlanEvent {

    public DefaultReadingPlanEvent(List<Integer> readingPlanIds) {
    }
}
