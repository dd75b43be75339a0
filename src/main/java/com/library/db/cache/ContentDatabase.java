/*
 * Keeps an encrypted, read-only-style SQLCipher content database in the app's database folder and
 * answers the app's content lookups from it. Building the helper copies the database out of the
 * assets when it cannot be opened. Later, migrateContentDbIfUpdated picks the update entries newer
 * than the stored content version and applies them in version order, either as encrypted SQL
 * scripts or by copying a whole replacement file from the assets. Every query method goes through
 * the single cached handle in myDataBase, and QueryBuilder and ObjectMapper build the SQL and fill
 * the result objects. close and a database copy clear that handle, so the next call reopens the
 * new file.
 */
package com.library.db.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.library.General;
import com.library.R;
import com.library.db.query.DatabaseOperations;
import com.library.db.query.ObjectMapper;
import com.library.db.query.QueryBuilder;
import com.library.db.table.content.AppInfo;
import com.library.db.table.content.AppStaticInfo;
import com.library.db.table.content.Constant;
import com.library.db.table.content.ImageInfo;
import com.library.db.table.content.InfoText;
import com.library.db.table.content.Languages;
import com.library.db.table.content.Quiz;
import com.library.db.table.content.SearchVerses;
import com.library.db.table.content.Sections;
import com.library.db.table.content.Subject;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.SectionGroup;
import com.library.db.table.mapping.SectionVerse;
import com.library.db.table.user.AppVersionInfo;
import com.library.db.migration.ContentUpdateEntry;
import com.library.db.migration.ContentUpdates;
import com.library.db.util.DatabasePaths;
import com.library.util.crypto.EncryptionHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;
import timber.log.Timber;

public class ContentDatabase extends SQLiteOpenHelper {

	/**
	 * Cached read-write handle shared by every method; it stays null until getWritableDatabase
	 * opens it, and close or a successful asset copy set it back to null.
	 */
	private SQLiteDatabase myDataBase;
	private final Context myContext;

	/**
	 * Query runner, row mapper and decryptor are taken once from the app component when the helper
	 * is built, so General must be ready before any ContentDatabase is created.
	 */
	private final DatabaseOperations operations = General.getInstance()
			.getAppComponent().provideDatabaseOperations();

	private final ObjectMapper mapper = General.getInstance().getAppComponent()
			.provideObjectMapper();

	private final EncryptionHelper encryptionHelper = General.getInstance()
			.getAppComponent().provideEncryptionHelper();



	/**
	 * Constructor Takes and keeps a reference of the passed context in order
	 * to access to the application assets and resources.
	 * 
	 * @param context the application context
	 */
	ContentDatabase(Context context) {
		// The file name here matches the name used with DatabasePaths everywhere else in the
		// class, and the helper version stays 1 because content versions are tracked in the
		// versions table instead.
		super(context, "contentdb_sv.sqlite", null, 1);
		this.myContext = context;
		// Runs during construction so the database file exists before any query method opens it.
		initDatabase();

	}

	/**
	 * Opens the file lazily with SQLCipher, using the password from General's pwd(), and reuses
	 * the handle afterwards; synchronized so two threads cannot open two handles at once.
	 */
	private synchronized SQLiteDatabase getWritableDatabase() {
		if (myDataBase == null) {
			myDataBase = SQLiteDatabase.openDatabase(DatabasePaths
							.getDatabasePath("contentdb_sv.sqlite"),
					General.getInstance().pwd(), null, SQLiteDatabase.OPEN_READWRITE);
		}
		return myDataBase;
	}

	/**
	 * Copy the database from assets
	 * */
	private void initDatabase() {
		try {
			// If the file cannot be opened with the key, the helper's own open creates the file
			// and the asset copy then overwrites it; any failure on this path is swallowed, so a
			// broken copy only shows up on the first query.
			if (!databaseExists()) {
				getReadableDatabase(General.getInstance().pwd());
				copyDatabaseFromAssets("db/contentdb_sv.sqlite");
			}
		} catch (Exception e) {
			// ignored
		}
	}


	/**
	 * Execute upgrade statements for content DB if any update available
	 * 
	 * @param newContentUpdates
	 * @return boolean
	 * @throws SQLiteException 
	 */
	public synchronized boolean migrateContentDbIfUpdated(
			final ContentUpdates newContentUpdates) throws SQLiteException {

		// Example: entries at versions 2 script, 3 db_replace, 4 script and 5 script with a stored
		// version of 2 give fromVersion 3, so the replacement copy runs first and then scripts 4
		// and 5; with a stored version of 4, only script 5 runs.
		List<ContentUpdateEntry> contentUpdates = newContentUpdates.getContentDatabase();

		// With no entries at all there is nothing to apply, and the call counts as a success.
		if (contentUpdates.size() == 0) {
			return true;
		}

		// Sorting by version makes the last entry the highest version and lets the apply loop
		// below run steps in ascending order.
		Collections.sort(contentUpdates, (c1, c2) -> c1.getVersion() - c2.getVersion());

		int dbVersion = getContentDbVersion();
		int maxVersion = contentUpdates.get(contentUpdates.size() - 1).getVersion();

		// Already at the newest listed version, so no steps run and the version info is not
		// rewritten.
		if (dbVersion == maxVersion) {
			return true;
		}

		// Replace DB if replaceDbVesion found
		int replaceDbVesion = -1;

		// Scanning from the highest version downward finds the newest db_replace entry, and the
		// action type is matched without regard to case.
		for (int i = contentUpdates.size() - 1; i >= 0; --i) {
			ContentUpdateEntry contentUpdate = contentUpdates.get(i);
			if (contentUpdate.getActionType().equalsIgnoreCase("db_replace")) {
				replaceDbVesion = contentUpdate.getVersion();
				break;
			}
		}

		int fromVersion;
		// A stored version below the newest replacement starts the run at that replacement, since
		// scripts older than it would be overwritten by the copied file; otherwise the run starts
		// at the version after the stored one.
		if (dbVersion < replaceDbVesion) {
			// if replace db version found then start upgrade from that version
			fromVersion = replaceDbVesion;
			if (fromVersion == -1) {
				// if no replace db version found then start from next version
				fromVersion = dbVersion + 1;
			}

		} else if (dbVersion < maxVersion){
			// start upgrade from next version
			fromVersion = dbVersion + 1;
		} else {
			// dbver is upper than all upgrade script versions
			return true;
		}

		// Both ends must be present as entry versions; for example, entries 3 and 5 with a stored
		// version of 1 and no replacement ask for version 2, which is absent, so the method
		// returns false and nothing runs.
		int startIndex = -1;
		int endIndex = -1;

		for (ContentUpdateEntry ct : contentUpdates) {
			int v = ct.getVersion();
			if (v == fromVersion) {
				startIndex = contentUpdates.indexOf(ct);
			}
			if (v == maxVersion) {
				endIndex = contentUpdates.indexOf(ct);
			}
		}

		if (startIndex == -1 || endIndex == -1) {
			return false;
		}

		boolean success = true;

		// Every step in the range runs even after an earlier one fails, and success only records
		// whether all of them succeeded.
		for (int i = startIndex; i <= endIndex; i++) {
			ContentUpdateEntry contentUpdate = contentUpdates.get(i);
			String actionType = contentUpdate.getActionType();

			boolean isSuccess;
			// The switch matches action types exactly, while the replacement search above ignores
			// case, and any other action type is skipped without affecting success.
			switch (actionType) {
				case "script_update":
					String fileName = contentUpdate.getFilePath();
					isSuccess = executeScriptFromAssets(fileName);
					break;

				case "db_replace":
					isSuccess = copyDatabaseFromAssets(contentUpdate.getFilePath());
					break;

				default:
					continue;
			}
			if (!isSuccess) {
				success = false;
			}
		}
		// App and OS version info is written after the loop whatever the outcome of the steps.
		updateVersionInfo();
		return success;
	}

	/**
	 * get content db version
	 * 
	 * @return int
	 */
	private synchronized int getContentDbVersion() {
		// Reads contentDBVersion from the versions table and falls back to 1 when there is no
		// value or the query throws, so an unreadable table makes every listed update look
		// pending.
		SQLiteDatabase db = getWritableDatabase();

		try {
			String sql = QueryBuilder.select("versions", "contentDBVersion");

			Integer contentDbVersion = operations.select(db, sql, null,
					c -> c.getInt(mapper.index(c, "contentDBVersion")));

			return contentDbVersion != null ? contentDbVersion : 1;
		} catch (SQLiteException e) {
			Timber.e(e);
			return 1;
		}
	}


	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean databaseExists() {

		SQLiteDatabase checkDB = null;

		try {
			// Only tests whether the file opens read-only with the key; a missing file or a wrong
			// key both end up in the catch and count as absent.
			checkDB = SQLiteDatabase.openDatabase(
					DatabasePaths.getDatabasePath("contentdb_sv.sqlite"),
					General.getInstance().pwd(), null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {
			// database does't exist
		} finally {
			if (checkDB != null) {
				checkDB.close();
			}
		}
		// The handle stays non-null after being closed, so a successful open still reports true
		// here.
		return checkDB != null;
	}


	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 */
	private synchronized boolean copyDatabaseFromAssets(String fileName) {
		boolean success = true;
		InputStream myInput = null;
		OutputStream myOutput = null;
		try {
			// Closes the cached and helper handles first so the file is not being replaced while a
			// connection to it is open.
			close();
			File file = new File(com.library.db.util.DatabasePaths
					.getDatabasePath(fileName));
			file.delete();

			// Open your local db as the input stream
			myInput = myContext.getAssets().open(fileName);

			// Path to the just created empty db
			String outFileName = com.library.db.util.DatabasePaths
					.getDatabasePath("contentdb_sv.sqlite");

			// Open the empty db as the output stream
			myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the input-file to the
			// output-file
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1 KB chunks until read reports no more bytes, writing the asset bytes over
			// the database file unchanged.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();

			// reopened on next access
			myDataBase = null;

		} catch (Exception e) {
			// A failed copy shows a short toast and logs the error, and the migration loop sees
			// false for this step.
			success = false;
			Toast.makeText(myContext, R.string.err_copy_db_error,
					Toast.LENGTH_SHORT).show();
			Timber.e(e);
		} finally {
			// closes the streams that an exception left open
			try {
				// The streams are closed here again so that an exception in the middle of the copy
				// does not leave them open.
				if (myInput != null) {
					myInput.close();
				}
				if (myOutput != null) {
					myOutput.close();
				}
			} catch (IOException e) {
				Timber.e(e);
			}
		}

		return success;

	}

	@Override
	public synchronized void close() {
		// Clears the cached handle before the superclass closes its own, so the next query reopens
		// the file through getWritableDatabase.
		if (myDataBase != null) {
			myDataBase.close();
			myDataBase = null;
		}
		super.close();

	}



	/**
	 * Left empty because the schema and data come from the copied asset file and the update
	 * entries, not from helper callbacks.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}


	/***************************************************************
	 *               Application methods are Start here             *
	 **************************************************************/

	public Verses getVersesById(int vSeqNo, int langId, boolean isFavorite,
			boolean isSearchedText) {

		SQLiteDatabase db = getWritableDatabase();

		String[] allColumns = { "vSeqNo", "langID", "sSeqNo", "vsName",
				"vsShortName", "vsSeqNo", "vsSeqName", "vTitle",
				"isAudioAvailable" };

		String query;
		// Either flag switches to the select form without a column list, and the same flags are
		// passed to setVerseData so it can read the row as a favourite or search result.
		if (isFavorite || isSearchedText) {
			query = QueryBuilder.select("verses")
					+ QueryBuilder.whereEqual("vSeqNo")
					+ QueryBuilder.andEqual("langID");

		} else {
			query = QueryBuilder.select("verses", allColumns)
					+ QueryBuilder.whereEqual("vSeqNo")
					+ QueryBuilder.andEqual("langID");

		}

		String[] selectionArgs = { String.valueOf(vSeqNo),
				String.valueOf(langId) };

		return operations
				.select(db,
						query,
						selectionArgs,
						cursor -> {
							Verses v = new Verses();
							mapper.setVerseData(cursor, v, isFavorite, isSearchedText);
							return v;
						});
	}

	/**
	 * get Verse by vSeqNo
	 * @param vSeqNo int
	 * @return Verses
	 */
	public Verses getVersesById(int vSeqNo) {
		// Matches on vSeqNo alone, so when a verse exists in several languages the single-row
		// select decides which one is returned.
		SQLiteDatabase db = getWritableDatabase();

		String[] allColumns = { "vSeqNo", "langID", "sSeqNo", "vsName",
				"vsShortName", "vsSeqNo", "vsSeqName", "vTitle",
				"isAudioAvailable" };

		String query = QueryBuilder.select("verses", allColumns)
				+ QueryBuilder.whereEqual("vSeqNo");

		String[] selectionArgs = { String.valueOf(vSeqNo) };

		return operations.select(db, query, selectionArgs, cursor -> {
			Verses v = new Verses();
			mapper.setVerseData(cursor, v, false, false);
			return v;
		});
	}

	/**
	 * get Verse by vSeqNo and langId
	 * @param vSeqNo
	 * @param langId
	 * @return Verses
	 */
	public Verses getVersesById(int vSeqNo, int langId) {
		SQLiteDatabase db = getWritableDatabase();

		String[] allColumns = { "vSeqNo", "langID", "sSeqNo", "vsName",
				"vsShortName", "vsSeqNo", "vsSeqName", "vTitle",
				"isAudioAvailable" };

		String query = QueryBuilder.select("verses", allColumns)
				+ QueryBuilder.whereEqual("vSeqNo")
				+ QueryBuilder.andEqual("langID");

		String[] selectionArgs = { String.valueOf(vSeqNo),
				String.valueOf(langId) };

		return operations.select(db, query, selectionArgs, cursor -> {
			Verses v = new Verses();
			mapper.setVerseData(cursor, v, false, false);
			return v;
		});
	}

	/**
	 * get Verses list of a language ordered by the given column and order
	 * @param langID int
	 * @return List<Verses>
	 */
	public List<Verses> getVersesOrderedBysSeqNo(int langID,
			String groupBy, String orderBy) {

		SQLiteDatabase db = getWritableDatabase();

		String[] allColumns = { "vSeqNo", "langID", "sSeqNo", "vsName",
				"vsShortName", "vsSeqNo", "vsSeqName", "vTitle",
				"isAudioAvailable" };

		// Only verses that have text in the language are listed; groupBy and orderBy are passed
		// straight to addClause.
		String query = QueryBuilder.select("verses", allColumns)
				+ QueryBuilder.whereEqual("langID")
				+ QueryBuilder
						.andNotNull("vText")
				+ QueryBuilder.addClause(groupBy, orderBy);

		String[] selectionArgs = { String.valueOf(langID) };

		return operations.selectMultiple(db, query, selectionArgs, cursor -> {
			Verses v = new Verses();
			mapper.setVerseData(cursor, v, false, false);
			return v;
		});

	}

	/**
	 * get Verses list by sSeqNo and SubjectId ordered by the given column and order
	 * @param sSeqNo
	 * @param subjectID
	 * @param langId
	 * @return List<Verses>
	 */
	public List<Verses> getVersesBysSeqNoAndSubjectId(int sSeqNo, int subjectID,
			int langId, String groupBy, String orderBy) {

		SQLiteDatabase db = getWritableDatabase();

		String[] allColumns = {
				"verses.vSeqNo",
				"verses.langID",
				"verses.sSeqNo",
				"verses.vsName",
				"verses.vsShortName",
				"verses.vsSeqNo",
				"verses.vsSeqName",
				"verses.vTitle",
				"verses.isAudioAvailable" };

		// Joins subjectVerses on vSeqNo so only verses linked to the subject are kept, and the
		// three bound values follow the order of the where clauses.
		String query = QueryBuilder.select("verses", allColumns)
				+ QueryBuilder.innerJoin("verses",
						"subjectVerses",
						"vSeqNo")
				+ QueryBuilder.whereEqual("sSeqNo")
				+ QueryBuilder.andEqual("subjectID")
				+ QueryBuilder.andEqual("langID")
				+ QueryBuilder.andNotNull("vText")
				+ QueryBuilder.addClause(groupBy, orderBy);

		String[] selectionArgs = { String.valueOf(sSeqNo),
				String.valueOf(subjectID), String.valueOf(langId) };

		return operations.selectMultiple(db, query, selectionArgs, cursor -> {
			Verses v = new Verses();
			mapper.setVerseData(cursor, v, false, false);
			return v;
		});

	}

	/**
	 * get Section list of a language ordered by the given column and order
	 * @return List<Sections>
	 */
	public List<Sections> getAllSections(int langId, String groupBy,
			String orderBy) {

		SQLiteDatabase db = getWritableDatabase();

		String query = QueryBuilder.select("sections")
				+ QueryBuilder.whereEqual("langID")
				+ QueryBuilder.addClause(groupBy, orderBy);

		String[] selectionArgs = { String.valueOf(langId) };

		return operations.selectMultiple(db, query, selectionArgs,
				cursor -> {
					Sections s = new Sections();
					mapper.setSectionData(cursor, s);
					return s;
				});
	}

	/**
	 * get List of Constants ordered by the given column and order
	 * @return List<Constant>
	 */
	public List<Constant> getAllConstants(String groupBy, String orderBy) {
		SQLiteDatabase db = getWritableDatabase();

		// Takes no bound values, so every constant row is returned.
		String query = QueryBuilder.select("Constants")
				+ QueryBuilder.addClause(groupBy, orderBy);

		return operations.selectMultiple(db, query, null,
				cursor -> {
					Constant c = new Constant();
					mapper.setConstantsData(cursor, c);
					return c;
				});

	}

	/**
	 * get List of Section by subjectId
	 * @return List<Sections>
	 */
	public List<Sections> getSectionsBySubjectId(int subjectId, int langId) {
		SQLiteDatabase db = getWritableDatabase();

		// Goes from subject links to verses to their sections, and passes sections.sSeqNo as both
		// the groupBy and orderBy argument so that each section comes back once, in section order.
		String query = QueryBuilder.selectJoin("sections",
				"subjectVerses")
				+ QueryBuilder.innerJoin("subjectVerses",
						"verses",
						"vSeqNo")
				+ QueryBuilder.innerJoin("verses",
						"sections",
						"sSeqNo")
				+ QueryBuilder.whereEqual("subjectVerses.subjectID")
				+ QueryBuilder.andEqual("verses.langID")
				+ QueryBuilder.andEqual("sections.langID")
				+ QueryBuilder.addClause("sections.sSeqNo", "sections.sSeqNo");

		// The language id is bound twice, once for verses.langID and once for sections.langID,
		// matching the placeholder order.
		String[] selectionArgs = { String.valueOf(subjectId),
				String.valueOf(langId), String.valueOf(langId) };

		return operations.selectMultiple(db, query, selectionArgs,
				cursor -> {
					Sections s = new Sections();
					mapper.setSectionData(cursor, s);
					return s;
				});
	}

	/**
	 * get SectionVerseMap(section as parent and verse as child) using section
	 * and verse table
	 * @return List<SectionGroup>
	 */
	public List<SectionGroup> getSectionVerseMapByVSeqNos(List<Integer> vSeqNos, int langId) {
		String[] sectionColumns = { "sections.sName",
				"sections.sShortName",
				"sections.showOptions",
				"sections.vCount"

		};
		// The section columns are joined into one entry so the projection list can hold verse and
		// section fields together for setSectionVerseData.
		String[] projections = { "verses.vSeqNo",
				"verses.langID",
				"verses.sSeqNo",
				"verses.vsName",
				"verses.vsShortName",
				"verses.vsSeqNo",
				"verses.vsSeqName",
				"verses.vTitle",
				"verses.isAudioAvailable",
				TextUtils.join(",", sectionColumns) };

		SQLiteDatabase db = getWritableDatabase();

		// Rows are ordered by sections.sSeqNo, and the grouping loop below depends on that order
		// to keep each section's verses together.
		String query = QueryBuilder.selectParts(
				TextUtils.join(",", projections), "verses")
				+ QueryBuilder.innerJoin("verses",
						"sections",
						"sSeqNo")
				+ QueryBuilder.whereIn("verses.vSeqNo", vSeqNos.size())
				+ QueryBuilder.andEqual("verses.langID")
				+ QueryBuilder.andEqual("sections.langID")
				+ QueryBuilder.andNotNull("verses.vText")
				+ QueryBuilder.addClause(null, "sections.sSeqNo");

		// The bound values must follow the placeholder order: one per verse id for the IN list,
		// then the language id for verses and again for sections.
		List<String> list = new ArrayList<>();
		for (int vId : vSeqNos) {
			list.add(String.valueOf(vId));
		}
		list.add(String.valueOf(langId));
		list.add(String.valueOf(langId));

		List<SectionVerse> sectionVerses = operations.selectMultiple(db, query,
				list.toArray(new String[list.size()]), cursor -> {
					SectionVerse sv = new SectionVerse();
					mapper.setSectionVerseData(cursor, sv);
					return sv;
				});

		List<SectionGroup> sectionGroups = new ArrayList<>();
		// Starting at -1 ensures the first row always opens a new group.
		int currentsSseqNo = -1;
		SectionGroup sectionGroup = null;
		for (SectionVerse sectionVerse : sectionVerses) {
			Sections s = sectionVerse.getSections();
			// A new group starts whenever the section number changes; for example, rows with
			// sections 1, 1, 2 give two groups, the first holding two verses.
			if (s.sSeqNo != currentsSseqNo) {
				sectionGroup = new SectionGroup();
				sectionGroups.add(sectionGroup);
			}

			// The section is reset from each row of the group, and all of them share the same
			// sSeqNo.
			sectionGroup.setSections(s);
			if (sectionGroup.getVerses() == null) {
				sectionGroup.setVerses(new ArrayList<>());
			}
			sectionGroup.getVerses().add(sectionVerse.getVerses());
			currentsSseqNo = s.sSeqNo;

		}

		return sectionGroups;
	}

	/**
	 * get AppInfoByParentId
	 * @param langId
	 * @return List<AppInfo>
	 */
	public List<AppInfo> getAllAppInfoByParentId(int langId, int parentId,
			String groupBy, String orderBy) {
		SQLiteDatabase db = getWritableDatabase();

		// Filters on both language and parent id; groupBy and orderBy go unchanged to addClause.
		String query = QueryBuilder.select("AppInfo")
				+ QueryBuilder.whereEqual("langID")
				+ QueryBuilder.andEqual("parentID")
				+ QueryBuilder.addClause(groupBy, orderBy);

		String[] selectionArgs = { String.valueOf(langId),
				String.valueOf(parentId) };

		return operations.selectMultiple(db, query, selectionArgs,
				cursor -> {
					AppInfo appInfo = new AppInfo();
					mapper.setAppInfoData(cursor, appInfo);
					return appInfo;
				});

	}

	/**
	 * get Image using ImageName
	 * @param imageName
	 * @return ImageInfo
	 */
	public ImageInfo getImageByName(String imageName) {

		SQLiteDatabase db = getWritableDatabase();
		String query = QueryBuilder.select("images")
				+ QueryBuilder.whereEqual("imageName");

		// The image name is bound as the only value, and the single-row select returns one
		// matching image.
		return operations.select(db, query, new String[] { imageName },
				cursor -> {
					ImageInfo imageInfo = new ImageInfo();
					mapper.setImageInfoData(cursor, imageInfo);
					return imageInfo;
				});
	}

	/**
	 * get Information texts by ids list
	 * @param selectedlangId
	 * @param infoIds
	 * @param groupBy
	 * @param orderBy
	 * @return List<InfoText>
	 */
	public List<InfoText> getInfoTextsByIds(int selectedlangId,
			List<Integer> infoIds, String groupBy, String orderBy) {

		SQLiteDatabase db = getWritableDatabase();

		// Here the language comes before the IN list, so the bound values start with the language
		// id, the reverse of the section and verse lookups by id list.
		String query = QueryBuilder.select("infoText")
				+ QueryBuilder.whereEqual("langID")
				+ QueryBuilder.andIn("infoTextID",
						infoIds.size()) + QueryBuilder.addClause(groupBy, orderBy);

		List<String> list = new ArrayList<>();
		list.add(String.valueOf(selectedlangId));
		for (Integer id : infoIds) {
			list.add(String.valueOf(id.intValue()));
		}

		return operations.selectMultiple(db, query,
				list.toArray(new String[list.size()]), cursor -> {
					InfoText infoText = new InfoText();
					mapper.setInfoTextData(cursor, infoText);
					return infoText;
				});

	}

	/**
	 * get information texts by id
	 * @param selectedlangId
	 * @param infoTextId
	 * @return InfoText
	 */
	public InfoText getInfoTextById(int selectedlangId, int infoTextId) {
		SQLiteDatabase db = getWritableDatabase();

		String query = QueryBuilder.select("infoText")
				+ QueryBuilder.whereEqual("langID")
				+ QueryBuilder.andEqual("infoTextID");
		String[] selectionArgs = { String.valueOf(selectedlangId),
				String.valueOf(infoTextId) };

		return operations.select(db, query, selectionArgs, cursor -> {
			InfoText infoText = new InfoText();
			mapper.setInfoTextData(cursor, infoText);
			return infoText;
		});

	}

	/**
	 * get all subjects
	 * @return List<Subject>
	 */
	public List<Subject> getAllSubjects(int selectedlangId,
			String groupBy, String orderBy) {

		SQLiteDatabase db = getWritableDatabase();

		// Lists the subjects of one language, grouped and ordered as the caller asks.
		String query = QueryBuilder.select("subjects")
				+ QueryBuilder.whereEqual("langID")
				+ QueryBuilder.addClause(groupBy, orderBy);

		String[] selectionArgs = { String.valueOf(selectedlangId) };

		return operations.selectMultiple(db, query, selectionArgs,
				cursor -> {
					Subject subject = new Subject();
					mapper.setSubjectData(cursor, subject);
					return subject;
				});

	}

	/**
	 * get subject by Id
	 * @param subjectId
	 * @return Subject
	 */
	public Subject getSubjectById(int subjectId, int langId) {

		SQLiteDatabase db = getWritableDatabase();
		// Bound values follow the where order: subject id first, then language id.
		String query = QueryBuilder.select("subjects")
				+ QueryBuilder.whereEqual("subjectID")
				+ QueryBuilder.andEqual("langID");

		String[] selectionArgs = { String.valueOf(subjectId),
				String.valueOf(langId) };

		return operations.select(db, query, selectionArgs, cursor -> {
			Subject subject = new Subject();
			mapper.setSubjectData(cursor, subject);
			return subject;
		});
	}


	/**
	 * get quiz by verseId
	 * @param vSeqNo
	 * @return List<Quiz>
	 */
	public List<Quiz> getAllQuizByvSeqNo(int vSeqNo, int langId,
			String groupBy, String orderBy) {

		SQLiteDatabase db = getWritableDatabase();

		String query = QueryBuilder.select("quiz")
				+ QueryBuilder.whereEqual("langID")
				+ QueryBuilder.andEqual("vSeqNo")
				+ QueryBuilder.addClause(groupBy, orderBy);

		// The bound values follow the where order, language before verse id, not the parameter
		// order of the method.
		String[] selectionArgs = { String.valueOf(langId),
				String.valueOf(vSeqNo) };

		return operations.selectMultiple(db, query, selectionArgs,
				cursor -> {
					Quiz q = new Quiz();
					mapper.setQuizData(cursor, q);
					return q;
				});

	}

	/**
	 * get AppStaticInfo List ordered by orderBy
	 * @return List<AppStaticInfo>
	 */
	public List<AppStaticInfo> getAllAppStaticInfo(int contentLangId,
			Integer parentId, String groupBy, String orderBy) {

		SQLiteDatabase db = getWritableDatabase();

		String query = QueryBuilder.select("appStaticInfo")
				+ QueryBuilder.whereEqual("contentLangID")
				+ QueryBuilder.andEqual("parentID")
				+ QueryBuilder.addClause(groupBy, orderBy);

		// String.valueOf turns a null parentId into the text null, which is then bound as the
		// parent value.
		String[] selectionArgs = { String.valueOf(contentLangId),
				String.valueOf(parentId) };

		return operations.selectMultiple(db, query, selectionArgs,
				cursor -> {
					AppStaticInfo staticInfo = new AppStaticInfo();
					mapper.setAppStaticInfoData(cursor, staticInfo);
					return staticInfo;
				});
	}

	/**
	 * get parent and level info from static app info
	 * 
	 * @return AppStaticInfo
	 */
	public AppStaticInfo getTopParentAppStaticInfo(int contentLanId,
			int infoType, String groupBy, String orderBy) {

		SQLiteDatabase db = getWritableDatabase();

		// The parentID = 0 test is written into the SQL, so only the language and info type are
		// bound; the language is compared with LIKE, and a bound number with no wildcard matches
		// only that same text.
		String query = QueryBuilder.select("appStaticInfo")
				+ QueryBuilder
						.whereLike("contentLangID")
				+ QueryBuilder.andEqual("infoType")
				+ " AND parentID = 0"
				+ QueryBuilder.addClause(groupBy, orderBy);

		String[] whereArgs = { String.valueOf(contentLanId),
				String.valueOf(infoType) };

		return operations.select(db, query, whereArgs, cursor -> {
			AppStaticInfo staticInfo = new AppStaticInfo();
			mapper.setAppStaticInfoData(cursor, staticInfo);
			return staticInfo;
		});
	}

	/**
	 * get Language by langId
	 * @param langId
	 * @return Languages
	 */
	public Languages getLanguageById(int langId) {

		SQLiteDatabase db = getWritableDatabase();

		// Looks up one language row by id.
		String query = QueryBuilder.select("languages")
				+ QueryBuilder.whereEqual("langID");

		String[] whereArgs = { String.valueOf(langId) };

		return operations.select(db, query, whereArgs, cursor -> {
			Languages lang = new Languages();
			mapper.setLanguageData(cursor, lang);
			return lang;
		});
	}

	/**
	 * get the ids of the languages a verse exists in
	 * @param vSeqNo
	 * @return List<Integer>
	 */
	public List<Integer> getLangIdsByVerse(int vSeqNo) {

		SQLiteDatabase db = getWritableDatabase();

		// Returns one language id for each verse row that has the given vSeqNo.
		String query = QueryBuilder.select("verses",
				"langID")
				+ QueryBuilder.whereEqual("vSeqNo");

		String[] whereArgs = { String.valueOf(vSeqNo) };

		return operations.selectMultiple(db, query, whereArgs, cursor -> {
			return cursor.getInt(mapper.index(cursor, "langID"));
		});
	}

	/**
	 * get language for UI
	 * @return List<Languages>
	 */
	public List<Languages> getApplicationLanguages() {

		SQLiteDatabase db = getWritableDatabase();

		// Lists languages whose isUILang column equals 1.
		String query = QueryBuilder.select("languages")
				+ QueryBuilder.whereEqual("isUILang");

		String[] selectionArgs = { String.valueOf(1) };

		return operations.selectMultiple(db, query, selectionArgs,
				cursor -> {
					Languages language = new Languages();
					mapper.setLanguageData(cursor, language);
					return language;
				});
	}

	/**
	 * Application's content language list
	 * @return List<Languages>
	 */
	public List<Languages> getContentLanguages() {

		SQLiteDatabase db = getWritableDatabase();

		// Lists languages whose isContentLang column equals 1.
		String query = QueryBuilder.select("languages")
				+ QueryBuilder.whereEqual("isContentLang");

		String[] selectionArgs = { String.valueOf(1) };

		return operations.selectMultiple(db, query, selectionArgs,
				cursor -> {
					Languages language = new Languages();
					mapper.setLanguageData(cursor, language);
					return language;
				});
	}

	public List<SearchVerses> getSearchTextResult(int langId, String userText,
												  String searchColumn) {
		SQLiteDatabase db = getWritableDatabase();

		String[] allVersesColumns = new String[] {
				"vSeqNo", "langID",
				"sSeqNo", "vsName",
				"vText",
				"vsShortName",
				"vsSeqNo",
				"vsSeqName",
				"vTitle",
				"isAudioAvailable" };

		// The order is fixed to section then verse number, and vText is in the column list so that
		// search results carry the verse text.
		String query = QueryBuilder.select("verses",
				allVersesColumns)
				+ QueryBuilder.whereEqual("langID")
				+ QueryBuilder.andLike(searchColumn)
				+ QueryBuilder.andNotNull("vText")
				+ " ORDER BY sSeqNo ASC, vSeqNo";

		// querry using like operator
		String[] whereArgs = { String.valueOf(langId), "%" + userText + "%" };

		// userText is wrapped in percent signs for a substring match, so any % or _ it contains
		// also acts as a LIKE wildcard.
		return operations.selectMultiple(db, query, whereArgs, cursor -> {
			SearchVerses searchVerse = new SearchVerses();
			mapper.setVerseData(cursor, searchVerse, false, true);
			return searchVerse;
		});

	}

	/**
	 * get the all searched Verses
	 * @return List<SearchVerses>
	 */
	public List<SearchVerses> getAllSearchedVerses(int langId,
			String groupBy, String orderBy) {

		SQLiteDatabase db = getWritableDatabase();

		String[] allVersesColumns = new String[] {
				"vSeqNo", "langID",
				"sSeqNo", "vsName",
				"vText",
				"vsShortName",
				"vsSeqNo",
				"vsSeqName",
				"vTitle",
				"isAudioAvailable" };

		// Same columns as the search query, but with no text filter; all verses of the language
		// with text are returned and mapped as search results.
		String query = QueryBuilder.select("verses",
				allVersesColumns)
				+ QueryBuilder.whereEqual("langID")
				+ QueryBuilder
						.andNotNull("vText")
				+ QueryBuilder.addClause(groupBy, orderBy);

		String[] selectionArgs = { String.valueOf(langId) };

		return operations.selectMultiple(db, query, selectionArgs,
				cursor -> {
					SearchVerses searchVerse = new SearchVerses();
					mapper.setVerseData(cursor, searchVerse, false, true);
					return searchVerse;
				});

	}

	
	/**
	 * finds a Section of a language whose sSeqNo is one of the given ids
	 * @param sSeqNos List<Integer>
	 * @param contentLangId int
	 * @return a section or null
	 */
	public Sections findSectionForVerses(List<Integer> sSeqNos,
			int contentLangId) {
		SQLiteDatabase db = getWritableDatabase();
		// Bound values list the section ids first for the IN clause, then the content language;
		// the single-row select returns one matching section.
		String query = QueryBuilder.select("sections")
				+ QueryBuilder.whereIn("sSeqNo",
						sSeqNos.size())
				+ QueryBuilder.andEqual("langID");

		List<String> params = new ArrayList<>();

		for (Integer i : sSeqNos) {
			params.add(String.valueOf(i));
		}

		params.add(String.valueOf(contentLangId));

		return operations.select(db, query,
				params.toArray(new String[params.size()]), cursor -> {
					Sections s = new Sections();
					mapper.setSectionData(cursor, s);
					return s;
				});

	}

	/**
	 * @param key String
	 * @return Constant
	 */
	public Constant getConstantByKey(String key) {
		SQLiteDatabase db = getWritableDatabase();
		// Looks up a constant by its key column, with the key bound as given.
		String query = QueryBuilder.select("Constants")
				+ QueryBuilder.whereEqual("key");

		String[] selectionArgs = { key };

		return operations.select(db, query, selectionArgs, cursor -> {
			Constant constent = new Constant();
			mapper.setConstantsData(cursor, constent);
			return constent;
		});
	}

	/**
	 * filter Verses using verseSeqNoList
	 * @return List<Verses>
	 */
	public List<Verses> getVersesByVSeqNos(Collection<Integer> vSeqNos,
			int langId) {

		SQLiteDatabase db = getWritableDatabase();

		// Results come back ordered by section and then verse order within the section; verses
		// without text in the language are left out.
		String query = QueryBuilder.select("verses")
				+ QueryBuilder.whereIn("vSeqNo",
						vSeqNos.size())
				+ QueryBuilder.andEqual("langID")
				+ QueryBuilder.andNotNull("vText")
				+ QueryBuilder.addClause(
						null,
						TextUtils.join(
								",",
								new String[] { "sSeqNo",
										"vsSeqNo" }));

		List<String> params = new ArrayList<>();

		for (Integer vSeqNo : vSeqNos) {
			params.add(String.valueOf(vSeqNo));
		}
		params.add(String.valueOf(langId));

		return operations.selectMultiple(db, query,
				params.toArray(new String[params.size()]), cursor -> {
					Verses verse = new Verses();
					mapper.setVerseData(cursor, verse, false, false);
					return verse;
				});
	}

	
	/**
	 * filter verses of language to show verse for a language
	 * @param vSeqNos
	 * @param contentLangId
	 * @return List<Integer>
	 */
	public List<Integer> filterVersesByLangId(Collection<Integer> vSeqNos,
			int contentLangId) {
		SQLiteDatabase db = getWritableDatabase();

		// Same filter and order as getVersesByVSeqNos but returns only the vSeqNo values, which
		// tells the caller which of the ids have text in that language.
		String query = QueryBuilder.select("verses",
				"vSeqNo")
				+ QueryBuilder.whereIn("vSeqNo",
						vSeqNos.size())
				+ QueryBuilder.andEqual("langID")
				+ QueryBuilder.andNotNull("vText")
				+ QueryBuilder.addClause(
						null,
						TextUtils.join(
								",",
								new String[] { "sSeqNo",
										"vsSeqNo" }));

		List<String> params = new ArrayList<>();

		for (Integer vSeqNo : vSeqNos) {
			params.add(String.valueOf(vSeqNo));
		}
		params.add(String.valueOf(contentLangId));

		return operations.selectMultiple(db, query,
				params.toArray(new String[params.size()]), cursor -> {
					return cursor.getInt(mapper.index(cursor,
									"vSeqNo"));
				});
	}

	/******************************************************************
	 *                  Update Methods
	 ******************************************************************/

	/**
	 * run the encrypted sql script stored in the given assets file
	 * 
	 * @param fileName
	 * @return boolean
	 */
	synchronized private boolean executeScriptFromAssets(String fileName) {

		// The decrypted script passes through a temporary file in the cache folder, and that file
		// is deleted in the finally block whether or not reading succeeded.
		File file = new File(myContext.getCacheDir() + File.separator
				+ "temp.txt");
		String queryText;
		try {
			InputStream ims = myContext.getAssets().open(fileName);
			if (ims == null) {
				return false;
			}

			InputStreamReader fReader = new InputStreamReader(ims);
			BufferedReader breader = new BufferedReader(fReader);
			StringBuilder sb = new StringBuilder();

			String line;

			// The encrypted asset is read line by line and joined with no line breaks, so
			// decryption receives one continuous string.
			while ((line = breader.readLine()) != null) {
				sb.append(line);
			}
			ims.close();
			String fileText = sb.toString();
			// If decryption fails, decryptScript returns an empty string, the re-read below yields
			// empty text and the method returns false.
			String decrypted = decryptScript(fileText);

			FileWriter writer = new FileWriter(file);
			BufferedWriter buffWriter = new BufferedWriter(writer);

			buffWriter.write(decrypted);
			buffWriter.flush();
			buffWriter.close();

			// Re-reading the decrypted text line by line lets each line's end be tested for a
			// semicolon before the lines are joined.
			ims = new FileInputStream(file);
			fReader = new InputStreamReader(ims);
			breader = new BufferedReader(fReader);
			sb = new StringBuilder();

			// Lines are joined with no separator, and a # is appended only after a line ending in
			// a semicolon, which marks the end of a statement.
			while ((line = breader.readLine()) != null) {
				sb.append(line);
				// add # at appropriate places
				if (!TextUtils.isEmpty(line)
						&& line.charAt(line.length() - 1) == ';') {
					sb.append('#');
				}
			}
			ims.close();

			queryText = sb.toString();
		} catch (IOException e) {
			Timber.e(e);
			return false;
		} finally {
			file.delete();
		}

		// Empty decrypted text counts as a failed step, and nothing is run.
		if (TextUtils.isEmpty(queryText)) {
			return false;
		}

		// this "#" used to mark end of sql
		if (!TextUtils.isEmpty(queryText)
				&& queryText.charAt(queryText.length() - 1) == '#') {
			queryText = queryText.substring(0, queryText.length() - 1);
		}

		// Example: lines CREATE TABLE a(x); and INSERT INTO a VALUES(1); become CREATE TABLE
		// a(x);#INSERT INTO a VALUES(1); after the trailing # is removed, which splits into two
		// statements, the last keeping its own semicolon.
		String[] queries = queryText.split(";#");

		SQLiteDatabase db = getWritableDatabase();
		// All statements of one script run in one transaction, so a failure rolls the whole script
		// back.
		db.beginTransaction();
		try {
			for (String query : queries) {
				db.execSQL(query);
			}
			db.setTransactionSuccessful();
		} catch (SQLiteException e) {
			Timber.e(e);
			// The return here still passes through finally, so endTransaction runs without the
			// success mark and the changes are discarded.
			return false;
		} finally {
			db.endTransaction();
		}

		return true;

	}

	/**
	 * Any exception from the helper leaves the result as the empty initial value instead of being
	 * thrown to the caller.
	 */
	private String decryptScript(final String contentDbScript) {

		String decrypted = "";
		try {
			decrypted = encryptionHelper.decrypt(contentDbScript);
		} catch (Exception e) {
			// do nothing
		}
		return decrypted;
	}

	/**
	 * update version info
	 */
	private void updateVersionInfo() {
		// Collects the OS API level and the app's version name and code for the versions table.
		AppVersionInfo versionInfo = new AppVersionInfo();
		versionInfo.osVersion = String.valueOf(Build.VERSION.SDK_INT);
		versionInfo.osName = "android";
		try {
			PackageInfo pInfo = this.myContext.getPackageManager()
					.getPackageInfo(
							this.myContext.getApplicationContext()
									.getPackageName(), 0);
			versionInfo.appVersion = pInfo.versionName;
			versionInfo.buildVersion = String.valueOf(pInfo.versionCode);

		} catch (PackageManager.NameNotFoundException e) {
			Timber.e(e);
			// If the package lookup fails, nothing is written to the table.
			return;
		}

		// The update names four columns and passes no where argument to preparedUpdate.
		String prepareUpdateAppVersionInfo = QueryBuilder.preparedUpdate(
				"versions",
				new String[] { "appVersion",
						"buildVersion",
						"osName",
						"osVersion" }, null);


		// Bound values follow the column order given to preparedUpdate: app version, build
		// version, OS name, OS version.
		Object[] bindArgs = new Object[] { versionInfo.appVersion,
				versionInfo.buildVersion, versionInfo.osName,
				versionInfo.osVersion };

		getWritableDatabase().execSQL(prepareUpdateAppVersionInfo, bindArgs);
	}

}
