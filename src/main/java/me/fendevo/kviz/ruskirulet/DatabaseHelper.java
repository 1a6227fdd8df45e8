/*
 * Stores the quiz questions in a SQLite database through SQLiteOpenHelper. onCreate builds the two
 * tables, the add methods insert rows, and the getters read them back. Round questions are read
 * per level, in id order, into arrays, while final questions are fetched one at a time by id. Row
 * counts and the highest id come from the shared queryInt helper. Every read closes its cursor in
 * a finally block, even when the read throws.
 */
package me.fendevo.kviz.ruskirulet;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The question database ruletDB: one table for the questions of rounds 1 to 4 and one for the
 * final round's questions. Ids start at 1 in both.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ruletDB";
    /**
     * SQLiteOpenHelper calls onCreate when the database file is new, and onUpgrade when this
     * number is higher than the version stored in the file.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_QUESTIONS = "questions";
    private static final String TABLE_FINAL_QUESTIONS = "final_questions";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // answer holds the text of the correct option and option1 to option3 the wrong ones.
        // AUTOINCREMENT never reuses an id, so after rows are deleted MAX(id) can be larger than
        // the row count.
        db.execSQL("CREATE TABLE " + TABLE_QUESTIONS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, question TEXT, answer TEXT, level INTEGER, option1 TEXT, option2 TEXT, option3 TEXT)");
        // Here answer is an INTEGER, 1 or 0, matching FinalQuestionItem.answer.
        db.execSQL("CREATE TABLE " + TABLE_FINAL_QUESTIONS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, question TEXT, answer INTEGER)");
    }

    /**
     * The body is empty, so raising DATABASE_VERSION leaves the existing tables and rows as they
     * are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Only checks that the file exists on disk. Unlike the other methods it does not open the
     * database, so it never creates it. dbName is a parameter and need not be DATABASE_NAME.
     */
    public boolean doesDatabaseExist(Context context, String dbName) {
        return context.getDatabasePath(dbName).exists();
    }

    public boolean isQuestionsTableEmpty() {
        return count(TABLE_QUESTIONS) == 0;
    }

    public boolean isFinalQuestionTableEmpty() {
        return count(TABLE_FINAL_QUESTIONS) == 0;
    }

    public void addQuestion(QuestionItem item) {
        ContentValues values = new ContentValues();
        values.put("question", item.question);
        values.put("answer", item.answer);
        values.put("level", item.level);
        values.put("option1", item.option1);
        values.put("option2", item.option2);
        values.put("option3", item.option3);
        // insert returns the new row id, or -1 on failure; that value is not used here.
        getWritableDatabase().insert(TABLE_QUESTIONS, null, values);
    }

    public void addFinalQuestion(FinalQuestionItem item) {
        ContentValues values = new ContentValues();
        values.put("question", item.question);
        values.put("answer", item.answer);
        getWritableDatabase().insert(TABLE_FINAL_QUESTIONS, null, values);
    }

    /**
     * The highest question id, or 0 when the table is empty.
     */
    public int getLastQuestionItemId() {
        // MAX(id) is NULL on an empty table, which queryInt turns into 0. Because ids come from
        // AUTOINCREMENT, this is the highest existing id and not necessarily the number of rows.
        return lastId(TABLE_QUESTIONS);
    }

    public int getLastFinalQuestionItemId() {
        return lastId(TABLE_FINAL_QUESTIONS);
    }

    /**
     * The final question with this id, or null when there is none.
     */
    public FinalQuestionItem getFinalQuestion(int id) {
        // The id is passed as a bound argument, and SQLite's column affinity compares the string
        // "5" with the integer id 5.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT question, answer FROM " + TABLE_FINAL_QUESTIONS + " WHERE id = ?",
                new String[]{String.valueOf(id)});
        try {
            // No row matches an id of 0 or one above the last id, and then the result is null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            FinalQuestionItem item = new FinalQuestionItem();
            item.question = cursor.getString(0);
            item.answer = cursor.getInt(1);
            return item;
        } finally {
            cursor.close();
        }
    }

    public QuestionItem[] getFirstRoundQuestionArray() {
        return getQuestionsOfLevel(1);
    }

    public QuestionItem[] getSecondRoundQuestionArray() {
        return getQuestionsOfLevel(2);
    }

    public QuestionItem[] getThirdRoundQuestionArray() {
        return getQuestionsOfLevel(3);
    }

    public QuestionItem[] getFourthRoundQuestionArray() {
        return getQuestionsOfLevel(4);
    }

    private QuestionItem[] getQuestionsOfLevel(int level) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT question, answer, level, option1, option2, option3 FROM " + TABLE_QUESTIONS
                + " WHERE level = ? ORDER BY id", new String[]{String.valueOf(level)});
        try {
            // The array is sized from getCount before the loop, so each row fills slot i. A level
            // with no questions gives an empty array, not null.
            QuestionItem[] items = new QuestionItem[cursor.getCount()];
            // A fresh cursor sits before the first row, so the first moveToNext lands on row 0.
            for (int i = 0; cursor.moveToNext(); i++) {
                QuestionItem item = new QuestionItem();
                item.question = cursor.getString(0);
                item.answer = cursor.getString(1);
                item.level = cursor.getInt(2);
                item.option1 = cursor.getString(3);
                item.option2 = cursor.getString(4);
                item.option3 = cursor.getString(5);
                items[i] = item;
            }
            return items;
        } finally {
            cursor.close();
        }
    }

    private int count(String table) {
        return queryInt("SELECT COUNT(*) FROM " + table);
    }

    private int lastId(String table) {
        return queryInt("SELECT MAX(id) FROM " + table);
    }

    /**
     * The first column of the query's one row, 0 for NULL.
     */
    private int queryInt(String sql) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        try {
            // COUNT and MAX without GROUP BY always return exactly one row, even on an empty
            // table, so the result of moveToFirst is not checked.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
