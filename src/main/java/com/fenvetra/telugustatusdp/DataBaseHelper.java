/*
 * Wraps a version-1 SQLite database of four tables and answers queries through three private
 * helpers. statuses serves paged status lists, catColumn one category field, and firstInt counts
 * and single numbers. Status lists come 20 rows at a time with 1-based page numbers. Saves and
 * follows are idempotent: both tables reject duplicates and the inserts ignore the conflict.
 */
package com.fenvetra.telugustatusdp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvetra.telugustatusdp.models.Category;
import com.fenvetra.telugustatusdp.models.StatusReadNew;
import com.fenvetra.telugustatusdp.pojo.StatusRead;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's local store: the synced statuses (table status, filled by OwnFragment), the categories
 * (catitem, filled by AllCategoryNew), the saved posts (saved) and the followed users (follow).
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "telugustatus.db";
    private static final int PAGE_SIZE = 20;
    /** Status types are 1 (text) and 2 (image); asking for type 3 means both. */
    private static final String TYPE = "(type = ? OR (CAST(? AS INTEGER) = 3 AND type IN (1, 2)))";
    private static final String TYPE_IN_CAT = TYPE + " AND cat = ?";

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // status.id is the key statuses are paged and read back by. saved has its own
        // autoincrement saveid, and UNIQUE (id, what) lets one status sit once in each saved list.
        db.execSQL("CREATE TABLE status (id INTEGER PRIMARY KEY, status TEXT, cat INTEGER, type INTEGER, time INTEGER,"
                + " fav INTEGER, report INTEGER, saved INTEGER)");
        db.execSQL("CREATE TABLE catitem (name TEXT, cat INTEGER, sort TEXT, image TEXT, shareurl TEXT)");
        db.execSQL("CREATE TABLE saved (saveid INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, what INTEGER, cat INTEGER,"
                + " type INTEGER, status TEXT, time INTEGER, UNIQUE (id, what))");
        db.execSQL("CREATE TABLE follow (uid TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int getMaxId() {
        // IFNULL makes an empty table give 0 rather than null.
        return firstInt("SELECT IFNULL(MAX(id), 0) FROM status");
    }

    public int getMinId() {
        return firstInt("SELECT IFNULL(MIN(id), 0) FROM status");
    }

    /**
     * Pages of the statuses for mode 1 (text), 2 (image) or 3 (both) over every category, and 4,
     * 5 and 6 the same within cat.
     */
    public int getTotalPages(int mode, int cat) {
        // Maps the mode to a status type: 1→1, 2→2, 3→3, then 4→1, 5→2, 6→3. Modes above 3 also
        // filter by cat.
        String type = String.valueOf((mode - 1) % 3 + 1);
        int rows = mode > 3 ? firstInt("SELECT COUNT(*) FROM status WHERE " + TYPE_IN_CAT, type, type, String.valueOf(cat))
                : firstInt("SELECT COUNT(*) FROM status WHERE " + TYPE, type, type);
        // Rounds up: 41 rows give (41 + 19) / 20 = 3 pages, and 0 rows give 0.
        return (rows + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    public List<StatusRead> getStatusList(int type, int page) throws SQLException {
        return statuses(TYPE, "id DESC", page, type, type);
    }

    public List<StatusRead> getStatusList(int cat, int type, int page) throws SQLException {
        return statuses(TYPE_IN_CAT, "id DESC", page, type, type, cat);
    }

    public List<StatusRead> getStatusListRandom(int type, int page) throws SQLException {
        return statuses(TYPE, "RANDOM()", page, type, type);
    }

    public List<StatusRead> getStatusListRandom(int cat, int type, int page) throws SQLException {
        return statuses(TYPE_IN_CAT, "RANDOM()", page, type, type, cat);
    }

    public List<Category> getMainGridItems() {
        List<Category> categories = new ArrayList<>();
        // sort is TEXT, so it is cast for numeric order ("10" after "9"); categories with an equal
        // sort fall back to cat order.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT cat, name, image, shareurl, sort FROM catitem ORDER BY CAST(sort AS INTEGER), cat", null)) {
            while (c.moveToNext()) {
                Category category = new Category(c.getInt(0), c.getString(1), c.getString(2), c.getString(3));
                category.setSort(c.getString(4));
                categories.add(category);
            }
        }
        return categories;
    }

    public String getCatName(int cat) throws SQLException {
        return catColumn("name", cat);
    }

    public String getCatImage(int cat) throws SQLException {
        return catColumn("image", cat);
    }

    public String getCatShareUrl(int cat) throws SQLException {
        return catColumn("shareurl", cat);
    }

    /** Saves a synced status under the saved list what; false when it was saved already. */
    public boolean addSaved(StatusRead status, int what) {
        ContentValues values = new ContentValues();
        values.put("id", status.getId());
        values.put("what", what);
        values.put("cat", status.getCat());
        values.put("type", status.getType());
        values.put("status", status.getStatus());
        values.put("time", status.getTime());
        // insertWithOnConflict returns -1 when UNIQUE (id, what) ignores a repeat, which becomes
        // false. The same status may still be saved under another what.
        return getWritableDatabase().insertWithOnConflict("saved", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    /** Unsaves the status id from the saved list what; false when it was not saved. */
    public boolean clearSaved(int id, int what) {
        return getWritableDatabase().delete("saved", "id = ? AND what = ?", new String[]{String.valueOf(id), String.valueOf(what)}) > 0;
    }

    /** The saved posts, newest save first. */
    public List<StatusReadNew> getSaved() {
        List<StatusReadNew> saved = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT saveid, id, cat, type, status, time FROM saved ORDER BY saveid DESC", null)) {
            while (c.moveToNext()) {
                // The saved table holds only these six columns, so the remaining fields of
                // StatusReadNew are left null.
                saved.add(new StatusReadNew(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getString(4), c.getLong(5),
                        null, null, null, null, null, null));
            }
        }
        return saved;
    }

    public boolean following(String uid) {
        return firstInt("SELECT COUNT(*) FROM follow WHERE uid = ?", uid) > 0;
    }

    public void follow(String uid) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        // uid is the primary key and conflicts are ignored, so following twice leaves one row.
        getWritableDatabase().insertWithOnConflict("follow", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void unfollow(String uid) {
        getWritableDatabase().delete("follow", "uid = ?", new String[]{uid});
    }

    public int followingCount() {
        return firstInt("SELECT COUNT(*) FROM follow");
    }

    private List<StatusRead> statuses(String where, String order, int page, int... values) throws SQLException {
        List<StatusRead> list = new ArrayList<>();
        // One slot per filter value, plus a last one for the OFFSET placeholder.
        String[] args = new String[values.length + 1];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        // Pages are 1-based: page 3 skips (3 - 1) * 20 = 40 rows.
        args[values.length] = String.valueOf((page - 1) * PAGE_SIZE);
        try (Cursor c = getReadableDatabase().rawQuery("SELECT status, id, cat, type, fav, report, saved, time FROM status WHERE "
                + where + " ORDER BY " + order + " LIMIT " + PAGE_SIZE + " OFFSET ?", args)) {
            while (c.moveToNext()) {
                list.add(new StatusRead(c.getString(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6), c.getLong(7)));
            }
        } catch (android.database.SQLException e) {
            // Rethrown as the checked java.sql.SQLException that the public list methods declare.
            throw new SQLException(e);
        }
        return list;
    }

    private String catColumn(String column, int cat) throws SQLException {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + column + " FROM catitem WHERE cat = ?", new String[]{String.valueOf(cat)})) {
            // An unknown category yields an empty string, not null.
            return c.moveToFirst() ? c.getString(0) : "";
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }

    private int firstInt(String sql, String... args) {
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            // No row gives 0, so counts and ids default to 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
