/*
 * Checks the two account stores: AccountDbHelper keeps encoded rows in a database, and
 * AccountFileStore keeps one encrypted file on external storage. Both lower-case user names, so
 * Alice comes back as alice. Both refuse a record with an empty name or password. The database
 * lists accounts newest login first and leaves invalidated rows out of the valid list. The file
 * store replaces an account that is saved again under the same name, and it keeps commas and
 * colons inside fields.
 */
package com.cyvalio.plug.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.cyvalio.plug.core.util2.CryptoUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountStoresTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static AccountDbHelper.AccountRow row(String name, String password, long lastLogin) {
        AccountDbHelper.AccountRow row = new AccountDbHelper.AccountRow();
        row.userName = name;
        row.userPassword = password;
        row.lastLoginTime = lastLogin;
        return row;
    }

    @Test
    public void databaseKeepsAccountsEncodedAndListsNewestFirst() {
        AccountDbHelper db = new AccountDbHelper(context);
        assertTrue(db.insertAccount(row("Alice", "pw-a", 1000)) > 0);
        assertTrue(db.insertAccount(row("bob", "pw-b", 2000)) > 0);
        assertTrue(db.insertAccount(row("carol", "pw-c", 3000)) > 0);

        // Reads the table directly, past the helper, to show that no stored name is any of the
        // user names in plain text.
        try (Cursor raw = db.getReadableDatabase().query(AccountDbHelper.TABLE_ACCOUNT, null, null, null, null, null, null)) {
            while (raw.moveToNext()) {
                String stored = raw.getString(raw.getColumnIndex(AccountDbHelper.COL_USER_NAME));
                assertFalse(stored.equals("alice") || stored.equals("bob") || stored.equals("carol"));
            }
        }

        ArrayList<AccountDbHelper.AccountRow> all = db.getAllAccounts();
        assertEquals("carol", all.get(0).userName);
        assertEquals("bob", all.get(1).userName);
        assertEquals("alice", all.get(2).userName);
        assertEquals("pw-a", all.get(2).userPassword);

        // Update matches by name and returns the number of changed rows. Invalidate keeps the row
        // but drops it from getAllValidAccounts, while delete removes it, matching Alice to the
        // stored alice.
        assertEquals(1, db.updateAccount(row("bob", "pw-b2", 4000)));
        assertEquals(1, db.invalidateAccount("carol"));
        assertTrue(db.deleteAccount("Alice"));

        ArrayList<AccountDbHelper.AccountRow> valid = db.getAllValidAccounts();
        assertEquals(1, valid.size());
        assertEquals("pw-b2", valid.get(0).userPassword);
        // Two rows are left: bob, still valid, and carol, invalidated.
        assertEquals(2, db.getAllAccounts().size());
    }

    @Test
    public void incompleteAccountsAreRefusedByBothStores() {
        // Marks external storage as mounted, because the file store keeps its file there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AccountDbHelper db = new AccountDbHelper(context);
        // -1 means nothing was written; an empty password or an empty name is enough to cause it.
        assertEquals(-1, db.insertAccount(row("dave", "", 1000)));
        assertEquals(-1, db.updateAccount(row("", "pw", 1000)));

        // The file store gives no result for the refusal, so the test shows it by finding nothing
        // to load afterwards.
        AccountFileStore.saveAccount(context, new AccountFileStore.Account("dave", "", 1, 1, ""));
        assertTrue(AccountFileStore.loadAccounts(context, false).isEmpty());
        assertTrue(db.getAllAccounts().isEmpty());
    }

    @Test
    public void fileStoreSavesEncryptedUpdatesByNameAndFiltersValid() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The third value decides whether loadAccounts(context, true) keeps an account: bob, saved
        // with 0, is left out.
        AccountFileStore.saveAccount(context, new AccountFileStore.Account("Alice", "pw-a", 1, 2000, 1, ""));
        AccountFileStore.saveAccount(context, new AccountFileStore.Account("bob", "pw-b", 0, 1000, 1, ""));
        // Saved again under the same name in another case, it replaces the first record and takes
        // its new password and token.
        AccountFileStore.saveAccount(context, new AccountFileStore.Account("alice", "pw-a2", 1, 3000, 1, "token"));

        File file = new File(Environment.getExternalStorageDirectory(), "Android/data/code/mplug/CAS2.DAT");
        // ISO-8859-1 maps each byte to one char, so the search covers the raw file, which holds no
        // plain user name.
        assertFalse(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("alice"));

        ArrayList<AccountFileStore.Account> all = AccountFileStore.loadAccounts(context, false);
        assertEquals(2, all.size());
        assertEquals("bob", all.get(0).username);
        assertEquals("alice", all.get(1).username);
        assertEquals("pw-a2", all.get(1).password);
        assertEquals("token", all.get(1).thirdToken);

        ArrayList<AccountFileStore.Account> valid = AccountFileStore.loadAccounts(context, true);
        assertEquals(1, valid.size());
        assertEquals("alice", valid.get(0).username);
    }

    @Test
    public void fileStoreKeepsSeparatorsInFieldsAndSkipsABrokenRecord() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(Environment.getExternalStorageDirectory(), "Android/data/code/mplug/CAS2.DAT");
        file.getParentFile().mkdirs();
        // Writes a file by hand in the store's format: records joined by commas, fields joined by
        // colons, all encrypted with CryptoUtil. The middle record has only one field.
        Files.write(file.toPath(), CryptoUtil.getInstance().encrypt(
                "erin:pw-e:1:1000:1:,broken,frank:pw-f:1:2000:1:".getBytes("utf-8")));
        // The password and token contain both separators and the text %3A, and all of them must
        // come back unchanged.
        AccountFileStore.saveAccount(context, new AccountFileStore.Account("gina", "a:b,c%3A", 1, 3000, 1, "t,1:2"));

        ArrayList<AccountFileStore.Account> all = AccountFileStore.loadAccounts(context, false);
        // erin, frank and gina load, and the broken record is skipped without losing the ones
        // around it.
        assertEquals(3, all.size());
        assertEquals("frank", all.get(1).username);
        assertEquals("a:b,c%3A", all.get(2).password);
        assertEquals("t,1:2", all.get(2).thirdToken);
    }
}
