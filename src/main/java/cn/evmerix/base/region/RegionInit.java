package cn.evmerix.base.region;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Prepares the region database read by RegionDataHelper: on first use the statements of the
 * asset region.sql (table fg_area) are run into the file at DB_FIle.
 */
public class RegionInit {

    private static final String DB_NAME = "region.db";
    private static final String SQL_ASSET = "region.sql";

    /**
     * Path of the region database; set by init.
     */
    public static String DB_FIle;

    /**
     * Call once at start-up (Application.onCreate). A database file that already exists is kept.
     */
    public static void init(Context context) {
        DB_FIle = context.getDatabasePath(DB_NAME).getPath();
        if (context.getDatabasePath(DB_NAME).exists()) {
            return;
        }
        context.getDatabasePath(DB_NAME).getParentFile().mkdirs();
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(DB_FIle, null);
        database.beginTransaction();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SQL_ASSET), "UTF-8"));
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("--")) {
                    continue;
                }
                statement.append(trimmed).append(' ');
                // One statement ends with a line ending in ';'.
                if (trimmed.endsWith(";")) {
                    database.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
            reader.close();
            database.setTransactionSuccessful();
        } catch (IOException e) {
            throw new IllegalStateException("region.sql 读取失败", e);
        } finally {
            database.endTransaction();
            database.close();
        }
    }
}
