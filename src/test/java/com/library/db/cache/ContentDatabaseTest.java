/*
 * Runs the content database helper against the app's copy of contentdb_sv.sqlite. It covers plain
 * lookups of verses, sections, subjects, constants, languages, quizzes and info texts, then text
 * and regex search, then the content and user migration entries. setUp takes the helper from the
 * app component's database helper cache. The private helpers build ContentUpdates through the
 * app's own Gson and reduce verse lists to their vSeqNo order, so whole lists compare with
 * assertEquals. The migration test edits the database file on disk, so its later assertions depend
 * on the replace step restoring verse 39.
 */
package com.library.db.cache;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.library.General;
import com.library.db.migration.ContentUpdates;
import com.library.db.table.content.SearchVerses;
import com.library.db.table.content.Sections;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.SectionGroup;
import com.library.db.util.DatabasePaths;
import com.library.settings.SearchOption;
import com.library.util.common.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContentDatabaseTest {

    private ContentDatabase content;

    @Before
    public void setUp() {
        // The cache is asked by database name: this name gives the content helper, while "0" gives
        // the UserDatabaseHelper used at the end of the migration test.
        content = General.getInstance().getAppComponent().provideDatabaseHelperCache()
                .getDatabaseHelper("contentdb_sv.sqlite");
    }

    @Test
    public void contentQueriesReturnTheShippedRows() {
        Verses verse = content.getVersesById(14, 2, true, true);
        assertEquals("મોટેથી બોલો", verse.vTitle);
        assertTrue(verse.vText.startsWith("નવી પંક્તિ"));
        assertEquals(Arrays.asList(11, 12, 13, 14, 15, 18, 23, 39),
                ids(content.getVersesOrderedBysSeqNo(1, null, "sSeqNo, vsSeqNo")));
        assertEquals(Arrays.asList(11, 13), ids(content.getVersesBysSeqNoAndSubjectId(1, 1, 1, null, "verses.vsSeqNo")));
        // Asked for 39, 11 and 99, the helper answers 11, 39: the result does not follow request
        // order, and 99, which has no row, is left out without an error.
        assertEquals(Arrays.asList(11, 39), ids(content.getVersesByVSeqNos(Arrays.asList(39, 11, 99), 2)));

        List<Sections> sections = content.getSectionsBySubjectId(1, 1);
        assertTrue(sections.size() == 2 && sections.get(1).sName.equals("Reflection"));
        assertEquals("Practice", content.findSectionForVerses(Collections.singletonList(2), 1).sName);
        assertEquals(2, content.getAllSubjects(2, null, "subjectID").get(1).subjectID);
        // Verses 23, 11, 14 and 12 fall into three section groups. The first is Beginning with two
        // verses, and the last holds only 23, so groups follow section order rather than input
        // order.
        List<SectionGroup> groups = content.getSectionVerseMapByVSeqNos(Arrays.asList(23, 11, 14, 12), 1);
        assertEquals(3, groups.size());
        assertEquals("Beginning", groups.get(0).getSections().sName);
        assertEquals(2, groups.get(0).getVerses().size());
        assertEquals(Collections.singletonList(23), ids(groups.get(2).getVerses()));

        assertEquals("16", content.getConstantByKey("app_font_size_android").value);
        assertEquals("ગુજરાતી", content.getContentLanguages().get(1).langName);
        assertEquals(3, content.getAllQuizByvSeqNo(11, 1, null, "quizID").size());
        // The ids are given as 4, 2, but the result is sorted by infoTextID, so index 1 is the row
        // for id 4.
        assertTrue(content.getInfoTextsByIds(2, Arrays.asList(4, 2), null, "infoTextID").get(1).infoText.startsWith("<h3>મિત્ર"));
        // language 1, info text 2
        assertTrue(content.getInfoTextById(1, 2).infoText.startsWith("<h3>Why a steady habit helps"));
    }

    @Test
    public void searchFindsVersesByTextAndByTheSearchPatterns() {
        // Plain text search over the vText column of language 1: verse 15 is the only hit, and its
        // display text is checked too.
        List<SearchVerses> found = content.getSearchTextResult(1, "notebook", "vText");
        assertEquals(Collections.singletonList(15), ids(found));
        assertEquals("2.2 Write it down", found.get(0).getSearchDisplayText());

        // Only verse 39 contains the word whole with the given transliteration id and option.
        assertEquals(Collections.singletonList(39), matching(2, "ધીરજ", 1, SearchOption.SEARCH_OPTIONS_WHOLE_WORD));
        // Upper-case LINE still finds verses 14 and 15, because matching compiles the pattern with
        // CASE_INSENSITIVE.
        assertEquals(Arrays.asList(14, 15), matching(1, "LINE", 4, SearchOption.SEARCH_OPTIONS_ANY));
        // regex characters in the search text are taken literally
        assertTrue(matching(1, "line.", 4, SearchOption.SEARCH_OPTIONS_ANY).isEmpty());
    }

    @Test
    public void aDbReplaceEntryReplacesTheDatabaseAndAScriptUpdateFails() {
        // The test changes the file directly, without the helper, to make the copy outdated.
        String path = DatabasePaths.getDatabasePath("contentdb_sv.sqlite");
        SQLiteDatabase outdated = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        outdated.execSQL("DELETE FROM verses WHERE vSeqNo = ?", new Object[]{39});
        outdated.close();
        // The helper reads the same file, so the deleted verse is gone for it too.
        assertNull(content.getVersesById(39, 1));

        // A db_replace entry at version 2 that names db/contentdb_sv.sqlite brings verse 39 back,
        // so the whole database is swapped and not patched.
        assertTrue(content.migrateContentDbIfUpdated(updates(entry(2, "db_replace", "db/contentdb_sv.sqlite"), "")));
        assertEquals("Patience", content.getVersesById(39, 1).vTitle);
        // the version row records this app and system
        SQLiteDatabase replaced = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        // osVersion is stored as text, so it is compared with SDK_INT turned into a string.
        assertEquals(String.valueOf(android.os.Build.VERSION.SDK_INT),
                DatabaseUtils.stringForQuery(replaced, "SELECT osVersion FROM versions", null));
        replaced.close();

        // the script is hidden and EncryptionHelper decodes nothing: the migration fails, the data stays
        assertFalse(content.migrateContentDbIfUpdated(updates(entry(2, "script_update", "migration.json"), "")));
        assertEquals("Patience", content.getVersesById(39, 1).vTitle);
        // a replacement that is not shipped fails too, and the database it closed still answers
        assertFalse(content.migrateContentDbIfUpdated(updates(entry(2, "db_replace", "db/missing.sqlite"), "")));
        assertEquals("Patience", content.getVersesById(39, 1).vTitle);
        // nothing listed: nothing to do
        assertTrue(content.migrateContentDbIfUpdated(updates("", "")));

        // the user database starts at version 3: an entry at 3 has nothing to run, a script for 4 fails
        UserDatabaseHelper user = General.getInstance().getAppComponent().provideDatabaseHelperCache().getDatabaseHelper("0");
        assertTrue(user.migrateUserDbIfUpdated(updates("", entry(3, "script_update", "migration.json"))));
        assertFalse(user.migrateUserDbIfUpdated(updates("", entry(4, "script_update", "migration.json"))));
    }

    /**
     * Wraps the two arguments in a JSON object with contentDatabase and userDatabase arrays and
     * parses it with the app's Gson. Each argument is either empty, giving an empty array, or
     * entry strings joined with commas.
     */
    private static ContentUpdates updates(String contentEntries, String userEntries) {
        return General.getInstance().getAppComponent().provideGson().fromJson(
                "{\"contentDatabase\":[" + contentEntries + "],\"userDatabase\":[" + userEntries + "]}", ContentUpdates.class);
    }

    /**
     * Values are pasted in without escaping, so actionType and filePath must not contain quotes or
     * backslashes.
     */
    private static String entry(int version, String actionType, String filePath) {
        return "{\"version\":" + version + ",\"actionType\":\"" + actionType + "\",\"filePath\":\"" + filePath + "\"}";
    }

    /**
     * Repeats the app's pattern search outside the helper. It builds the regex with
     * CommonUtils.getRegexStrForSearch, fetches every searchable verse of the language in section
     * order, and keeps those whose vText contains a match. For example, LINE with
     * SEARCH_OPTIONS_ANY in language 1 keeps 14 and 15.
     */
    private List<Integer> matching(int langId, String text, int transliterationId, SearchOption option) {
        Pattern pattern = Pattern.compile(CommonUtils.getRegexStrForSearch(text, transliterationId, option.value()).toString(),
                Pattern.CASE_INSENSITIVE);
        List<SearchVerses> found = new ArrayList<>();
        for (SearchVerses verse : content.getAllSearchedVerses(langId, null, "sSeqNo, vsSeqNo")) {
            if (pattern.matcher(verse.vText).find()) {
                found.add(verse);
            }
        }
        return ids(found);
    }

    /**
     * Keeps list order and accepts any Verses subtype, such as the SearchVerses that search
     * returns.
     */
    private static List<Integer> ids(List<? extends Verses> verses) {
        List<Integer> ids = new ArrayList<>();
        for (Verses verse : verses) {
            ids.add(verse.vSeqNo);
        }
        return ids;
    }
}
