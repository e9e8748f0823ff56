/*
 * Reads and updates rows of TBAPPS and turns them into InfoApps items that carry an icon. The
 * constructor makes sure the asset database has been copied into place, then keeps one read-write
 * handle in db, which the query methods and Updata share until closeDB. getListApps returns one of
 * two id ranges, while getListAllApps returns every row. Both methods get a row's icon from
 * ListSettings for settings entries or from the PackageManager for app packages. A package that is
 * not installed becomes a "none" slot.
 */
package com.example.hau.assitivetouch.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.example.hau.assitivetouch.Model.InfoApps;
import com.example.hau.assitivetouch.Utils.ListSettings;

import java.util.ArrayList;

public class SQLDatabaseSource {
    DataBaseHelper helper;
    SQLiteDatabase db;
    Context mContext;
    private PackageManager packageManager = null;

    public SQLDatabaseSource(Context context) {
        helper = new DataBaseHelper(context);
        // Must come before openDatabase, which throws if the file was never copied.
        helper.createDatabase();
        db = helper.openDatabase();
        this.mContext = context;
        packageManager = context.getPackageManager();
    }

    public ArrayList<InfoApps> getListApps(Boolean isTab1) {
        ArrayList<InfoApps> list = new ArrayList<>();
        String column[] = {DataBaseHelper.COLUMN_ID, DataBaseHelper.COLUMN_PACKAGE, DataBaseHelper.COLUMN_ISAPP, DataBaseHelper.COLUMN_NAME};
        // Rows with any id below 10 go to the first set and all others to the second, so the two
        // queries together cover every row exactly once.
        String truyvan = "Select "+column[0]+" , "+column[1]+" , "+column[2]+" , "+column[3]+" From "+DataBaseHelper.TABLE_NAME+" Where id < 10";
        if(isTab1==false){
            truyvan = "Select "+column[0]+" , "+column[1]+" , "+column[2]+" , "+column[3]+" From "+DataBaseHelper.TABLE_NAME+" Where id > 9";
        }
        Log.i("TRUYVAN", truyvan);

        Cursor c = db.rawQuery(truyvan, null);
        c.moveToFirst();
        Drawable dra = null;
        // On an empty result the cursor already counts as after the last row, so the loop never
        // runs and an empty list is returned.
        while (c.isAfterLast() == false) {
            int id = c.getInt(0);
            int isapp = c.getInt(2);
            String nameapp = "";
            String pkapp = "";
            Boolean is = false;
            // isapp 0 with a non-empty package marks a settings shortcut, whose icon ListSettings
            // looks up by the name column. Every other row, including isapp 0 with an empty
            // package, is treated as an app package.
            if (isapp == 0 && c.getString(1).length() > 0) {
                nameapp = c.getString(3);
                pkapp = c.getString(1);
                dra = ListSettings.getIconSettings(nameapp, mContext);
                is = false;
            } else {
                nameapp = c.getString(3);
                pkapp = c.getString(1);
                try {
                    // Throws NameNotFoundException when no installed package has this name. The
                    // row is then turned into a "none" slot with is false.
                    dra = packageManager.getApplicationIcon(c.getString(1));
                    is = true;
                } catch (PackageManager.NameNotFoundException e) {
                    nameapp = "none";
                    pkapp = "none";
                    // The empty slot's own icon, not the one left from the row before.
                    dra = ListSettings.getIconSettings(nameapp, mContext);
                    is = false;
                }

            }

            // The row id is kept even when the slot becomes "none", so each item still matches its
            // table row.
            InfoApps apps = new InfoApps(id, nameapp, pkapp, dra, is);
            list.add(apps);
            c.moveToNext();
        }
        c.close();

        return list;
    }

    public ArrayList<InfoApps> getListAllApps() {
        ArrayList<InfoApps> list = new ArrayList<>();
        String column[] = {DataBaseHelper.COLUMN_ID, DataBaseHelper.COLUMN_PACKAGE, DataBaseHelper.COLUMN_ISAPP, DataBaseHelper.COLUMN_NAME};
        String truyvan = "Select "+column[0]+" , "+column[1]+" , "+column[2]+" , "+column[3]+" From "+DataBaseHelper.TABLE_NAME;

        Cursor c = db.rawQuery(truyvan, null);
        c.moveToFirst();
        Drawable dra = null;
        while (c.isAfterLast() == false) {
            int id = c.getInt(0);
            int isapp = c.getInt(2);
            String nameapp = "";
            String pkapp = "";
            Boolean is = false;
            // Unlike getListApps, this branch takes the name from the package column, so
            // ListSettings is keyed by the package value here.
            if (isapp == 0 && c.getString(1).length() > 0) {
                nameapp = c.getString(1);
                pkapp = c.getString(1);
                dra = ListSettings.getIconSettings(nameapp, mContext);
                is = false;
            } else {
                nameapp = c.getString(3);
                pkapp = c.getString(1);
                try {
                    dra = packageManager.getApplicationIcon(c.getString(1));
                    is = true;
                } catch (PackageManager.NameNotFoundException e) {
                    nameapp = "none";
                    pkapp = "none";
                    // The empty slot's own icon, not the one left from the row before.
                    dra = ListSettings.getIconSettings(nameapp, mContext);
                    is = false;
                }

            }

            InfoApps apps = new InfoApps(id, nameapp, pkapp, dra, is);
            list.add(apps);
            c.moveToNext();
        }
        c.close();

        return list;
    }
    //Hàm cập nhật dữ liệu
    //Nhận vào bốn biến id, package, isapp, name
    public int Updata (int id, String pkapp, int isapp, String name) {
        // 1. Khoi tao bo chua cac gia tri se cap nhat
        ContentValues cv = new ContentValues();
        // 2. Dua vao bo chua cac gia tri muon cap nhat
        cv.put("package",pkapp);
        cv.put("isapp",isapp);
        // The row is matched by id. update returns the number of rows changed, so 0 means no row
        // had this id.
        cv.put("name",name);
        // 3. Goi ham update cua co so du lieu SQLite
        return db.update("TBAPPS", cv, "id="+id, null);
    }
    /**
     * No method reopens db, so this must be the last call made on this instance.
     */
    public void closeDB(){
        if(db!=null){
            db.close();
        }
    }
}
