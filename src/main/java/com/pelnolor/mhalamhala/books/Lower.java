package com.pelnolor.mhalamhala.books;

/**
 * The hymn screen that the index opens below API 16; it shows the hymn as Mhalamhala does.
 */
public class Lower extends Mhalamhala {
}
