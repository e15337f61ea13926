/*
 * All state is static and shared between the caller's thread and one recording thread, with the
 * volatile g_bRecording as the stop signal. Start_Record saves the base data and starts the
 * thread. Stop_Record clears the flag and joins the thread, then stamps the night's end. record()
 * reads PCM after a 44-byte blank header and tracks each minute's loudest level. endSegment fills
 * in the header, closes the file, saves the volume row and posts the file for analysis.
 */
package com.wt.dzxapp.modules.sleep;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.modules.record.entity.SleepBaseData;
import com.wt.dzxapp.modules.setting.SettingConfigs;
import com.wt.dzxapp.modules.sleep.task.SnoreAnalyseTask;
import com.wt.dzxapp.util.Constant;
import com.wt.framework.mvc.BaseFragmentActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A night's recording. Start_Record saves the night's sleep base data (SingletonGlobal.g_curSleepBaseData)
 * and records the microphone into one <SD>/Stock/Record/<start ms>.wav file (16-bit mono PCM) a
 * minute; each minute also gives one volume row (its loudest level in dB) and its file goes to
 * SnoreAnalyseTask. Stop_Record closes the last file and saves the night's end.
 */
public class SingletonAudioRecorder {
	private static final String TAG = "SingletonAudioRecorder";

	private static final int SAMPLE_RATE = 8000;
	private static final long SEGMENT_MS = 60 * 1000L;

	/** Snore records saved since the night started (SnoreAnalyseTask adds to it). */
	public static long g_lSleepDataCount = 0;

	/**
	 * Holds the application context, not the activity itself, because the recording thread uses it
	 * after the caller returns.
	 */
	private static Context g_Context = null;
	private static boolean g_bShowLog = false;
	private static volatile boolean g_bRecording = false;
	private static Thread g_threadRecord = null;

	/** Keeps the app context for the saves; bShowLog logs each minute's level. */
	public static void init(BaseFragmentActivity activity, boolean bShowLog) {
		g_Context = activity.getApplicationContext();
		g_bShowLog = bShowLog;
	}

	public static void Start_Record(Activity activity) {
		g_Context = activity.getApplicationContext();
		long lTimeS = System.currentTimeMillis();
		SleepBaseData data = new SleepBaseData();
		data.setUid(SingletonGlobal.getLongFromString(Constant.mUserData.getUID(), 0));
		data.setTimeS(lTimeS);
		data.setTimeE(lTimeS);
		// The selected pre-sleep states, joined with commas; the three settings fall back to 5, 40
		// and 0.
		data.setSQZT(TextUtils.join(",", SingletonGlobal.getSqztList()));
		data.setCYS(SingletonGlobal.getSettingInt(SettingConfigs.Fields.ZWZDCYS, 5));
		data.setMGD(SingletonGlobal.getSettingInt(SettingConfigs.Fields.CYMGD, 40));
		data.setLZMH(SingletonGlobal.getSettingInt(SettingConfigs.Fields.LZMH, 0));
		data.setBack1("");
		data.setBack2("0");
		// Shared with Stop_Record, which stamps its end time and count.
		SingletonGlobal.g_curSleepBaseData = data;
		SingletonGlobal.saveSleepBaseData(g_Context, data);
		// Reset before analyses for the new night start adding to it.
		g_lSleepDataCount = 0;

		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			// The base data is already saved at this point. Recording does not start in this call
			// even if the permission is then granted.
			ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.RECORD_AUDIO }, 0);
			SingletonGlobal.showMSG(false, TAG + "-Start_Record-no RECORD_AUDIO permission");
			return;
		}
		final long lStart = lTimeS;
		g_bRecording = true;
		g_threadRecord = new Thread(new Runnable() {
			public void run() {
				record(lStart);
			}
		});
		g_threadRecord.start();
	}

	public static void Stop_Record(Activity activity) {
		g_bRecording = false;
		if (g_threadRecord != null) {
			try {
				// Waits until the thread has written the last file and its volume row before the
				// end time is saved. That file's analysis is only posted, so it may still be
				// running.
				g_threadRecord.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			g_threadRecord = null;
		}
		SleepBaseData data = SingletonGlobal.g_curSleepBaseData;
		if (data != null) {
			data.setTimeE(System.currentTimeMillis());
			data.setCS((int) g_lSleepDataCount);
			SingletonGlobal.saveSleepBaseData(activity.getApplicationContext(), data);
		}
	}

	private static void record(long lStart) {
		// The size is in bytes, at least 8000 / 5 * 2 = 3200, which is 1600 samples or 0.2 s of
		// audio.
		int iBufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5 * 2);
		AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, iBufferSize);
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			SingletonGlobal.showMSG(false, TAG + "-record-AudioRecord not initialized");
			audioRecord.release();
			return;
		}
		short[] buffer = new short[iBufferSize / 2];
		long lSegmentStart = lStart;
		long lSamples = 0;
		int iMaxFenBei = 0;
		RandomAccessFile file = null;
		try {
			audioRecord.startRecording();
			file = openWav(lSegmentStart);
			while (g_bRecording) {
				int n = audioRecord.read(buffer, 0, buffer.length);
				// A read that returns no samples or an error code is dropped, and the loop checks
				// the flag again.
				if (n <= 0) {
					continue;
				}
				byte[] bytes = new byte[n * 2];
				double dSum = 0;
				for (int i = 0; i < n; i++) {
					// The low byte comes first, as WAV PCM is little-endian; sample 0x1234 becomes
					// 0x34, 0x12.
					bytes[i * 2] = (byte) buffer[i];
					bytes[i * 2 + 1] = (byte) (buffer[i] >> 8);
					// Summed as a double because squares reach about 1.07e9 and 1600 of them would
					// overflow an int.
					dSum += (double) buffer[i] * buffer[i];
				}
				file.write(bytes);
				lSamples += n;
				iMaxFenBei = Math.max(iMaxFenBei, getFenBei(dSum / n));
				// Duration in ms from the sample count: 480000 samples is 60000 ms. The check runs
				// once per buffer, so a file can run up to one buffer past the minute.
				if (lSamples * 1000 / SAMPLE_RATE >= SEGMENT_MS) {
					endSegment(file, lSegmentStart, lSamples, iMaxFenBei);
					// The next start advances by the audio's own length, not by the wall clock.
					// For example, 480800 samples move it on by 60100 ms.
					lSegmentStart += lSamples * 1000 / SAMPLE_RATE;
					lSamples = 0;
					iMaxFenBei = 0;
					file = openWav(lSegmentStart);
				}
			}
			// Ends the last, partial minute; with no samples, endSegment deletes its file.
			endSegment(file, lSegmentStart, lSamples, iMaxFenBei);
		} catch (IOException e) {
			e.printStackTrace();
			// The file is closed with its header still blank, and no volume row is saved for it.
			if (file != null) {
				try {
					file.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		} finally {
			// Runs on every way out of the try, so the microphone is always released.
			audioRecord.stop();
			audioRecord.release();
		}
	}

	/** dB of a mean square of 16-bit samples: 0 (silence) to about 90. */
	private static int getFenBei(double dMeanSquare) {
		// Below 1 this returns 0, which keeps log10 away from zero and negative results. A mean
		// square of 1e6 gives 60, and full scale (32768 squared) gives 90.
		return dMeanSquare < 1 ? 0 : (int) (10 * Math.log10(dMeanSquare));
	}

	private static RandomAccessFile openWav(long lTime) throws IOException {
		RandomAccessFile file = new RandomAccessFile(SingletonGlobal.getPathSleepRecord() + lTime + ".wav", "rw");
		// Truncates a file left under the same name; the 44 blank bytes reserve space for the
		// header, so audio starts at offset 44.
		file.setLength(0);
		file.write(new byte[44]);
		return file;
	}

	/** Writes the file's header, saves the minute's volume row (stamped at its middle) and analyses the file. */
	private static void endSegment(RandomAccessFile file, final long lSegmentStart, long lSamples, int iMaxFenBei) throws IOException {
		// Two bytes per sample; a full minute of 480000 samples gives 960000 bytes.
		int iDataSize = (int) (lSamples * 2);
		file.seek(0);
		file.writeBytes("RIFF");
		// RandomAccessFile writes big-endian, so each field is byte-reversed to get WAV's
		// little-endian order. The RIFF size is the file length minus 8, for example 960036.
		file.writeInt(Integer.reverseBytes(36 + iDataSize));
		file.writeBytes("WAVEfmt ");
		file.writeInt(Integer.reverseBytes(16));
		// Format 1 (PCM), 1 channel, 8000 Hz, 16000 bytes per second, 2-byte frames, 16 bits.
		file.writeShort(Short.reverseBytes((short) 1));
		file.writeShort(Short.reverseBytes((short) 1));
		file.writeInt(Integer.reverseBytes(SAMPLE_RATE));
		file.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
		file.writeShort(Short.reverseBytes((short) 2));
		file.writeShort(Short.reverseBytes((short) 16));
		file.writeBytes("data");
		file.writeInt(Integer.reverseBytes(iDataSize));
		file.close();
		final String strFile = SingletonGlobal.getPathSleepRecord() + lSegmentStart + ".wav";
		// An empty file still gets its header, then is deleted: no volume row and no analysis.
		if (lSamples == 0) {
			new File(strFile).delete();
			return;
		}
		long lDuration = lSamples * 1000 / SAMPLE_RATE;
		// Stamped at the middle of the audio, so a full minute gives start + 30000.
		SingletonGlobal.saveFenBei(g_Context, lSegmentStart + lDuration / 2, iMaxFenBei, false);
		if (g_bShowLog) {
			SingletonGlobal.showMSG(false, TAG + "-endSegment-" + lSegmentStart + "-" + lDuration + "ms-" + iMaxFenBei + "dB");
		}
		// The task is started from the main thread, as AsyncTask requires, because this code runs
		// on the recording thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				new SnoreAnalyseTask(g_Context, strFile, lSegmentStart).execute();
			}
		});
	}
}
