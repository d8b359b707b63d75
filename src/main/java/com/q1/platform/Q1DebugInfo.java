/*
 * Captures where it was constructed: line() and fun() read the top stack frame, falling back to -1
 * and an empty name, and toString joins them as line|method|.
 */
package com.q1.platform;

public class Q1DebugInfo extends Exception {

	public int line() {
		StackTraceElement[] trace = this.getStackTrace();
		if (!(trace == null || trace.length == 0)) {
			return trace[0].getLineNumber();
		}
		return -1;
	}

	public String fun() {
		StackTraceElement[] trace = this.getStackTrace();
		if (!(trace == null || trace.length == 0)) {
			return trace[0].getMethodName();
		}
		return "";
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append(line());
		sb.append("|");
		sb.append(fun());
		sb.append("|");

		return sb.toString();
	}
}
