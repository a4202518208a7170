/*
 * Reads a region tree from the SQLite table fg_area, where each row has an id, a parent id and a
 * name, and provinces are the rows whose parent id is 0. The constructor opens the database file
 * at RegionInit.DB_FIle, and every query method then reads through that one shared connection.
 * closeDatabase must therefore come after the last query. Callers walk the tree level by level by
 * passing a row's id back in as the next parent id. Single rows can also be looked up by name or
 * by id.
 */
package cn.evmerix.base.region;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class RegionDataHelper {
    public static final String REGION_TABLE_NAME = "fg_area";
    public static final String REGION_KEY_ID = "id";
    public static final String REGION_KEY_PID = "parentid";
    public static final String REGION_KEY_NAME = "name";
    public static final String REGION_KEY_ORDER = "listorder";
    /**
     * The single connection shared by all query methods; the constructor opens it and
     * closeDatabase ends it.
     */
    private SQLiteDatabase database;
    private Context context;

    public RegionDataHelper(Context context) {
        this.context = context;
        openDatabase();
    }

    public void openDatabase() {
        this.database = this.openDatabase(RegionInit.DB_FIle);
    }

    private SQLiteDatabase openDatabase(String dbfile) {
        // openOrCreateDatabase makes an empty database file when none exists at the path, and
        // later queries on fg_area then fail because the table is absent.
        return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
    }


    public void closeDatabase() {
        this.database.close();
    }

    /**
     * Returns the direct children of parent_id as beans, or an empty list when none match; no
     * ordering is requested, so rows come back in whatever order SQLite yields.
     */
    public List<RegionBean> getRegionBeans(int parent_id) {
        List<RegionBean> list = new ArrayList<RegionBean>();
        String[] StrColumns = new String[]{REGION_KEY_ID, REGION_KEY_PID, REGION_KEY_NAME};
        Cursor cursor = database.query(REGION_TABLE_NAME, StrColumns, REGION_KEY_PID + "=" + parent_id,
                null, null, null, null);
        while (cursor.moveToNext()) {
            RegionBean regionBean = new RegionBean();
            // Cursor column indexes follow StrColumns: 0 is id, 1 is parent id, 2 is name.
            regionBean.setId(cursor.getInt(0));
            regionBean.setParentId(cursor.getInt(1));
            regionBean.setName(cursor.getString(2));
            list.add(regionBean);
        }
        cursor.close();
        return list;
    }

    /**
     * Runs the same child query as getRegionBeans, then inserts an extra "all" entry at index 0.
     * Its fields come from type: 1 gives id -10 with parent 0, 2 gives id -20 with parent -10, 3
     * gives id -30 with parent -20. Each entry's parent is thus the id of the entry one level up.
     * Any other type still inserts an entry, with empty name, id 0 and parent 0.
     */
    public List<RegionBean> getSpecialRegionBeans(int parent_id,int type) {
        List<RegionBean> list = new ArrayList<RegionBean>();
        String[] StrColumns = new String[]{REGION_KEY_ID, REGION_KEY_PID, REGION_KEY_NAME};
        Cursor cursor = database.query(REGION_TABLE_NAME, StrColumns, REGION_KEY_PID + "=" + parent_id,
                null, null, null, null);
        while (cursor.moveToNext()) {
            RegionBean regionBean = new RegionBean();
            regionBean.setId(cursor.getInt(0));
            regionBean.setParentId(cursor.getInt(1));
            regionBean.setName(cursor.getString(2));
            list.add(regionBean);
        }
        cursor.close();
        String name = "";
        int id = 0;
        int pid = 0;
        switch (type){
            case 1:
                name="全部省份";
                pid = 0;
                id = -10;
                break;
            case 2:
                name="全部市级";
                pid = -10;
                id = -20;
                break;
            case 3:
                name="全部县区";
                pid = -20;
                id = -30;
                break;
        }
        RegionBean bean = new RegionBean();
        bean.setName(name);
        bean.setId(id);
        bean.setParentId(pid);
        list.add(0,bean);
        return list;
    }

    /**
     * The name is passed as a bound argument. If several rows share the name, each overwrites the
     * same bean, so the last row wins. If none match, a bean on which no setter was called is
     * returned.
     */
    public RegionBean getRegionFromName(String name) {
        String[] StrColumns = new String[]{REGION_KEY_ID, REGION_KEY_PID, REGION_KEY_NAME};
        Cursor cursor = database.query(REGION_TABLE_NAME, StrColumns, REGION_KEY_NAME + "=?",
                new String[]{String.valueOf(name)}, null, null, null);
        RegionBean regionBean = new RegionBean();
        while (cursor.moveToNext()) {
            regionBean.setId(cursor.getInt(0));
            regionBean.setParentId(cursor.getInt(1));
            regionBean.setName(cursor.getString(2));
        }
        cursor.close();
        return regionBean;
    }

    /**
     * Same rules as getRegionFromName: the last matching row wins, and when nothing matches the
     * bean is returned with no setter called.
     */
    public RegionBean getRegionFromId(int id) {
        String[] StrColumns = new String[]{REGION_KEY_ID, REGION_KEY_PID, REGION_KEY_NAME};
        Cursor cursor = database.query(REGION_TABLE_NAME, StrColumns, REGION_KEY_ID + "='" + id + "'",
                null, null, null, null);
        RegionBean regionBean = new RegionBean();
        while (cursor.moveToNext()) {
            regionBean.setId(cursor.getInt(0));
            regionBean.setParentId(cursor.getInt(1));
            regionBean.setName(cursor.getString(2));
        }
        cursor.close();
        return regionBean;
    }

    public List<RegionBean> getProvinceRegionBeans() {
        // Provinces are the rows with parent id 0.
        return this.getRegionBeans(0);
    }

}
