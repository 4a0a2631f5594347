/*
 * Asks the runtime to run pending finalizers and then to collect garbage; both calls are requests
 * the runtime may not act on at once.
 */
package com.dratador.knock.plus;

/**
 * Frees what a closing screen leaves behind.
 */
public class MemoryHelper {

	public static void cleanUp() {
		System.runFinalization();
		System.gc();
	}
}
