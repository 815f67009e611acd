/*
 * Stores one review draft per review id in a SQLite table and reads it back, flattening the
 * draft's attachment paths and video flags into two ';'-joined text columns. toContentValues
 * builds the row for both insert and update, and findDraft splits those columns again to rebuild a
 * DraftStore. findDraft and hasDraft share queryByReviewId and close its cursor themselves.
 * Database errors are caught and printed, so callers get 0, null or false rather than an
 * exception.
 */
package com.fenlevex.dao.db;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.fenlevex.common.utils.database.CursorReader;
import com.fenlevex.common.utils.database.DbTable;
import com.fenlevex.common.utils.error.DatabaseException;
import com.fenlevex.dao.db.model.DraftStore;

public class ReviewDraftDao extends DbTable {

    public static final String TABLE_NAME = "REVIEW_DRAFT";

    public static final String COLUMN_REVIEW_ID = "REVIEW_ID";
    public static final String COLUMN_MESSAGE = "MESSAGE";
    public static final String COLUMN_ATTACHMENT_PATH_KEY = "ATTACHMENT_PATH_KEY";
    public static final String COLUMN_IS_VIDEO_ATTACHMENT = "IS_VIDEO_ATTACHMENT";
    /**
     * Appended to a column name to give a single-placeholder equality clause for the bound review
     * id.
     */
    private static final String FIND_STATEMENT_TRAIL = " = ? ";

    public ReviewDraftDao() {
        this.tableName = TABLE_NAME;
    }

    /**
     * Only a version below 1 drops and recreates the table, so any stored drafts are lost then;
     * higher versions leave the table unchanged.
     */
    public void migrate(int version) throws DatabaseException {
        if (version < 1) {
            execSql("DROP TABLE IF EXISTS " + getTableName());
            execSql("create table if not exists " + TABLE_NAME + " (" +
                    BaseColumns._ID + " integer primary key autoincrement, " +
                    COLUMN_REVIEW_ID + " text not null, " +
                    COLUMN_MESSAGE + " text not null, " +
                    COLUMN_ATTACHMENT_PATH_KEY + " text not null, " +
                    COLUMN_IS_VIDEO_ATTACHMENT + " text not null);");
        }
    }

    /**
     * Returns null when the query throws, so every caller must null-check the cursor and is
     * responsible for closing it.
     */
    private CursorReader queryByReviewId(String reviewId) {
        CursorReader c = null;
        String sql = "SELECT "
                + COLUMN_MESSAGE + ", "
                + COLUMN_ATTACHMENT_PATH_KEY + ", "
                + COLUMN_IS_VIDEO_ATTACHMENT + " "
                + "FROM " + getTableName() + " "
                + "WHERE " + COLUMN_REVIEW_ID + FIND_STATEMENT_TRAIL;
        try {
            c = query(sql, new String[]{reviewId});
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
        return c;
    }

    public int updateDraft(DraftStore storeDraft) {
        int result = 0;
        try {
            // Matches rows by review id; the result stays 0 if update throws.
            result = update(toContentValues(storeDraft), COLUMN_REVIEW_ID + " = ?", new String[]{storeDraft.getReviewId()});
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
        return result;
    }

    // Attachment paths and video flags are stored as ';'-separated lists
    private ContentValues toContentValues(DraftStore storeDraft) {
        ContentValues drafts = new ContentValues();
        drafts.put(COLUMN_REVIEW_ID, storeDraft.getReviewId());
        drafts.put(COLUMN_MESSAGE, storeDraft.getMessage());

        String pathKeys = "";
        String isVideoFiles = "";
        // With null flags both columns are stored as empty strings; for example, paths [a, b] with
        // flags [true, false] give "a;b" and "1;0".
        if (storeDraft.getAttachmentVideoFlags() != null) {
            for (int i = 0; i < storeDraft.getAttachmentPaths().size(); i++) {
                pathKeys += storeDraft.getAttachmentPaths().get(i);
                isVideoFiles += storeDraft.getAttachmentVideoFlags().get(i) ? 1 : 0;

                // The separator is added after every element except the last, so no trailing ';'
                // is written.
                if (i < storeDraft.getAttachmentVideoFlags().size() - 1) {
                    pathKeys += ";";
                    isVideoFiles += ";";
                }
            }
        }

        drafts.put(COLUMN_ATTACHMENT_PATH_KEY, pathKeys);
        drafts.put(COLUMN_IS_VIDEO_ATTACHMENT, isVideoFiles);

        return drafts;
    }

    public void insertDraft(DraftStore storeDraft) {
        try {
            insert(null, toContentValues(storeDraft));
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }

    public DraftStore findDraft(String reviewId) {
        CursorReader cursor = null;
        DraftStore draft = null;
        try {
            cursor = queryByReviewId(reviewId);

            // Only the first matching row is read, even if several rows share the review id.
            if (cursor != null && cursor.moveNext()) {
                draft = new DraftStore();
                draft.setKey(reviewId);
                draft.setMessage(cursor.getString(cursor.getColumnIndex(COLUMN_MESSAGE)));

                // An empty stored column splits into a single empty string, so a draft saved with
                // no attachments still gives one loop pass here.
                String pathKeys[] = cursor.getString(cursor.getColumnIndex(COLUMN_ATTACHMENT_PATH_KEY)).split(";");
                String isVideoFiles[] = cursor.getString(cursor.getColumnIndex(COLUMN_IS_VIDEO_ATTACHMENT)).split(";");

                for (int i = 0; i < pathKeys.length; i++) {
                    String isVideoFile = isVideoFiles[i];
                    // Skips that empty entry, so a draft without attachments comes back with empty
                    // attachment lists instead of a blank path.
                    if (!isVideoFile.isEmpty()) {
                        draft.addAttachmentPath(pathKeys[i]);
                        // Converts the stored "1" or "0" back to a flag; any non-zero number reads
                        // as a video.
                        draft.addAttachmentIsVideo(Integer.valueOf(isVideoFile) != 0);
                    }
                }
            }
        } catch (DatabaseException e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                try {
                    cursor.close();
                } catch (DatabaseException e) {
                    e.printStackTrace();
                }
            }
        }
        return draft;
    }

    public int deleteDraft(String reviewId) {
        int result = 0;
        // A null id returns 0 without touching the database.
        if (reviewId != null) {
            try {
                result = delete(COLUMN_REVIEW_ID + " = ?", new String[]{reviewId});
            } catch (DatabaseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public boolean hasDraft(String id) {
        boolean exists = false;
        CursorReader cursor = null;
        try {
            cursor = queryByReviewId(id);
            if (cursor != null) {
                // Counts all matching rows without reading them, so this is true as soon as any
                // draft exists for the id.
                if (cursor.getCount() > 0) {
                    exists = true;
                }
            }
        } catch (DatabaseException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (DatabaseException e) {
                    e.printStackTrace();
                }
            }
        }

        return exists;
    }
}
