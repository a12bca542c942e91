/*
 * Tests CigaretteDatabase's static API over the database AppHost copies into place. Smoke-history
 * days are stored, found by date, listed and filtered by their sync flag. Store items are stored
 * and found by barcode. ShadowCloseGuard checks that the reads leave no cursor open. A second
 * AppHost.start proves data outlives a restart.
 */
package com.selrorel.cigaretteholder.dazzeon.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.holder.core.store.CigaretteItem;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.CoreSteps;
import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeHistory;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CigaretteDatabaseTest {

	private static SmokeHistory day(int year, int month, int day, int smokeTimes) {
		SmokeHistory data = new SmokeHistory();
		data.setTimeYear(year);
		data.setTimeMonth(month);
		data.setTimeDay(day);
		data.setSmokeTimes(smokeTimes);
		return data;
	}

	@Test
	public void historyDaysAndStoreItemsAreKeptInTheCopiedDatabase() {
		AppHost.start();
		// Cleared first so days from other tests do not change the counts below.
		CigaretteDatabase.clearSmokeHistory();
		assertNull(CigaretteDatabase.findSmokeHistory(2026, 12, 14));

		// The second argument is the needSync value stored with the day: 1 here and 2 for the 2025
		// day.
		CigaretteDatabase.insertSmokeHistory(day(2026, 12, 14, 7), 1);
		CigaretteDatabase.insertSmokeHistory(day(2025, 1, 3, 2), 2);
		assertEquals(7, CigaretteDatabase.findSmokeHistory(2026, 12, 14).getSmokeTimes());

		// With these arguments the two days come back oldest first, 2025 before 2026.
		List days = CigaretteDatabase.listSmokeHistory(false, true);
		assertEquals(2, days.size());
		assertEquals(2025, ((SmokeHistory) days.get(0)).getTimeYear());
		assertEquals(2026, ((SmokeHistory) days.get(1)).getTimeYear());
		// only the day stored with needSync 2 waits for upload
		assertEquals(1, CigaretteDatabase.listSmokeHistory(true, true).size());

		CigaretteItem item = new CigaretteItem();
		item.setBarcode("0000000000000");
		item.setStatus(2);
		item.setUpdateTime(1765800000);
		CigaretteDatabase.insertCigaretteStoreItem(item);
		// Reset after the insert so only the reads that follow are checked for unclosed cursors.
		ShadowCloseGuard.reset();
		List items = CigaretteDatabase.listCigaretteStoreItems(false);
		assertEquals(2, CigaretteDatabase.findCigaretteStoreByBarcode("0000000000000").getStatus());
		CigaretteDatabase.getUserInfo();
		CigaretteDatabase.needsSync(1);
		// Asserted after all four reads, so an open cursor left by any of them fails the test
		// before the item is examined.
		assertTrue("every cursor is closed: " + ShadowCloseGuard.getErrors(), ShadowCloseGuard.getErrors().isEmpty());
		assertEquals(1, items.size());
		assertEquals("0000000000000", ((CigaretteItem) items.get(0)).getBarcode());
		assertEquals(2, ((CigaretteItem) items.get(0)).getStatus());
	}

	@Test
	public void aSecondStartOverTheSameFilesOpensTheStoredDatabase() {
		AppHost.start();
		CigaretteDatabase.insertSmokeHistory(day(2026, 12, 15, 3), 2);

		AppHost.start(); // a new process: a fresh CigaretteDatabase over the copied file and its preferences
		assertEquals(3, CigaretteDatabase.findSmokeHistory(2026, 12, 15).getSmokeTimes());
		// The day stored with needSync 2 before the restart is expected to leave the home screen's
		// sync view shown.
		MainActivity main = CoreSteps.launch(10000);
		assertTrue(main.findViewById(R.id.home_fragment_content_1_tv_sync).isShown());
	}
}
