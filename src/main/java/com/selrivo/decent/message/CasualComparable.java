package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**
 * 
 * 设备信息
 * 
 */
public class CasualComparable implements RectifyLure {

	// 设备号
	public String device_id;

	// 地区
	public String locale;
	
	// 语言
	public String language;

	// 机型
	public String model;

	// 系统
	public String os;
	
	// Device International Mobile Equipment Identity（国际移动设备标识）
	// imei
	public String imei;
	
	// 登录IP
	public String ip;
	
	// 设备物理地址
	public String mac;
	
	// Identifier for ADvertising
	public String idfa;

	/**
	 * There are no defaults: every string is null until read or set, and writeBytes needs all nine
	 * non-null.
	 */
	public CasualComparable() {

	}

	/**
	 * Reads length bytes in chunks of up to 4096, so a length of 5000 is read as 4096 then 904.
	 */
	private static byte[] readField(final LimpCasual org, int length) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[Math.min(length, 4096)];
		int remaining = length;
		while (remaining > 0) {
			int n = Math.min(remaining, chunk.length);
			if (n < chunk.length)
				chunk = new byte[n];
			org.getBytes(chunk);
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * The block is nine length-prefixed strings after a 4-byte size that counts itself. Reading
	 * stops when the consumed bytes equal size, so a shorter block fills only the leading strings
	 * and leaves the rest as they were. Returns the count consumed, or -1 on an exception.
	 */
	@Override
	public int readBytes(final LimpCasual org) {
		try {
			int size = (int) org.getUnsignedInt();
			if (4 == size)
				return 4;

			// 设备号
			int used = 4;
			int device_idLength = (int) org.getUnsignedInt();
			// Reset to empty so a zero length yields "" rather than the value from an earlier
			// read.
			device_id = "";
			if (device_idLength > 0) {
				byte[] myStrBytes = readField(org, device_idLength);
				// Both sides use the default platform charset. The prefix is a byte count, so
				// multi-byte characters make it larger than the string's length().
				device_id = new String(myStrBytes);
				used += device_idLength;
			}
			used += 4;
			if (used == size)
				return used;

			// 地区
			int localeLength = (int) org.getUnsignedInt();
			locale = "";
			if (localeLength > 0) {
				byte[] myStrBytes = readField(org, localeLength);
				locale = new String(myStrBytes);
				used += localeLength;
			}
			used += 4;
			if (used == size)
				return used;

			// 语言
			int languageLength = (int) org.getUnsignedInt();
			language = "";
			if (languageLength > 0) {
				byte[] myStrBytes = readField(org, languageLength);
				language = new String(myStrBytes);
				used += languageLength;
			}
			used += 4;
			if (used == size)
				return used;

			// 机型
			int modelLength = (int) org.getUnsignedInt();
			model = "";
			if (modelLength > 0) {
				byte[] myStrBytes = readField(org, modelLength);
				model = new String(myStrBytes);
				used += modelLength;
			}
			used += 4;
			if (used == size)
				return used;
			
			// 系统
			int osLength = (int) org.getUnsignedInt();
			os = "";
			if (osLength > 0) {
				byte[] myStrBytes = readField(org, osLength);
				os = new String(myStrBytes);
				used += osLength;
			}
			used += 4;
			if (used == size)
				return used;
			
			// Device International
			// Mobile Equipment Identity（国际移动设备标识）
			int imeilLength = (int) org.getUnsignedInt();
			imei = "";
			if (imeilLength > 0) {
				byte[] myStrBytes = readField(org, imeilLength);
				imei = new String(myStrBytes);
				used += imeilLength;
			}
			used += 4;
			if (used == size)
				return used;
			
			// 登录IP
			int ipLength = (int) org.getUnsignedInt();
			ip = "";
			if (ipLength > 0) {
				byte[] myStrBytes = readField(org, ipLength);
				ip = new String(myStrBytes);
				used += ipLength;
			}
			used += 4;
			if (used == size)
				return used;
			
			// 设备物理地址
			int macLength = (int) org.getUnsignedInt();
			mac = "";
			if (macLength > 0) {
				byte[] myStrBytes = readField(org, macLength);
				mac = new String(myStrBytes);
				used += macLength;
			}
			used += 4;
			if (used == size)
				return used;
			
			// Identifier for ADvertising
			int idfaLength = (int) org.getUnsignedInt();
			idfa = "";
			if (idfaLength > 0) {
				byte[] myStrBytes = readField(org, idfaLength);
				idfa = new String(myStrBytes);
				used += idfaLength;
			}
			used += 4;

			return used;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Writes a size placeholder first, then the nine strings, then the real size at beginPos. The
	 * smallest block, with all strings empty, is 4 + 9 * 4 = 40 bytes.
	 */
	@Override
	public int writeBytes(final LimpCasual org) {
		int beginPos = org.position();
		
		try {
			int size = 0;
			org.putInt(0);
			size += 4;

			// 设备号
			byte[] device_idBytes = device_id.getBytes();
			org.putUnsignedInt(device_idBytes.length);
			org.putBytes(device_idBytes);
			size += 4;
			size += device_idBytes.length;

			// 地区
			byte[] localeBytes = locale.getBytes();
			org.putUnsignedInt(localeBytes.length);
			org.putBytes(localeBytes);
			size += 4;
			size += localeBytes.length;
			
			// 语言
			byte[] languageBytes = language.getBytes();
			org.putUnsignedInt(languageBytes.length);
			org.putBytes(languageBytes);
			size += 4;
			size += languageBytes.length;

			// 机型
			byte[] modelBytes = model.getBytes();
			org.putUnsignedInt(modelBytes.length);
			org.putBytes(modelBytes);
			size += 4;
			size += modelBytes.length;
			
			// 系统
			byte[] osBytes = os.getBytes();
			org.putUnsignedInt(osBytes.length);
			org.putBytes(osBytes);
			size += 4;
			size += osBytes.length;
			
			// Device International
			// Mobile Equipment Identity（国际移动设备标识）
			byte[] imeilBytes = imei.getBytes();
			org.putUnsignedInt(imeilBytes.length);
			org.putBytes(imeilBytes);
			size += 4;
			size += imeilBytes.length;
			
			// 登录IP
			byte[] ipBytes = ip.getBytes();
			org.putUnsignedInt(ipBytes.length);
			org.putBytes(ipBytes);
			size += 4;
			size += ipBytes.length;
			
			// 设备物理地址
			byte[] macBytes = mac.getBytes();
			org.putUnsignedInt(macBytes.length);
			org.putBytes(macBytes);
			size += 4;
			size += macBytes.length;
			
			// Identifier for ADvertising
			byte[] idfaBytes = idfa.getBytes();
			org.putUnsignedInt(idfaBytes.length);
			org.putBytes(idfaBytes);
			size += 4;
			size += idfaBytes.length;
			
			int endPos = org.position();
			org.resetPosition(beginPos);
			org.putUnsignedInt(size);
			// Restores the end position so the caller's next write follows this block.
			org.resetPosition(endPos);

			return size;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

}
