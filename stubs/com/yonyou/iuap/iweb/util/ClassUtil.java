package com.yonyou.iuap.iweb.util;

/**
 * Stand-in for the framework's class utility: loads a class by name and instantiates it.
 */
public class ClassUtil {

	public static Object newInstance(String className) throws Exception {
		return Class.forName(className).getDeclaredConstructor().newInstance();
	}

}
