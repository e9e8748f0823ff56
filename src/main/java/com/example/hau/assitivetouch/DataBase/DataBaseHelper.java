/*
 * Gives access to a prebuilt SQLite file shipped in the app's assets instead of building tables in
 * code, so onCreate and onUpgrade do nothing. createDatabase asks KiemTraDB whether a database
 * already opens at pathDB. If none does, it calls getWritableDatabase so the framework creates the
 * file, then copyDatabase overwrites that file with the asset bytes. openDatabase opens pathDB
 * read-write, so createDatabase must run before it on a fresh install.
 */
package com.example.hau.assitivetouch.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "DBAssistive.sqlite";
    public static final String TABLE_NAME = "TBAPPS";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PACKAGE = "package";
    public static final String COLUMN_ISAPP = "isapp";
    public static final String COLUMN_NAME = "name";
    String pathDB = "";
    Context mContext;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.mContext = context;
        // The single path that copyDatabase writes to and that openDatabase and KiemTraDB open.
        this.pathDB = context.getFilesDir().getParent()+"/databases/"+DATABASE_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public SQLiteDatabase openDatabase(){

        // Opening read-write without a create flag throws if the file is absent, which is why
        // createDatabase has to come first.
        return SQLiteDatabase.openDatabase(pathDB, null, SQLiteDatabase.OPEN_READWRITE);

    }
    public void copyDatabase() {
        InputStream is;
        try {
            is = mContext.getAssets().open("database/DBAssistive.sqlite");
            OutputStream os = new FileOutputStream(pathDB);
            byte[] buffer = new byte[1024];
            int lenght;
            // read returns -1 at end of stream, which ends the loop. A 2500-byte asset is copied
            // as writes of 1024, 1024 and 452 bytes.
            while ((lenght = is.read(buffer)) > 0) {
                os.write(buffer, 0, lenght);
            }
            os.flush();
            os.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    public void createDatabase() {
        if (KiemTraDB()) {
            Log.d("KetNoi","Máy đã có database");
        }
        else {
            Log.d("KetNoi","Máy chưa có database tiến hành copy dữ liệu");
            // Runs before the copy so the framework creates the database file and its folder;
            // copyDatabase then replaces the file's contents.
            this.getWritableDatabase();
            copyDatabase();
        }
    }

        //Kiểm tra sự tồn tại database trong ứng dụng
    public boolean KiemTraDB(){
        SQLiteDatabase checkDB = null;
        try{
            // Succeeds only when a database file exists at pathDB. A missing file throws, and
            // checkDB stays null.
            checkDB = SQLiteDatabase.openDatabase(pathDB,null,SQLiteDatabase.OPEN_READONLY);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The handle only serves as a probe, so it is closed before the result is returned.
        if(checkDB != null){
            checkDB.close();
        }
        return checkDB==null?false:true;
    }
}
