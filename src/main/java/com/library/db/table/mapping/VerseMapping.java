package com.library.db.table.mapping;

import com.library.db.table.user.VerseStatistic;

/**
 * A verseStatistics row as the reading screens use it (last visited / last read verse, history).
 */
public class VerseMapping extends VerseStatistic {
}
