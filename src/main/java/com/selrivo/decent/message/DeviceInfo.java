package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;

/**
 * 
 * 设备信息
 * 
 */
public class DeviceInfo implements MessageBody {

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
	public DeviceInfo() {

	}

	/**
	 * Reads length bytes in chunks of up to 4096, so a length of 5000 is read as 4096 then 904.
	 */
	private static byte[] readField(final PacketBuffer buffer, int length) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[Math.min(length, 4096)];
		int remaining = length;
		while (remaining > 0) {
			int n = Math.min(remaining, chunk.length);
			if (n < chunk.length)
				chunk = new byte[n];
			buffer.getBytes(chunk);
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
	public int readBytes(final PacketBuffer buffer) {
		try {
			int size = (int) buffer.getUnsignedInt();
			if (4 == size)
				return 4;

			// 设备号
			int used = 4;
			int device_idLength = (int) buffer.getUnsignedInt();
			// Reset to empty so a zero length yields "" rather than the value from an earlier
			// read.
			device_id = "";
			if (device_idLength > 0) {
				byte[] myStrBytes = readField(buffer, device_idLength);
				// Both sides use the default platform charset. The prefix is a byte count, so
				// multi-byte characters make it larger than the string's length().
				device_id = new String(myStrBytes);
				used += device_idLength;
			}
			used += 4;
			if (used == size)
				return used;

			// 地区
			int localeLength = (int) buffer.getUnsignedInt();
			locale = "";
			if (localeLength > 0) {
				byte[] myStrBytes = readField(buffer, localeLength);
				locale = new String(myStrBytes);
				used += localeLength;
			}
			used += 4;
			if (used == size)
				return used;

			// 语言
			int languageLength = (int) buffer.getUnsignedInt();
			language = "";
			if (languageLength > 0) {
				byte[] myStrBytes = readField(buffer, languageLength);
				language = new String(myStrBytes);
				used += languageLength;
			}
			used += 4;
			if (used == size)
				return used;

			// 机型
			int modelLength = (int) buffer.getUnsignedInt();
			model = "";
			if (modelLength > 0) {
				byte[] myStrBytes = readField(buffer, modelLength);
				model = new String(myStrBytes);
				used += modelLength;
			}
			used += 4;
			if (used == size)
				return used;
			
			// 系统
			int osLength = (int) buffer.getUnsignedInt();
			os = "";
			if (osLength > 0) {
				byte[] myStrBytes = readField(buffer, osLength);
				os = new String(myStrBytes);
				used += osLength;
			}
			used += 4;
			if (used == size)
				return used;
			
			// Device International
			// Mobile Equipment Identity（国际移动设备标识）
			int imeilLength = (int) buffer.getUnsignedInt();
			imei = "";
			if (imeilLength > 0) {
				byte[] myStrBytes = readField(buffer, imeilLength);
				imei = new String(myStrBytes);
				used += imeilLength;
			}
			used += 4;
			if (used == size)
				return used;
			
			// 登录IP
			int ipLength = (int) buffer.getUnsignedInt();
			ip = "";
			if (ipLength > 0) {
				byte[] myStrBytes = readField(buffer, ipLength);
				ip = new String(myStrBytes);
				used += ipLength;
			}
			used += 4;
			if (used == size)
				return used;
			
			// 设备物理地址
			int macLength = (int) buffer.getUnsignedInt();
			mac = "";
			if (macLength > 0) {
				byte[] myStrBytes = readField(buffer, macLength);
				mac = new String(myStrBytes);
				used += macLength;
			}
			used += 4;
			if (used == size)
				return used;
			
			// Identifier for ADvertising
			int idfaLength = (int) buffer.getUnsignedInt();
			idfa = "";
			if (idfaLength > 0) {
				byte[] myStrBytes = readField(buffer, idfaLength);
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
	public int writeBytes(final PacketBuffer buffer) {
		int beginPos = buffer.position();
		
		try {
			int size = 0;
			buffer.putInt(0);
			size += 4;

			// 设备号
			byte[] device_idBytes = device_id.getBytes();
			buffer.putUnsignedInt(device_idBytes.length);
			buffer.putBytes(device_idBytes);
			size += 4;
			size += device_idBytes.length;

			// 地区
			byte[] localeBytes = locale.getBytes();
			buffer.putUnsignedInt(localeBytes.length);
			buffer.putBytes(localeBytes);
			size += 4;
			size += localeBytes.length;
			
			// 语言
			byte[] languageBytes = language.getBytes();
			buffer.putUnsignedInt(languageBytes.length);
			buffer.putBytes(languageBytes);
			size += 4;
			size += languageBytes.length;

			// 机型
			byte[] modelBytes = model.getBytes();
			buffer.putUnsignedInt(modelBytes.length);
			buffer.putBytes(modelBytes);
			size += 4;
			size += modelBytes.length;
			
			// 系统
			byte[] osBytes = os.getBytes();
			buffer.putUnsignedInt(osBytes.length);
			buffer.putBytes(osBytes);
			size += 4;
			size += osBytes.length;
			
			// Device International
			// Mobile Equipment Identity（国际移动设备标识）
			byte[] imeilBytes = imei.getBytes();
			buffer.putUnsignedInt(imeilBytes.length);
			buffer.putBytes(imeilBytes);
			size += 4;
			size += imeilBytes.length;
			
			// 登录IP
			byte[] ipBytes = ip.getBytes();
			buffer.putUnsignedInt(ipBytes.length);
			buffer.putBytes(ipBytes);
			size += 4;
			size += ipBytes.length;
			
			// 设备物理地址
			byte[] macBytes = mac.getBytes();
			buffer.putUnsignedInt(macBytes.length);
			buffer.putBytes(macBytes);
			size += 4;
			size += macBytes.length;
			
			// Identifier for ADvertising
			byte[] idfaBytes = idfa.getBytes();
			buffer.putUnsignedInt(idfaBytes.length);
			buffer.putBytes(idfaBytes);
			size += 4;
			size += idfaBytes.length;
			
			int endPos = buffer.position();
			buffer.resetPosition(beginPos);
			buffer.putUnsignedInt(size);
			// Restores the end position so the caller's next write follows this block.
			buffer.resetPosition(endPos);

			return size;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

}
