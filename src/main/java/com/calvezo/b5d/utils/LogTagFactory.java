/*
 * The tag is the class's simple name, so same-named classes in different packages share one tag.
 */
package com.calvezo.b5d.utils;

/**
 * Log tags: one per class, its simple name.
 */
public class LogTagFactory {

	public static String tagName(Class<?> clazz) {
		return clazz.getSimpleName();
	}
}
