/*
 * Keeps a local SQLite table of accounts. Each stored user name and password is passed through
 * CryptoUtil.encodeString before it is written and through decodeString when it is read.
 * AccountRow is the in-memory form: toContentValues turns it into column values and fromCursor
 * rebuilds it from the current cursor row. Because rows are matched by the stored name, every
 * lookup must lowercase and encode its name exactly as toContentValues does. onCreate and
 * onUpgrade run the same create-and-add-columns steps, so an older table is brought up to date in
 * place. Every read and write goes through getWritableDatabase.
 */
package com.cyvalio.plug.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvalio.plug.core.util2.CryptoUtil;
import com.cyvalio.plug.core.util2.Logger;
import com.cyvalio.plug.core.util.StringUtil;

import java.util.ArrayList;

public class AccountDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "mqaw_sdk_db";         //数据库文件名
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on an existing database, and here that
     * only re-runs onCreate.
     */
    public static final int DB_VERSION = 12;                   //数据库文件版本号
    
    public static final String TABLE_ACCOUNT  = "mqaw_sdk_account"; //用户信息数据表
    public static final String COL_USER_ID = "user_id";
    public static final String COL_USER_NAME = "user_name";
    public static final String COL_USER_PASSWORD = "user_password";
    public static final String COL_THIRD_TOKEN = "third_token";
    public static final String COL_USER_TYPE = "user_type";
    public static final String COL_IS_VALID = "is_valid";
    public static final String COL_IS_FASTREG = "is_fastreg";
    public static final String COL_AUTO_LOGIN = "auto_login";
    public static final String COL_LAST_LOGIN_TIME = "last_login_time";
    
    public AccountDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
    
	/**
	 * 账号信息
	 * 
	 */
	public static class AccountRow {
		public String userId;		//用户id
		public String userName;		//用户名
		public String userPassword;	//用户密码
		public int userType;    		//账号类型
		public String thirdToken;		//第三方登录的token
		public int isValid;		    //是否有效
		public int isFastreg;		//是否快速注册
		public int autoLogin;		//是否自动登录
		public long lastLoginTime;	//最后登录时间
		
		/**
		 * The defaults describe a valid, auto-login, non-fast-registered account of type 1 with no
		 * login time. Because lastLoginTime is zero, toContentValues stamps the current time when
		 * such a row is saved.
		 */
		public AccountRow(){
			this.userId = "";
			this.userName = "";
			this.userPassword = "";
			this.userType = 1;
			this.thirdToken = "";
			this.isValid = 1;
			this.isFastreg = 0;
			this.autoLogin = 1;
			this.lastLoginTime = 0;
		}
		
		/**
		 * Reads the cursor's current row without moving the cursor, and returns null for a null
		 * cursor or one past its end. user_type and third_token are read only when the cursor has
		 * those columns; otherwise the defaults 1 and "" stay.
		 */
		public static AccountRow fromCursor(Cursor cursor){
			AccountRow row = null;
			if(cursor != null && !cursor.isAfterLast()){
				row = new AccountRow();
				row.userId = cursor.getString(cursor.getColumnIndex(COL_USER_ID));
				// The name comes back exactly as it was stored, which is the lowercased form
				// written by toContentValues.
				row.userName = CryptoUtil.decodeString(cursor.getString(cursor.getColumnIndex(COL_USER_NAME)));
				row.userPassword = CryptoUtil.decodeString(cursor.getString(cursor.getColumnIndex(COL_USER_PASSWORD)));
					
				if(cursor.getColumnIndex(COL_USER_TYPE) >= 0 ){
					row.userType = cursor.getInt(cursor.getColumnIndex(COL_USER_TYPE));
				}
				//加此特殊逻辑,此逻辑再本地文件中同样实现
		        if (StringUtil.isEmpty(row.userPassword) || row.userPassword.trim().equals("null")) // 把 "null" 字串视为空值
	            {
		        	row.userPassword = "";
	            }
		        
				if (cursor.getColumnIndex(COL_THIRD_TOKEN) >= 0 ){
					row.thirdToken = cursor.getString(cursor.getColumnIndex(COL_THIRD_TOKEN));
					if (StringUtil.isEmpty(row.thirdToken) || row.thirdToken.trim().equals("null")) // 把 "null" 字串视为空值
					{
						row.thirdToken = "";
					}
				}

				row.isValid = cursor.getInt(cursor.getColumnIndex(COL_IS_VALID));
				row.isFastreg = cursor.getInt(cursor.getColumnIndex(COL_IS_FASTREG));
				row.autoLogin = cursor.getInt(cursor.getColumnIndex(COL_AUTO_LOGIN));
				row.lastLoginTime = cursor.getLong(cursor.getColumnIndex(COL_LAST_LOGIN_TIME));
			}
			return row;
		}

		/**
		 * Builds the column values for both insert and update. An empty userId or thirdToken is
		 * left out, so an update keeps the value already stored in that column instead of blanking
		 * it. The name is lowercased before encoding, and every name lookup below relies on that
		 * same form.
		 */
		public ContentValues toContentValues(){
			ContentValues values = new ContentValues();
			if(!StringUtil.isEmpty(this.userId)) // 为空时不置值，内部采用userName来匹配
			    values.put(COL_USER_ID, this.userId);
		    values.put(COL_USER_NAME, CryptoUtil.encodeString(this.userName.toLowerCase()));
			values.put(COL_USER_PASSWORD, CryptoUtil.encodeString(this.userPassword));
			if(!StringUtil.isEmpty(this.thirdToken)) // 为空时不置值
			    values.put(COL_THIRD_TOKEN, this.thirdToken);
			values.put(COL_IS_VALID, this.isValid);
			values.put(COL_USER_TYPE, this.userType);
			values.put(COL_AUTO_LOGIN, this.autoLogin);
			// Zero means unset and is replaced with the current time, so saving a default row also
			// moves the account to the top of the newest-first lists. For example, a fresh
			// AccountRow is stored with System.currentTimeMillis().
			if(this.lastLoginTime == 0){
				values.put(COL_LAST_LOGIN_TIME, System.currentTimeMillis());
			}
			else{
				values.put(COL_LAST_LOGIN_TIME, this.lastLoginTime);
			}
		    values.put(COL_IS_FASTREG, this.isFastreg);
			return values;
		}
		
		@Override
		public String toString(){
			return "user_id="+userId+" user_name="+userName+" user_password="+userPassword+" auto_login="+autoLogin+" is_valid="+isValid+" user_type="+userType+" third_token="+thirdToken+" last_login_time="+lastLoginTime+"\n";
		}

		/**
		 * Only an empty name or an empty password counts as incomplete. insertAccount,
		 * updateAccount and isAccountPresent reject such rows before touching the database.
		 */
		public boolean isIncomplete() {
			return "".equals(this.userName) || "".equals(this.userPassword);
		}
	}

	/**
	 * 建表语句
	 */
    private static final String createTable_account = "create table if not exists "+TABLE_ACCOUNT+" ( " +
            "_id integer primary key autoincrement , " 		+
            COL_USER_ID+" varchar(100),"					+
            COL_USER_NAME+" varchar(100),"					+
            COL_USER_PASSWORD+" varchar(100),"				+
            COL_THIRD_TOKEN +" varchar(500),"			 	+
            COL_IS_VALID+" integer, " 						+		//是否有效
            COL_AUTO_LOGIN+" integer, "						+		//是否自动登录
            COL_USER_TYPE+" integer, "						+       //用户账号类型
            COL_LAST_LOGIN_TIME+" integer, "				+		//最后登录时间
            COL_IS_FASTREG+" integer);"						;		//是否快速注册
	
	/**
	 * Can be re-run without harm. The table is created only if it is absent, and third_token and
	 * user_type are added only when checkColumnExists does not find them.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTable_account);
		if(!checkColumnExists(db, TABLE_ACCOUNT, COL_THIRD_TOKEN))
			db.execSQL("ALTER TABLE "+TABLE_ACCOUNT+" ADD  "+COL_THIRD_TOKEN+" varchar(500);");
		if(!checkColumnExists(db, TABLE_ACCOUNT, COL_USER_TYPE))
			db.execSQL("ALTER TABLE "+TABLE_ACCOUNT+" ADD  "+COL_USER_TYPE+" integer;");
	}

	/**
	 * Whatever the old version is, this only creates the table or adds the missing columns, so
	 * existing rows are kept.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 补建用户表及缺失字段
		onCreate(db);
	}

    /**
	 * 取出mqaw_sdk_account表的所有用户数据
	 * 
	 * @return ArrayList<AccountRow>
	 */
	public ArrayList<AccountRow> getAllAccounts() {
		ArrayList<AccountRow> items = new ArrayList<AccountRow>();
		SQLiteDatabase db = this.getWritableDatabase();
		// A null projection returns every column, so fromCursor can find the optional ones.
		// Ordering by last_login_time desc puts the newest login first.
		Cursor csr = db.query(TABLE_ACCOUNT, null, null, null, null, null, COL_LAST_LOGIN_TIME+" desc");
		if (csr.moveToFirst()) {
			while (!csr.isAfterLast()) {
				AccountRow item = AccountRow.fromCursor(csr);
				if (item != null){
					Logger.logErrorMessage("DBHelper.getAllAccounts() - ", "user_name=" + item.userName);
					items.add(item);
				}
				csr.moveToNext();
			}
		}
		csr.close();
		return items;
	}
    
	/**
	 * 取出mqaw_sdk_account表的所有有效(isValid==1)用户数据
	 * @return ArrayList<AccountRow>
	 */
	public ArrayList<AccountRow> getAllValidAccounts() {
		ArrayList<AccountRow> items = new ArrayList<AccountRow>();
		SQLiteDatabase db = this.getWritableDatabase();
		// Same as getAllAccounts but filtered to is_valid=1. Rows marked by invalidateAccount are
		// still stored but are left out here.
		Cursor csr = db.query(TABLE_ACCOUNT, null, COL_IS_VALID+"=1", null, null, null, COL_LAST_LOGIN_TIME+" desc");
		if (csr.moveToFirst()) {
			while (!csr.isAfterLast()) {
				AccountRow item = AccountRow.fromCursor(csr);
				if (item != null){
					Logger.logErrorMessage("DBHelper.getAllValidAccounts() - ", "user_name=" + item.userName);
					items.add(item);
				}
				csr.moveToNext();
			}
		}
		csr.close();
		return items;
	}

    /**
     * 插入用户登录信息
     * @param accountRow
     * @return 新记录ID(-1:失败)
     */
    public long insertAccount(AccountRow accountRow){
    	// Nothing here stops a second row with the same user name; isAccountPresent can be checked
    	// first. A rejected row, a failed insert and a caught exception all come back as -1.
    	if(accountRow==null || accountRow.isIncomplete()){ //不完整
    		return -1;
    	}
        long lineID = -1;
    	SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			lineID = db.insert(TABLE_ACCOUNT, null, accountRow.toContentValues());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lineID;
    }

	/**
	 * 删除帐号
	 * @param userName
	 * @return 是否删除
	 */
	public boolean deleteAccount(String userName){
		boolean result = false;
		if(userName!=null && !"".equals(userName)){
			SQLiteDatabase db = this.getWritableDatabase();
			// 转成数据库密文存储
			String userName_ = CryptoUtil.encodeString(userName.toLowerCase());
			// Every row with that name is removed. The result is false when no row matched.
			int status = db.delete(TABLE_ACCOUNT, COL_USER_NAME+"=?", new String[]{userName_}); //删除指定用戶記錄
			if(status>0) result = true;
		}
		return result;
	}
	
	/**
	 * 使得账号"失效"
	 * @param userName
	 * @return 修改是否成功(-1:失败 其他:修改记录数)
	 */
	public int invalidateAccount(String userName){
		// -1 marks an empty name or a caught exception, while 0 means no row matched.
		int status = -1;
		if(userName!=null && !"".equals(userName)){
			SQLiteDatabase db = null;
			try {
				db = this.getWritableDatabase();
				// 转成数据库密文存储
				String userName_ = CryptoUtil.encodeString(userName.toLowerCase());
				ContentValues values = new ContentValues();
				// Only is_valid changes; the row stays and still appears in getAllAccounts and
				// isAccountPresent.
				values.put(COL_IS_VALID, 0);
				status = db.update(TABLE_ACCOUNT, values, COL_USER_NAME+"=?", new String[]{userName_}); //修改指定用戶記錄
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return status;
	}

	/**
	 * 更新帐号信息
	 * 
	 * @param accountRow
	 * @return 修改是否成功(-1:失败 其他:修改记录数)
	 */
	public int updateAccount(AccountRow accountRow){
		if(accountRow==null || accountRow.isIncomplete()){ //不完整
			return -1;
		}
		int status = -1;
		SQLiteDatabase db = null;
		try {
            Logger.logErrorMessage("DBHelper.updateAccount() - ", "user_name=" + accountRow.userName);
			db = this.getWritableDatabase();
			// 转成数据库密文存储
			String userName_ = CryptoUtil.encodeString(accountRow.userName.toLowerCase());
			// Every row with the same encoded name receives the full content values, including a
			// fresh last_login_time when the row's time is zero. Stored user_id and third_token
			// survive when the row's values are empty. The result is the count of changed rows, so
			// 0 means nothing matched and the account still has to be inserted.
			status = db.update(TABLE_ACCOUNT, accountRow.toContentValues(),
					COL_USER_NAME+"=?", new String[]{userName_}); //修改指定用戶記錄
			if(status>0)
                Logger.logErrorMessage("DBHelper.updateAccount(...)", "update a record");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 删除所有的帐号
	 */
	public boolean deleteAllAccounts(){
		boolean result = false;
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause targets every row. The result is true only when delete reports at
		// least one row removed.
		int status = db.delete(TABLE_ACCOUNT, null, null);
		if(status>0) result = true;
		return result;
	}

	/**
	 * 检测表是否存在某字段
	 */
	public final boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
		boolean result = false ;
		Cursor cursor = null ;
		try{
			cursor = db.rawQuery( "select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, "%" + columnName + "%"} );
			if( null != cursor && cursor.moveToFirst() ) {
				result = true;
			}
		}
		catch (Exception e){
			Logger.logError("checkColumnExists..." + e.getMessage());
		}
		finally{
			// The cursor is closed whether the query succeeded or threw.
			if ( null != cursor && !cursor.isClosed() ) {
				cursor.close();
			}
		}
		return result ;
	}

	/**
	 * Only the lowercased, encoded name is compared; password and validity are ignored, so an
	 * invalidated account still counts as present.
	 */
	public boolean isAccountPresent(AccountRow accountRow) {
		if(accountRow==null || accountRow.isIncomplete()){ //不完整
			return false;
		}
        SQLiteDatabase db = this.getWritableDatabase();
        String userName = CryptoUtil.encodeString(accountRow.userName.toLowerCase());
        Cursor csr = db.query(TABLE_ACCOUNT, null, COL_USER_NAME+"=?", new String[]{userName}, null, null, null);
        int count = csr.getCount();
        csr.close();
		if(count < 1){
			Logger.logErrorMessage("isAccountPresent(...) - ", "false");
			return false;
		}
		else{
			Logger.logErrorMessage("isAccountPresent(...) - ", "true");
		    return true ;
		}
    }
	
}
