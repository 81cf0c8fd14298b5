package com.yonyou.metadata.mybatis.util.publish.model.data;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the metadata date-time type, made from milliseconds.
 */
public class UFDateTime {

	private final Date date;

	public UFDateTime(long millis) {
		date = new Date(millis);
	}

	public String toStdString() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

}
