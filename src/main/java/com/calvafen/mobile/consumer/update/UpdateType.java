/*
 * Update severities parsed by exact, case-sensitive constant name; unknown names throw
 * IllegalArgumentException.
 */
package com.calvafen.mobile.consumer.update;

public enum UpdateType {
	FORCED,
	MAJOR,
	MINOR;

	public static UpdateType parse(String updateType) {
		return UpdateType.valueOf(updateType);
	}
}
