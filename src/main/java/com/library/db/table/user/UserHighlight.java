package com.library.db.table.user;

/**
 * A row of the userHighlights table.
 */
public class UserHighlight {
}
