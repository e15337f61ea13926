package com.wt.dzxapp;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for the native snore analysis (a JNI library that does not exist anywhere). It does not
 * recognise snores: it reports every second of a 16-bit PCM .wav file whose loudness reaches
 * LEVEL_SNORE dB, as "offset,dB;" pairs with the offset in ms (the second's middle) from the
 * file's start. The model folder and the two numbers are not used.
 */
public class SingletonSnoreJNI {

	public static final int LEVEL_SNORE = 60;

	public static String jniGetSnoreTimes(String strWavFile, String strMatPath, int iValue1, int iValue2) {
		StringBuilder result = new StringBuilder();
		try (RandomAccessFile file = new RandomAccessFile(strWavFile, "r")) {
			file.seek(24);
			int iSampleRate = Integer.reverseBytes(file.readInt());
			file.seek(44);
			byte[] second = new byte[iSampleRate * 2];
			for (int iSecond = 0; ; iSecond++) {
				int n = file.read(second);
				if (n < 2) {
					break;
				}
				double dSum = 0;
				for (int i = 0; i + 1 < n; i += 2) {
					int iSample = (short) ((second[i] & 0xFF) | (second[i + 1] << 8));
					dSum += (double) iSample * iSample;
				}
				double dMean = dSum / (n / 2);
				float fDB = dMean < 1 ? 0 : (float) (10 * Math.log10(dMean));
				if (fDB >= LEVEL_SNORE) {
					result.append(iSecond * 1000L + n / 4 * 1000L / iSampleRate).append(',').append(String.format(java.util.Locale.US, "%.2f", fDB)).append(';');
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result.toString();
	}
}
