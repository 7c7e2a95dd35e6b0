/*
 * Tests helpers of PushUtils. A generated QR code is decoded back with ZXing; income records are
 * grouped per day; type codes map to names and descriptions; and the file helpers append,
 * overwrite, read and copy. The QR test runs in native graphics mode so the bitmap holds real
 * pixel data to decode.
 */
package com.lf.mm.control.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lf.mm.control.money.model.IncomeItem;
import com.lf.mm.control.money.model.IncomeRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushUtilsTest {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void inviteQrCodeReadsBackAsTheLink() throws Exception {
		String link = "http://www.sharehost.example/invite.html?num=810001";
		Bitmap qr = PushUtils.createQrCode(link, 240);
		int[] pixels = new int[240 * 240];
		// All 240 by 240 ARGB pixels are read row by row, stride 240, as RGBLuminanceSource
		// expects.
		qr.getPixels(pixels, 0, 240, 0, 0, 240, 240);
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(240, 240, pixels)));
		assertEquals(link, new QRCodeReader().decode(image).getText());
	}

	private static IncomeRecord record(String day, long time, double value) {
		IncomeRecord r = new IncomeRecord();
		r.setTime(day);
		r.setTimeMillis(time);
		r.setValue(value);
		return r;
	}

	@Test
	public void recordsAreGroupedByDayOldestDayFirstNewestRecordFirst() {
		// Three records on two days, out of order. Grouping must put 03/01 first and total 03/02
		// as 0.5 + 0.25 = 0.75, with its 3000 ms record listed before the 2000 ms one.
		List records = new ArrayList();
		records.add(record("03/02", 2000, 0.5));
		records.add(record("03/01", 1000, 1));
		records.add(record("03/02", 3000, 0.25));
		List days = PushUtils.groupAndSortRecords(records);
		assertEquals(2, days.size());
		IncomeItem first = (IncomeItem) days.get(0), second = (IncomeItem) days.get(1);
		assertEquals("03/01", first.getDate());
		assertEquals("03/02", second.getDate());
		assertEquals(0.75, second.getIncome(), 0.001);
		assertEquals(3000, ((IncomeRecord) second.getRecords().get(0)).getTimeMillis());
	}

	@Test
	public void recordsFromOtherListsReadAsTheirKind() {
		IncomeRecord trial = new IncomeRecord(), wallTrial = new IncomeRecord(), novice = new IncomeRecord();
		// Status "10" and "5" are two kinds of trial and "30" comes from a novice list.
		trial.setTypeStatus("10");
		wallTrial.setTypeStatus("5");
		novice.setTypeStatus("30");
		// one pie slice for both kinds of trial
		assertEquals(trial.getTypeName(), wallTrial.getTypeName());
		// a record of the other lists has no entrance
		assertEquals("新手任务", novice.describe());
	}

	@Test
	public void fileHelpersReportAndHonourWhatTheyWereAsked() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		File log = new File(dir, "log.txt");
		assertTrue(PushUtils.appendToFile(log.getPath(), "a;", true));
		assertTrue(PushUtils.appendToFile(log.getPath(), "b;", true));
		assertEquals("a;b;", PushUtils.readTextFile(log.getPath()));
		// With false the file is overwritten, so only "c;" remains.
		assertTrue(PushUtils.appendToFile(log.getPath(), "c;", false));
		assertEquals("c;", PushUtils.readTextFile(log.getPath()));
		// a copy whose target cannot be written is a failure
		File blocker = new File(dir, "blocker");
		assertTrue(blocker.createNewFile());
		assertFalse(PushUtils.copyFile(log.getPath(), new File(new File(blocker, "sub"), "copy.txt").getPath()));
		assertTrue(PushUtils.copyFile(log.getPath(), new File(dir, "copy.txt").getPath()));
		assertEquals("c;", PushUtils.readTextFile(new File(dir, "copy.txt").getPath()));
	}
}
