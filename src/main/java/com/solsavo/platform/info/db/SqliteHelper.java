/*
 * Stores and reads the app's local SQLite data: search hot words, per-channel lists of info items
 * saved as JSON, and single documents with their downloaded source and target HTML. Every public
 * method is synchronized on the helper and opens the database through getReadableDatabase or
 * getWritableDatabase. Each builds its SQL from the table and column name fields at the bottom,
 * which onCreate also uses to create the tables. Read methods map each cursor row through a
 * private converter and close the cursor in finally. Most methods catch and drop exceptions, so a
 * failed query gives an empty or partial list, or null where noted. The update methods change only
 * documents rows that already exist, such as those added by insertDocument.
 */
package com.solsavo.platform.info.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.solsavo.platform.info.model.ChannelDocuments;
import com.solsavo.platform.info.model.Document;
import com.solsavo.platform.info.model.HotWord;
import com.solsavo.platform.info.model.InfoChannel;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Synchronization is on this helper instance, so it orders calls made through one object but not
 * calls made through separate helpers.
 */
public class SqliteHelper extends SQLiteOpenHelper {

    /**
     * 数据库名称
     */
    private final static String DATABASE_NAME = "yst";

    /**
     * 数据库版本
     */
    private final static int DATABASE_VERSION = 1;


    public SqliteHelper(Context context) {
        // The super constructor does not open the file; it is created or opened on the first
        // getReadableDatabase or getWritableDatabase call, which is when onCreate may run. The
        // null argument selects the default cursor factory.
        super(context, SqliteHelper.DATABASE_NAME, null, SqliteHelper.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created; the instance fields holding the
        // CREATE statements are already set because this is called after construction. The
        // if-not-exists clauses make each statement a no-op for a table that already exists.
        db.execSQL(createMetadataTableSql);
        db.execSQL(createHotWordTableSql);
        db.execSQL(createChannelDocumentsTableSql);
        db.execSQL(createDocumentsTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 根据输入的字符串模糊匹配热词
     */
    public synchronized List<HotWord> queryHotWords(String keyword) {
        // Stays null when the keyword is null or empty, so callers must handle a null result here,
        // unlike the other list queries, which return an empty list.
        List<HotWord> hotWords = null;
        if (!StringUtil.isEmpty(keyword)) {
            SQLiteDatabase dbDatabase = getReadableDatabase();
            // The keyword is bound as a parameter with % appended, giving a prefix match: "ab"
            // becomes "ab%" and matches "abc" but not "cab". A % or _ typed in the keyword still
            // acts as a LIKE wildcard. At most 20 rows come back, in no order the query specifies.
            String sql = " select * from " + hotWordTable + " where " + hotWordNameColumn + " like ?" + " limit 20";
            Cursor cursor = null;
            // Created before the query, so a failure inside try returns an empty list, or the rows
            // read before the failure.
            hotWords = new ArrayList<HotWord>();
            try {
                cursor = dbDatabase.rawQuery(sql, new String[]{keyword + "%"});
                while (cursor.moveToNext()) {
                    hotWords.add(toHotWord(cursor));
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return hotWords;
    }

    /**
     * 获取最近的热词
     */
    public synchronized List<HotWord> getTopHotWordsByLastModify() {
        Cursor cursor = null;
        SQLiteDatabase dbDatabase = getReadableDatabase();
        List<HotWord> hotWords = new ArrayList<HotWord>();
        try {
            // Newest 20 by LAST_MODIFY, which within this class is set only when a row is
            // inserted, so this lists the most recently added words.
            cursor = dbDatabase.rawQuery(" select * from " + hotWordTable + " order by " + lastModifyColumn + " desc limit 20", null);
            while (cursor.moveToNext()) {
                hotWords.add(toHotWord(cursor));
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hotWords;
    }

    /**
     * 获取所有的热词
     */
    public synchronized List<HotWord> getAllHotWords() {
        SQLiteDatabase dbDatabase = getReadableDatabase();
        Cursor cursor = null;
        List<HotWord> hotWords = new ArrayList<HotWord>();
        try {
            // No limit, unlike getTopHotWordsByHitCount; the empty argument array binds nothing.
            cursor = dbDatabase.rawQuery(" select * from " + hotWordTable + " order by " + hitCountColumn + " desc ", new String[]{});
            while (cursor.moveToNext()) {
                hotWords.add(toHotWord(cursor));
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hotWords;
    }

    /**
     * 获取搜索率最高的热词
     */
    public synchronized List<HotWord> getTopHotWordsByHitCount() {
        Cursor cursor = null;
        SQLiteDatabase dbDatabase = getReadableDatabase();
        List<HotWord> hotWords = new ArrayList<HotWord>();
        try {
            // Same ordering as getAllHotWords but capped at 20 rows; rows with equal HIT_COUNT
            // come back in an order SQLite chooses.
            cursor = dbDatabase.rawQuery(" select * from " + hotWordTable + " order by " + hitCountColumn + " desc limit 20", null);
            while (cursor.moveToNext()) {
                hotWords.add(toHotWord(cursor));
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hotWords;
    }

    /**
     * Looks up columns by name rather than by position, so it works with select * whatever the
     * column order; each caller has already moved the cursor onto a row.
     */
    private synchronized HotWord toHotWord(Cursor cursor) {
        HotWord hotWord = new HotWord();
        hotWord.id = cursor.getInt(cursor.getColumnIndex(hotWordIdColumn));
        hotWord.name = cursor.getString(cursor.getColumnIndex(hotWordNameColumn));
        hotWord.hitCount = cursor.getInt(cursor.getColumnIndex(hitCountColumn));
        hotWord.lastModify = cursor.getLong(cursor.getColumnIndex(lastModifyColumn));
        return hotWord;
    }

    /**
     * 插入列表中尚不存在的热词
     */
    public synchronized void insertHotWords(String[] hotWordList) {
        // A null array throws NullPointerException here. Each name is checked just before its
        // insert, so a name repeated in the array is stored once: the first copy is inserted and
        // hasHotWord then finds it for the second. Null or empty names pass the check, but
        // insertHotWord ignores them.
        for (String hotWord : hotWordList) {
            if (!hasHotWord(hotWord)) {
                insertHotWord(hotWord);
            }
        }
    }


    /**
     * Does not check for an existing row, and the name column has no unique constraint, so a
     * direct call can add a duplicate. New words start with HIT_COUNT 0 and LAST_MODIFY set to the
     * current time in milliseconds.
     */
    public synchronized void insertHotWord(String hotWordName) {
        if (!StringUtil.isEmpty(hotWordName)) {
            SQLiteDatabase dbDatabase = getWritableDatabase();
            try {

                ContentValues values = new ContentValues();
                values.put(hotWordNameColumn, hotWordName);
                values.put(hitCountColumn, 0);
                values.put(lastModifyColumn, System.currentTimeMillis());
                dbDatabase.insert(hotWordTable, null, values);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Exact match on the name with SQLite's default case-sensitive comparison. It only needs to
     * know whether a row exists, so it just tries to move to the first. Returns false for null or
     * empty names and when the query fails.
     */
    private synchronized boolean hasHotWord(String name) {
        boolean hasHotWord = false;
        if (!StringUtil.isEmpty(name)) {
            SQLiteDatabase dbDatabase = getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = dbDatabase.rawQuery(" select * from " + hotWordTable + " where " + hotWordNameColumn + " = ?", new String[]{name});
                hasHotWord = cursor.moveToNext();
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return hasHotWord;
    }

    /**
     * Replaces the cached list for one channel and info type. Example: channel 5, type 2 with
     * three items deletes every row where channelId is 5 and documentType is 2. It then inserts
     * one row with the Infos serialized to JSON, documentCount 3 and downloadFinish at its default
     * 0. A null or empty item list returns before the delete, leaving the old rows in place.
     */
    public synchronized void insertChannelDocuments(Infos infos, InfoChannel infoChannel) {
        if (infoChannel != null && infos != null && infos.infos != null && !infos.infos.isEmpty()) {
            // Runs outside the try, so an exception from the delete reaches the caller and skips
            // the insert.
            deleteChannelDocuments(infos, infoChannel);
            SQLiteDatabase dbDatabase = getWritableDatabase();
            Gson gson = new Gson();
            try {

                ContentValues values = new ContentValues();
                values.put(channelIdColumn, infoChannel.channelId);
                values.put(channelNameColumn, infoChannel.channelName);
                values.put(documentsColumn, gson.toJson(infos));
                values.put(documentCountColumn, infos.infos.size());
                values.put(documentTypeColumn, infos.infoType);
                dbDatabase.insert(channelDocumentsTable, null, values);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns every row for the channel and type pair; documents holds the raw JSON string as
     * stored, not a parsed Infos. When insertChannelDocuments is the only writer, there is at most
     * one such row.
     */
    public synchronized List<ChannelDocuments> queryChannelDocuments(int channelId, int infoTypeValue) {
        SQLiteDatabase dbDatabase = getReadableDatabase();
        Cursor cursor = null;
        List<ChannelDocuments> channelDocumentses = new ArrayList<ChannelDocuments>();
        try {

            cursor = dbDatabase.rawQuery(" select * from " + channelDocumentsTable + " where " + channelIdColumn + " = ? and "
                    + documentTypeColumn + "=?", new String[]{String.valueOf(channelId), String.valueOf(infoTypeValue)});
            while (cursor.moveToNext()) {
                channelDocumentses.add(toChannelDocuments(cursor));
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return channelDocumentses;
    }

    /**
     * Reads the documents table, not the channel list table, and filters only by channel.
     */
    public synchronized List<Document> queryChannelDocument(int channelId) {
        SQLiteDatabase dbDatabase = getReadableDatabase();
        Cursor cursor = null;
        List<Document> documents = new ArrayList<Document>();
        try {

            cursor = dbDatabase.rawQuery(" select * from " + documentsTable + " where " + channelIdColumn + " = ? ", new String[]{String.valueOf(channelId)});
            while (cursor.moveToNext()) {
                documents.add(toDocument(cursor));
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return documents;
    }

    /**
     * Copies the documents JSON text as stored, leaving parsing to the caller.
     */
    private synchronized ChannelDocuments toChannelDocuments(Cursor cursor) {
        ChannelDocuments channelDocuments = new ChannelDocuments();
        channelDocuments.rawId = cursor.getInt(cursor.getColumnIndex(rawIdColumn));
        channelDocuments.channelId = cursor.getInt(cursor.getColumnIndex(channelIdColumn));
        channelDocuments.channelName = cursor.getString(cursor.getColumnIndex(channelNameColumn));
        channelDocuments.documents = cursor.getString(cursor.getColumnIndex(documentsColumn));
        channelDocuments.channelName = cursor.getString(cursor.getColumnIndex(channelNameColumn));
        channelDocuments.documentType = cursor.getInt(cursor.getColumnIndex(documentTypeColumn));
        channelDocuments.downloadFinish = cursor.getInt(cursor.getColumnIndex(downloadFinishColumn));
        return channelDocuments;
    }

    /**
     * A row added by insertDocument has null HTML here until updateDocumentSourceHtml or
     * updateDocumentTargetHtml sets it.
     */
    private synchronized Document toDocument(Cursor cursor) {
        Document document = new Document();
        document.channelId = cursor.getInt(cursor.getColumnIndex(channelIdColumn));
        document.documentTitle = cursor.getString(cursor.getColumnIndex(documentTitleColumn));
        document.sourceHtml = cursor.getString(cursor.getColumnIndex(sourceHtmlColumn));
        document.targetHtml = cursor.getString(cursor.getColumnIndex(targetHtmlColumn));
        document.downloadFinish = cursor.getInt(cursor.getColumnIndex(downloadFinishColumn));
        return document;
    }

    /**
     * Sets the flag on every channel list row for the channel, whatever its document type; a
     * channel with no rows is left unchanged.
     */
    public synchronized void updateChannelDocuments2Finished(int channelId) {
        SQLiteDatabase dbDatabase = getWritableDatabase();
        try {

            ContentValues values = new ContentValues();
            values.put(downloadFinishColumn, 1);
            dbDatabase.update(channelDocumentsTable, values, channelIdColumn + "=?", new String[]{String.valueOf(channelId)});
        } catch (Exception e) {

        }
    }

    /**
     * Marks one document finished without touching its HTML; an id with no row updates nothing.
     */
    public synchronized void updateDocument2Finished(int documentId) {
        SQLiteDatabase dbDatabase = getWritableDatabase();
        try {

            ContentValues values = new ContentValues();
            values.put(downloadFinishColumn, 1);
            dbDatabase.update(documentsTable, values, documentIdColumn + "=?", new String[]{String.valueOf(documentId)});
        } catch (Exception e) {

        }
    }

    /**
     * Null or empty HTML is ignored, so the flag is set only when there is content to store.
     * Saving either HTML column also sets downloadFinish to 1, so one downloaded side is enough to
     * mark the document finished.
     */
    public synchronized void updateDocumentSourceHtml(int documentId, String sourceHtml) {
        if (!StringUtil.isEmpty(sourceHtml)) {
            SQLiteDatabase dbDatabase = getWritableDatabase();
            try {

                ContentValues values = new ContentValues();
                values.put(downloadFinishColumn, 1);
                values.put(sourceHtmlColumn, sourceHtml);
                dbDatabase.update(documentsTable, values, documentIdColumn + "=?", new String[]{String.valueOf(documentId)});
            } catch (Exception e) {

            }
        }
    }

    /**
     * Same rule as updateDocumentSourceHtml, but it writes targetHtml.
     */
    public synchronized void updateDocumentTargetHtml(int documentId, String targetHtml) {
        if (!StringUtil.isEmpty(targetHtml)) {
            SQLiteDatabase dbDatabase = getWritableDatabase();
            try {

                ContentValues values = new ContentValues();
                values.put(downloadFinishColumn, 1);
                values.put(targetHtmlColumn, targetHtml);
                dbDatabase.update(documentsTable, values, documentIdColumn + "=?", new String[]{String.valueOf(documentId)});
            } catch (Exception e) {

            }
        }
    }

    /**
     * Removes only rows that match both the channel id and the info type; other types of the same
     * channel stay. The values are bound as arguments, not spliced into the SQL.
     */
    public synchronized void deleteChannelDocuments(Infos infos, InfoChannel infoChannel) {
        if (infos != null && infoChannel != null) {
            SQLiteDatabase dbDatabase = getReadableDatabase();
            dbDatabase.execSQL(" delete from " + channelDocumentsTable + " where " + channelIdColumn + "=?" + " and " + documentTypeColumn + "=?",
                    new String[]{String.valueOf(infoChannel.channelId), String.valueOf(infos.infoType)});
        }
    }

    /**
     * Inserts only when no row has this documentId yet, so repeated calls for the same document
     * keep its stored HTML and finish flag. The id is written explicitly into the primary key
     * column rather than assigned by SQLite; the HTML columns start null and downloadFinish starts
     * at 0.
     */
    public synchronized void insertDocument(Document document) {
        if (document != null) {
            Document existingDocument = getDocumentById(document.documentId);
            if(existingDocument == null) {
                SQLiteDatabase dbDatabase = getWritableDatabase();
                try {
                    ContentValues values = new ContentValues();
                    values.put(channelIdColumn, document.channelId);
                    values.put(documentIdColumn, document.documentId);
                    values.put(documentTitleColumn, document.documentTitle);
                    dbDatabase.insert(documentsTable, null, values);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Returns null when no row matches or the query fails. documentId is the primary key, so at
     * most one row can match, and only the first is read.
     */
    public synchronized Document getDocumentById(long documentId) {
        Document document = null;
        SQLiteDatabase dbDatabase = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = dbDatabase.rawQuery(" select * from " + documentsTable + " where " + documentIdColumn + " = ?", new String[]{String.valueOf(documentId)});
            if(cursor.moveToNext()) {
                document = toDocument(cursor);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return document;
    }

    private final String hotWordTable = "tb_hot_word";
    private final String hotWordIdColumn = "HOT_WORD_ID";
    private final String hotWordNameColumn = "HOT_WORD_NAME";
    private final String hitCountColumn = "HIT_COUNT";
    private final String lastModifyColumn = "LAST_MODIFY";
    /**
     * LAST_MODIFY is declared long, which SQLite gives NUMERIC affinity, so millisecond values are
     * stored as integers.
     */
    private final String createHotWordTableSql = "create table if not exists " + hotWordTable + "("
            + hotWordIdColumn + " integer PRIMARY KEY AUTOINCREMENT,"
            + hotWordNameColumn + " text ,"
            + hitCountColumn + " integer,"
            + lastModifyColumn + " long"
            + ")";
    /**
     * The if-not-exists clause makes this a no-op when the table already exists, as the Android
     * framework normally creates it when it opens a database.
     */
    private final String createMetadataTableSql = "CREATE TABLE if not exists android_metadata(locale text DEFAULT 'ch_CN');";

    private final String channelDocumentsTable = "tb_channel_documents";
    private final String rawIdColumn = "rawId";
    private final String channelIdColumn = "channelId";
    private final String channelNameColumn = "channelName";
    private final String documentsColumn = "documents";
    private final String documentCountColumn = "documentCount";
    private final String documentTypeColumn = "documentType";
    private final String downloadFinishColumn = "downloadFinish";
    /**
     * Holds one cached list per channel and type: documents is the Gson JSON of an Infos object
     * and documentCount is its item count. downloadFinish defaults to 0 until
     * updateChannelDocuments2Finished sets it to 1.
     */
    private final String createChannelDocumentsTableSql = "create table if not exists " + channelDocumentsTable + "("
            + rawIdColumn + " integer PRIMARY KEY AUTOINCREMENT,"
            + channelIdColumn + " integer, "
            + channelNameColumn + " text ,"
            + documentsColumn + " text ,"
            + documentCountColumn + " integer default 0,"
            + documentTypeColumn + " integer default 0, "
            + downloadFinishColumn + " integer default 0 "
            + ")";

    private final String documentsTable = "tb_documents";
    private final String documentIdColumn = "documentId";
    private final String documentTitleColumn = "documentTitle";
    private final String sourceHtmlColumn = "sourceHtml";
    private final String targetHtmlColumn = "targetHtml";

    /**
     * channelId and downloadFinish reuse the channel list table's column name fields, so renaming
     * one of those fields changes both schemas. documentId is the key that insertDocument
     * supplies.
     */
    private final String createDocumentsTableSql = "create table if not exists " + documentsTable + "("
            + channelIdColumn + " integer, "
            + documentIdColumn + " integer PRIMARY KEY AUTOINCREMENT,"
            + documentTitleColumn + " text ,"
            + sourceHtmlColumn + " text ,"
            + targetHtmlColumn + " text ,"
            + downloadFinishColumn + " integer default 0"
            + ")";


}
