package com.library.db.table.content;

/**
 * A row of the content table images.
 */
public class ImageInfo {
}
