package com.library.db.table.mapping;

import com.library.db.table.user.UserNote;

/**
 * A userNotes row found by a note text search.
 */
public class NoteSearchResult extends UserNote {
}
