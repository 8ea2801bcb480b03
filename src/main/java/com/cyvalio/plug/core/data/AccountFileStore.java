/*
 * Mirrors saved accounts in a single file on external storage. The file holds one string of
 * comma-separated records whose fields are separated by colons: name, escaped password, valid
 * flag, last login time, type and escaped token. The string passes through CryptoUtil's encrypt on
 * write and decrypt on read. saveAccount rewrites the whole file: it loads every record with
 * loadAccounts, updates or appends the given account, sorts the list by login time and writes the
 * joined string. Both methods give up when external storage is not mounted.
 */
package com.cyvalio.plug.core.data;

import android.content.Context;
import android.os.Environment;

import com.cyvalio.plug.core.util2.CryptoUtil;
import com.cyvalio.plug.core.util2.DeviceInfo;
import com.cyvalio.plug.core.util2.Logger;
import com.cyvalio.plug.core.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 本地保存账号密码信息(SDCard)
 */
public class AccountFileStore
{

	/**
	 * The valid flag that loadAccounts keeps when isOnlyValid is true.
	 */
	public static int validValue = 1;

	public static int lastCount = 0;

	public static class Account implements Comparable<Account>
	{

		public String username = "";
		public String password = "";
		public int valid = 1;
		public int userType = 1;// 账号类型
		public long lastLoginTime = 0;// 记录此账号最后一次登录时间
		public String thirdToken = "";// 第三方登录的token

		public Account()
		{
		}
		public Account(String username, String password, int valid, int userType, String thirdToken)
		{
			super();
			// Names are lowercased here, but loadAccounts uses the no-argument constructor and
			// keeps each name as it was read.
			this.username = username.toLowerCase();
			this.password = password;
			this.valid = valid;
			this.userType = userType;
			this.thirdToken = thirdToken;
		}
		public Account(String username, String password, int valid, long lastLoginTime, int userType, String thirdToken)
		{
			super();
			this.username = username.toLowerCase();
			this.password = password;
			this.valid = valid;
			this.lastLoginTime = lastLoginTime;
			this.userType = userType;
			this.thirdToken = thirdToken;
		}

		//按登录时间升序排列
		@Override
		public int compareTo(Account another)
		{
			// Sorts ascending by lastLoginTime, so after sorting the file's last record is the
			// most recent login. This is the opposite of the database's newest-first order.
			return lastLoginTime < another.lastLoginTime ? -1 : (lastLoginTime == another.lastLoginTime ? 0 : 1);
		}

		@Override
		public String toString()
		{
			return "username=" + username + ",password=" + password + ",valid=" + valid + ",last_login_time="
					+ lastLoginTime + ",userType=" + userType + ",thirdToken=" + thirdToken;
		}

		/**
		 * 账号用户名和密码（普通账号）为空，则是不完整的账号．
		 */
		public boolean isIncomplete()
		{
			// An empty password is allowed when userType is not 1. For example, name "a" with
			// password "" and userType 2 is complete, but the same account with userType 1 is not.
			return "".equals(username) || (userType == 1 && "".equals(password));
		}

	}

	/**
	 * 从本地文件中加载账号密码
	 * 
	 * @param isOnlyValid
	 *            是否仅加载有效的账号(有效=1,无效=0)
	 */
	public static ArrayList<Account> loadAccounts(Context context, boolean isOnlyValid)
	{
		ArrayList<Account> accountList = new ArrayList<Account>();

		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			return accountList;
		}

		File rf = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()
				+ "/Android/data/code/mplug//CAS2.DAT");

		if (rf.exists())
		{
			int fileLen = (int) rf.length();

			if (fileLen == 0)
			{
				return accountList;
			}

			// The buffer is 10 bytes longer than the file, but only the status bytes actually read
			// are passed to decrypt.
			byte[] data = new byte[fileLen + 10];

			int status = 0;
			try (FileInputStream ios = new FileInputStream(rf))
			{
				status = ios.read(data, 0, data.length);

				if (status != -1) // 读取到文件数据
				{
					byte[] plainTextData = CryptoUtil.getInstance().decrypt(data, 0, status);
					String dataStr = new String(plainTextData, "utf-8");

					if (!"".equals(dataStr))
					{
						String[] accounts = dataStr.split(",");
						if (accounts != null && accounts.length > 0)
						{
							for (int i = 0; i < accounts.length; i++)
							{
								//user1:pass1:1:1:1:token
								String[] infoSet = accounts[i].split(":");
								Account account = new Account();
								// A broken record is skipped, so the records after it still load.
								try
								{
									// Fields 0 to 3 are required; fields 4 and 5 are optional, and
									// the defaults are type 1 and "". For example, "a:p:1:5:1:"
									// splits into five fields because Java drops trailing empty
									// strings, so the token stays "".
									account.username = infoSet[0];
									account.password = unescape(infoSet[1]);
									if (account.password.trim().equals("null")) // 把 "null" 字串视为空密码
									{
										account.password = "";
									}
									account.valid = Integer.parseInt(infoSet[2]);
									account.lastLoginTime = Long.parseLong(infoSet[3]);
									if (infoSet.length > 4)
									{
										account.userType = Integer.parseInt(infoSet[4]);
									}
									if (infoSet.length > 5)
									{
										account.thirdToken = unescape(infoSet[5]);
									}
								}
								catch (RuntimeException e)
								{
									continue;
								}

								// The filter runs after parsing, so an invalid record is parsed
								// but not returned.
								if (isOnlyValid)
								{
									if (account.valid == validValue)
									{
										accountList.add(account);
									}
								}
								else
								{
									accountList.add(account);
								}
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				// A read or decrypt failure is printed, and the method returns the accounts added
				// so far, which is none if it fails before parsing.
				e.printStackTrace();
			}

		}

		return accountList;

	}

	/**
	 * 保存/更新单个账号到本地文件
	 * 
	 * @param inputAccount
	 *            需要保存的账号
	 */
	public static void saveAccount(Context context, Account inputAccount)
	{
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			Logger.logError("Sd Card is not present");
			return;
		}
		if (inputAccount == null || inputAccount.isIncomplete())
		{
			return;
		}
		if (DeviceInfo.getAppId(context).trim() == null)
		{
			return;
		}

		String username = inputAccount.username.toLowerCase();
		String password = inputAccount.password;//要保存的密码
		int valid = inputAccount.valid;
		long lastLoginTime = inputAccount.lastLoginTime;
		int userType = inputAccount.userType;
		String thirdToken = inputAccount.thirdToken;

		boolean isExist = false;

		//把当前用户所有账号加载进来比较
		ArrayList<Account> accountList = loadAccounts(context, false);

		//把输入username的账号的密码等相关信息更新到accountList集合中
		int accountListSize = accountList.size();
		// Invalid records are loaded too, so rewriting the file keeps them. Names match
		// case-insensitively, and only the first match is updated.
		for (int i = 0; i < accountListSize; i++)
		{
			Account account = accountList.get(i);
			if (account.username.equalsIgnoreCase(username))
			{
				account.valid = valid;
				account.password = password;
				account.userType = userType;
				// An empty token or a zero login time leaves the stored value in place, so such a
				// save neither wipes the token nor moves the record in the sort order.
				if (!StringUtil.isEmpty(thirdToken))
				{
					account.thirdToken = thirdToken;
				}
				if (lastLoginTime != 0)
				{
					account.lastLoginTime = lastLoginTime;
				}
				isExist = true;
				break;
			}
		}

		if (!isExist) //不存在的账号直接添加
		{
			// A new account with lastLoginTime 0 is written with time 0 and sorts before all
			// others, unlike the database, which stamps the current time.
			accountList.add(new Account(username, password, valid, lastLoginTime, userType, thirdToken));
		}

		Collections.sort(accountList);//升序排列

		//把集合中所有的账号密码重新保存到文件中
		try
		{
			//创建目录文件
			File tempFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()
					+ "/Android/data/code/mplug//CAS2.DAT");
			File tempDir = tempFile.getParentFile();
			if (!tempDir.exists())
			{
				tempDir.mkdirs();
			}
			// The list already holds every record, so the file is replaced and the whole set is
			// written anew rather than appended.
			if (tempFile.exists())
			{
				tempFile.delete();
			}
			tempFile.createNewFile();
			//创建文件成功
			FileOutputStream fos = new FileOutputStream(tempFile);
			String accounts = "";
			for (int i = 0; i < accountList.size(); i++)
			{
				Account account = accountList.get(i);
				// The last record gets no trailing comma, so split(",") yields one entry per
				// account. For example, two accounts give "a:p:1:5:1:,b:q:1:9:1:t".
				if (i == accountList.size() - 1)
				{
					accounts += account.username + ":" + escape(account.password) + ":" + account.valid + ":" + account.lastLoginTime + ":"
							+ account.userType + ":" + escape(account.thirdToken);
				}
				else
				{
					accounts += account.username + ":" + escape(account.password) + ":" + account.valid + ":" + account.lastLoginTime + ":" + account.userType
							+ ":" + escape(account.thirdToken) + ",";
				}
			}

			Logger.logError("updateLocalAccounts(...)" + " count= " + accountList.size());

			byte[] data = accounts.getBytes("utf-8");

			byte[] temp = CryptoUtil.getInstance().encrypt(data);

			fos.write(temp);
			fos.flush();
			fos.close();
		}
		catch (Exception e)
		{
			Logger.logError(e.getLocalizedMessage());
		}

	}

	/**
	 * Keeps the record separators ':' and ',' out of a saved field; unescape gives the text back.
	 */
	private static String escape(String field)
	{
		// "%" is replaced first, so an input "%3A" becomes "%253A" and survives the round trip.
		// String.valueOf turns a null field into "null", which loadAccounts reads back as an empty
		// password.
		return String.valueOf(field).replace("%", "%25").replace(":", "%3A").replace(",", "%2C");
	}

	private static String unescape(String field)
	{
		// Restores "%" last so that "%253A" becomes "%3A" and not ":".
		return field.replace("%3A", ":").replace("%2C", ",").replace("%25", "%");
	}

}
