/*
 * Checks ToolUtil's static helpers in Robolectric's file system, on folders PubUrl names. It
 * covers a text file's create, write, read, move and delete, the log's entry format, date parsing,
 * formatting and adding, and the null result of a bitmap fetch from a malformed address.
 */
package com.fenbevel.jzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenbevel.util.PubUrl;
import com.fenbevel.util.ToolUtil;

import java.io.File;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ToolUtil's file, date and picture helpers, in the app's folder that PubUrl names. */
@RunWith(RobolectricTestRunner.class)
public class ToolUtilTest {

	@Test
	public void fileHelpersWriteReadMoveDeleteAndLog() throws Exception {
		// The cache folder is made first; the test files go in the folder that holds LogPath.
		ToolUtil.creatSDDir(PubUrl.CachePath);
		String folder = new File(PubUrl.LogPath).getParent() + "/";
		String path = folder + "a.txt";
		assertEquals("a.txt", ToolUtil.getFileName(path));
		assertFalse(ToolUtil.existsSDFile(path));
		ToolUtil.creatSDFile(path);
		assertTrue(ToolUtil.existsSDFile(path));
		ToolUtil.writeFileSdcardFile(path, "频道\n节目");
		// The line break written between the two words is gone on reading, so reading joins lines
		// with no separator.
		assertEquals("频道节目", ToolUtil.readFileSdcardFile(path));
		// moveFile takes a destination folder, keeps the file name and returns true. Moving the
		// now-missing source again returns false.
		assertTrue(ToolUtil.moveFile(path, folder + "moved/"));
		assertFalse(ToolUtil.existsSDFile(path));
		assertEquals("频道节目", ToolUtil.readFileSdcardFile(folder + "moved/a.txt"));
		assertFalse(ToolUtil.moveFile(path, folder + "moved/"));
		// Removes the folder while it still holds a.txt.
		ToolUtil.deleteFile(new File(folder + "moved"));
		assertFalse(ToolUtil.existsSDFile(folder + "moved"));

		// The log is deleted first so the pattern sees only these two entries.
		new File(PubUrl.LogPath).delete();
		ToolUtil.writeLog("一");
		ToolUtil.writeLog("二");
		// Each entry is "yyyy-MM-dd HH:mm:ss||text*", appended with no line break between entries.
		assertTrue(ToolUtil.readFileSdcardFile(PubUrl.LogPath)
				.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\|\\|一\\*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\|\\|二\\*"));
	}

	@Test
	public void dateHelpersParseFormatAndAdd() {
		Date date = ToolUtil.GetDate("2026-12-16 08:30:00");
		assertEquals("2026-12-16 08:30:00", ToolUtil.GetDate(date));
		assertEquals("08:30:00", ToolUtil.GetTimes(date));
		// A fourth colon field is read as milliseconds: ":250" gives a time 250 ms after the same
		// time without it.
		assertEquals(250, ToolUtil.GetDateWithMillis("2026-12-16 08:30:00:250").getTime() - date.getTime());
		// Seconds are passed as a string and may be negative: 08:30:00 plus "90" gives 08:31:30,
		// and plus "-30" gives 08:29:30.
		assertEquals("2026-12-16 08:31:30", ToolUtil.GetDate(ToolUtil.AddSecond(date, "90")));
		assertEquals("2026-12-16 08:29:30", ToolUtil.GetDate(ToolUtil.AddSecond(date, "-30")));
		long before = System.currentTimeMillis();
		// An unreadable format gives the current time instead of null or an exception.
		assertTrue(ToolUtil.GetDate("16/12/2026").getTime() >= before); // unreadable: now
		assertTrue(ToolUtil.GetRandoms().matches("\\d{9}"));
	}

	@Test
	public void bitmapOfMalformedAddressIsNull() {
		// An address with no scheme or host gives null rather than throwing.
		assertNull(ToolUtil.returnBitMap("File/photo.png"));
	}
}
