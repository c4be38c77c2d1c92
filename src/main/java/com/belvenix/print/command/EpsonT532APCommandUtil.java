/*
 * Static helpers that return a new byte array holding a printer control command; in DLE EOT n,
 * (byte) i keeps only the low 8 bits.
 */
package com.belvenix.print.command;

/**
 * EPSON 打印机指令
 *
 */
public class EpsonT532APCommandUtil {

	/**
	 * 打印机行进一个横向制表位(HT)
	 */
	public static final byte[] get_HT() {
		return new byte[] { 9 };
	}

	/**
	 * 实时状态传送指令(DLE EOT n)
	 */
	public static final byte[] get_DLE_EOT_n(int i) {
		return new byte[] { 0x010, 0x004, (byte) i };
	}

}
