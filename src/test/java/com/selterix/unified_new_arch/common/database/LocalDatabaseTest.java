package com.selterix.unified_new_arch.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.attendance.model.EventRecord;
import app.db.tables.LogTable;
import app.db.tables.TaskTable;
import app.lms.course.CourseProvider;
import app.network.training.SectionDao;
import app.sync.AccountSyncAdapter;
import stub.server.StubServer;

/**
 * The app's data kept in the xb_db tables behind its content provider, and the
 * account sync adapter that the system runs.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        CoreScreens.signIn(app);
    }

    @Test
    public void theTablesAreKeptThroughTheProvider() {
        ContentResolver resolver = app.getContentResolver();
        for (Uri table : new Uri[]{TaskTable.contentUri, LogTable.CONTENT_URI, SectionDao.TRAINING_SECTION_URI, CourseProvider.CONTENT_URI}) {
            Cursor cursor = resolver.query(table, null, null, null, null);
            assertNotNull(table.toString(), cursor);
            assertEquals(table.toString(), 0, cursor.getCount());
            cursor.close();
        }

        // an event record is written, found by its values, changed and removed
        EventRecord event = new EventRecord();
        event.setUserId("1001");
        event.setEventValue("Shutdown");
        event.save(app);
        Cursor cursor = resolver.query(LogTable.CONTENT_URI, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        cursor.close();

        ContentValues values = new ContentValues();
        values.put("distance", 25.0);
        assertEquals(1, resolver.update(LogTable.CONTENT_URI, values, "_id = ?", new String[]{String.valueOf(id)}));
        assertEquals(1, resolver.delete(LogTable.CONTENT_URI, "_id = ?", new String[]{String.valueOf(id)}));
        cursor = resolver.query(LogTable.CONTENT_URI, null, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void theAccountSyncOnlyLogs() {
        new AccountSyncAdapter(app, true).onPerformSync(new Account("1001", "com.selterix.unified_new_arch"),
                new Bundle(), "com.selterix.unified_new_arch", null, new SyncResult());
        assertTrue(server.log.isEmpty());
    }
}
