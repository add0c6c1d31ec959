/*
 * Stateless helpers that format times, hashes, rounded prices and discount labels.
 */
package com.calvezo.b5d.utils;

import com.calvezo.b5d.Constants;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil {

	/** Unix seconds as Constants.DateTimePattern.LongTime. */
	public static String getStrTime(long unixSec) {
		// Seconds are scaled to milliseconds first. The pattern is applied in the device's default
		// time zone, and a new formatter per call means no SimpleDateFormat is shared between
		// threads.
		return new SimpleDateFormat(Constants.DateTimePattern.LongTime).format(new Date(unixSec * 1000));
	}

	/** Lower-case hex MD5 of the string's UTF-8 bytes. */
	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff maps a negative byte into 0 to 255, so byte -1 prints "ff"
				// rather than a sign-extended value; every byte gives exactly two digits.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Rounded half up to two decimals: 24.796 gives 24.8. */
	public static Double getDoubleNum(double num) {
		// Going through Double.toString rounds the printed decimal, not the binary value, so 2.675
		// gives 2.68.
		return new BigDecimal(Double.toString(num)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** The discount of price against chinaPrice in tenths, one decimal: 85 of 100 gives "8.5". */
	public static String getDisCount(float price, float chinaPrice) {
		// With chinaPrice 0 the quotient is Infinity or NaN, which BigDecimal rejects with
		// NumberFormatException. stripTrailingZeros turns 90 of 100, which is 9.0, into "9".
		return new BigDecimal(Float.toString(price * 10 / chinaPrice)).setScale(1, BigDecimal.ROUND_HALF_UP)
				.stripTrailingZeros().toPlainString();
	}
}
