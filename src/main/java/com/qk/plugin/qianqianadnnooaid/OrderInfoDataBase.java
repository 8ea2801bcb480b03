/*
 * Keeps pending channel orders in a one-table SQLite database, so an order saved before payment
 * can be read back or removed when its polling ends. One shared helper comes from getInstance.
 * Each operation opens the shared connection, runs one statement and closes it again, so no
 * connection stays open between calls. All seven columns are NOT NULL text with no key, and
 * DataBean carries one row between OrderInfo objects and the table.
 */
package com.qk.plugin.qianqianadnnooaid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quicksdk.entity.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoDataBase extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper calls onUpgrade on an existing database when this is raised.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "ORDER_INFO_DATA_BASE";
    private static final String TABLE_NAME = "ORDERINFO";
    public static final String TAG = "com.qk.plugin.qianqian";

    /**
     * Connection shared by every operation of this helper; null whenever it is closed.
     */
    private SQLiteDatabase db = null;
    /**
     * Set by the first getInstance call, with the context that call passes.
     */
    public static OrderInfoDataBase orderInfoDataBase = null;

    /**
     * Column names of ORDERINFO; the same strings are used as ContentValues keys and as cursor
     * column lookups.
     */
    private final String sdkOrderID = "sdkOrderID";
    private final String cpOrderID = "cpOrderID";
    private final String uid = "uid";
    private final String userName = "userName";
    private final String goodsID = "goodsID";
    private final String goodsName = "goodsName";
    private final String amount = "amount";

    public OrderInfoDataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Takes a schema version other than DATABASE_VERSION; getInstance does not use this
     * constructor.
     */
    public OrderInfoDataBase(Context context, int version) {
        super(context, DATABASE_NAME, null, version);
    }

    /**
     * Later calls return the first instance whatever context they pass; both callers pass an
     * application context.
     */
    public static OrderInfoDataBase getInstance(Context context) {
        if (orderInfoDataBase == null) {
            orderInfoDataBase = new OrderInfoDataBase(context);
        }
        return orderInfoDataBase;
    }

    /**
     * Opens only when there is no connection or it was closed, and opens through the shared
     * instance, not through this one.
     */
    public SQLiteDatabase openWriteLink() {
        if (db == null || !db.isOpen()) {
            db = orderInfoDataBase.getWritableDatabase();
        }
        return db;
    }

    public SQLiteDatabase openReadLink() {
        if (db == null || !db.isOpen()) {
            db = orderInfoDataBase.getReadableDatabase();
        }
        return db;
    }

    /**
     * Nulling the field lets the next open call reconnect; when the connection is already closed
     * this does nothing.
     */
    public void closeLink() {
        if (db != null && db.isOpen()) {
            db.close();
            db = null;
        }
    }

    /**
     * Runs only when the database file is first created; IF NOT EXISTS makes a second run
     * harmless.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_INFO_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                "(" +
                sdkOrderID + " TEXT NOT NULL," +
                cpOrderID + " TEXT NOT NULL," +
                uid + " TEXT NOT NULL," +
                userName + " TEXT NOT NULL," +
                goodsID + " TEXT NOT NULL," +
                goodsName + " TEXT NOT NULL," +
                amount + " TEXT NOT NULL" +
                ");";
        db.execSQL(CREATE_INFO_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Each call adds a new row, even for an order number that is already stored. insert returns
     * the new row id, or -1 if the row is rejected, and any exception is logged rather than
     * thrown.
     */
    public void addInfo(DataBean dataBean) {
        try {
            openWriteLink();
            ContentValues contentValues = new ContentValues();
            contentValues.put(this.sdkOrderID, dataBean.getSdkOrderId());
            contentValues.put(this.cpOrderID, dataBean.getCpOrderID());
            contentValues.put(this.uid, dataBean.getUid());
            contentValues.put(this.userName, dataBean.getUserName());
            contentValues.put(this.goodsID, dataBean.getGoodsID());
            contentValues.put(this.goodsName, dataBean.getGoodsName());
            contentValues.put(this.amount, dataBean.getAmount());
            long id = db.insert(TABLE_NAME, "", contentValues);
            Log.d(TAG, "addInfo: " + id);
            closeLink();
        } catch (Exception e) {
            Log.e(TAG, "addInfo: " + e.toString());
        }
    }

    /**
     * Returns every stored order, or an empty list for an empty table; unlike addInfo, errors here
     * are not caught.
     */
    public List<DataBean> query() {
        openReadLink();
        List<DataBean> dataList = new ArrayList<>();

        String sql = "select * from " + TABLE_NAME;
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            DataBean dataBean = new DataBean();
            // Columns are found by name, so their order in the table does not matter.
            String sdkOrderId = cursor.getString(cursor.getColumnIndex(this.sdkOrderID));
            String cpOrderID = cursor.getString(cursor.getColumnIndex(this.cpOrderID));
            String userID = cursor.getString(cursor.getColumnIndex(this.uid));
            String userName = cursor.getString(cursor.getColumnIndex(this.userName));
            String goodsID = cursor.getString(cursor.getColumnIndex(this.goodsID));
            String goodsName = cursor.getString(cursor.getColumnIndex(this.goodsName));
            String amount = cursor.getString(cursor.getColumnIndex(this.amount));

            dataBean.setSdkOrderId(sdkOrderId);
            dataBean.setCpOrderID(cpOrderID);
            dataBean.setUid(userID);
            dataBean.setUserName(userName);
            dataBean.setGoodsID(goodsID);
            dataBean.setGoodsName(goodsName);
            dataBean.setAmount(amount);

            dataList.add(dataBean);
        }
        cursor.close();
        closeLink();
        return dataList;
    }

    /**
     * Like query, but limited to rows whose sdkOrderID matches; SQLite treats == as =. A null
     * argument becomes the text "null" through String.valueOf.
     */
    public List<DataBean> queryWithSdkOrderId(String sdkOrderID) {
        openReadLink();
        List<DataBean> dataList = new ArrayList<>();

        String sql = "select * from " + TABLE_NAME + " where " + this.sdkOrderID + " == ?";
        Log.d(TAG, "queryWithSdkOrderId: sql == " + sql);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(sdkOrderID)});
        while (cursor.moveToNext()) {
            DataBean dataBean = new DataBean();
            String sdkOrderId = cursor.getString(cursor.getColumnIndex(this.sdkOrderID));
            String cpOrderID = cursor.getString(cursor.getColumnIndex(this.cpOrderID));
            String userID = cursor.getString(cursor.getColumnIndex(this.uid));
            String userName = cursor.getString(cursor.getColumnIndex(this.userName));
            String goodsID = cursor.getString(cursor.getColumnIndex(this.goodsID));
            String goodsName = cursor.getString(cursor.getColumnIndex(this.goodsName));
            String amount = cursor.getString(cursor.getColumnIndex(this.amount));

            dataBean.setSdkOrderId(sdkOrderId);
            dataBean.setCpOrderID(cpOrderID);
            dataBean.setUid(userID);
            dataBean.setUserName(userName);
            dataBean.setGoodsID(goodsID);
            dataBean.setGoodsName(goodsName);
            dataBean.setAmount(amount);

            dataList.add(dataBean);
        }
        cursor.close();
        closeLink();
        return dataList;
    }

    /**
     * Removes every row with this order number, including duplicates from repeated addInfo calls;
     * an unknown number deletes nothing.
     */
    public void deleteData(String sdkOrderId) {
        try {
            openWriteLink();
            String sql = "delete from " + TABLE_NAME + " where " + this.sdkOrderID + " = ?";
            Log.d(TAG, "deleteData: sql == " + sql);
            db.execSQL(sql, new Object[]{sdkOrderId});
            closeLink();
        } catch (Exception e) {
            Log.e(TAG, "deleteData: " + e.toString());
        }
    }

    /**
     * One table row held as seven strings, with the amount kept as text.
     */
    public static class DataBean {
        String sdkOrderId;
        String cpOrderID;
        String uid;
        String userName;
        String goodsID;
        String goodsName;
        String amount;

        public DataBean() {

        }

        /**
         * The amount goes through String.valueOf, so an amount of 6.0 is stored as "6.0".
         */
        public DataBean(OrderInfo orderInfo, String sdkOrderId, String userId, String userAccount) {
            this.sdkOrderId = sdkOrderId;
            cpOrderID = orderInfo.getCpOrderID();
            uid = userId;
            userName = userAccount;
            goodsID = orderInfo.getGoodsID();
            goodsName = orderInfo.getGoodsName();
            amount = String.valueOf(orderInfo.getAmount());
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "sdkorderInfo='" + sdkOrderId + '\'' +
                    ", cpOrderID='" + cpOrderID + '\'' +
                    ", uid='" + uid + '\'' +
                    ", userName='" + userName + '\'' +
                    ", goodsID='" + goodsID + '\'' +
                    ", goodsName='" + goodsName + '\'' +
                    ", amount='" + amount + '\'' +
                    '}';
        }

        public String getSdkOrderId() {
            return sdkOrderId;
        }

        public void setSdkOrderId(String sdkOrderId) {
            this.sdkOrderId = sdkOrderId;
        }

        public String getCpOrderID() {
            return cpOrderID;
        }

        public void setCpOrderID(String cpOrderID) {
            this.cpOrderID = cpOrderID;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getGoodsID() {
            return goodsID;
        }

        public void setGoodsID(String goodsID) {
            this.goodsID = goodsID;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * Carries over only the amount, goods ID, goods name and CP order ID. "6.0" parses back to
         * 6.0; a non-numeric amount throws NumberFormatException and a null one
         * NullPointerException.
         */
        public OrderInfo getOrderInfo() {
            OrderInfo orderInfo = new OrderInfo();

            orderInfo.setAmount(Double.parseDouble(amount));
            orderInfo.setGoodsID(goodsID);
            orderInfo.setGoodsName(goodsName);
            orderInfo.setCpOrderID(cpOrderID);


            return orderInfo;
        }
    }
}
