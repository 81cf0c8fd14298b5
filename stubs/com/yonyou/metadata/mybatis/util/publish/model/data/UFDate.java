package com.yonyou.metadata.mybatis.util.publish.model.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the metadata date type: a calendar day, read from text that begins with
 * yyyy-MM-dd, from the text of java.util.Date.toString() or from milliseconds.
 */
public class UFDate {

	private final String stdString;

	public UFDate(String text) {
		if (text.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
			stdString = text.substring(0, 10);
		} else {
			try {
				stdString = format(new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(text));
			} catch (ParseException e) {
				throw new IllegalArgumentException("不是日期：" + text, e);
			}
		}
	}

	public UFDate(long millis) {
		stdString = format(new Date(millis));
	}

	private static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public String toStdString() {
		return stdString;
	}

}
