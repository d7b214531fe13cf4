package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 角色信息
 * 
 */
public class RoleData implements MessageBody{

	// 用户ID
	public long user_id;
	
	// 角色ID
	public long role_id;
	
	// 角色所属大区
	public long owner_groupid;

	// 最近大区
	public long last_groupid;
	
	// 上次登录时间
	public String last_logintime;
	
	// 角色创建时间
	public String role_createtime;
	
	// 角色类型
	public long role_type;
	
	// 角色等级
	public long role_level;
	
	// 角色名字
	public String role_name;
	
	// 角色特征
	public List<KeyValue> role_features;

	// 来自渠道
	public String channel;
	
	// 设备ID
	public String device_id;
	
	// 角色vip
	public long role_vip;
	
	/**
	 * The list is created here so readBytes and writeBytes can use it without a null check. The
	 * strings start null and must be set before writeBytes.
	 */
	public RoleData() {
		role_features = new ArrayList<>();
	}

	/**
	 * Reads exactly length bytes, in chunks of at most 4096. For a length of 10000 the chunks are
	 * 4096, 4096 and 1808.
	 */
	private static byte[] readField(final PacketBuffer buffer, int length) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[Math.min(length, 4096)];
		int remaining = length;
		while (remaining > 0) {
			int n = Math.min(remaining, chunk.length);
			// The last chunk is cut to the remaining count, so getBytes is never handed more room
			// than the field has left.
			if (n < chunk.length)
				chunk = new byte[n];
			buffer.getBytes(chunk);
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}
	
	/**
	 * Layout: a 4-byte total size that counts itself, then the fields in declaration order.
	 * Reading stops as soon as the bytes consumed equal size, so a shorter block fills only its
	 * leading fields and the rest keep their old values. Returns the bytes consumed, or -1 on any
	 * exception.
	 */
	@Override
	public int readBytes(final PacketBuffer buffer) {
		try {
			int size = (int) buffer.getUnsignedInt();
			if (4 == size)
				return 4;
			
			// 用户id
			user_id = buffer.getUnsignedInt();
			if (8 == size) // 数据已经读取完毕
				return 8;
			
			// 角色id
			role_id = buffer.getUnsignedInt();
			if (12 == size) // 数据已经读取完毕
				return 12;
			
			// 角色所属大区
			owner_groupid = buffer.getUnsignedInt();
			if (16 == size) // 数据已经读取完毕
				return 16;

			// 最近大区
			last_groupid = buffer.getUnsignedInt();
			if (20 == size) // 数据已经读取完毕
				return 20;

			// 上次登录时间
			int cons = 20;
			int loginTimeLength = (int) buffer.getUnsignedInt();
			last_logintime = "";
			if (loginTimeLength > 0) {
				byte[] myStrBytes = readField(buffer, loginTimeLength);
				// Decoded with the platform default charset, matching getBytes() in writeBytes.
				last_logintime = new String(myStrBytes);
				cons += loginTimeLength;
			}
			cons += 4;
			if (cons == size)
				return cons;

			// 角色创建时间
			int createtimeLength = (int) buffer.getUnsignedInt();
			role_createtime = "";
			if (createtimeLength > 0) {
				byte[] myStrBytes = readField(buffer, createtimeLength);
				role_createtime = new String(myStrBytes);
				cons += createtimeLength;
			}
			cons += 4;
			if (cons == size)
				return cons;
			
			// 角色类型
			role_type = buffer.getUnsignedInt();
			cons += 4;
			if (cons == size)
				return cons;

			// 角色等级
			role_level = buffer.getUnsignedInt();
			cons += 4;
			if (cons == size)
				return cons;

			// 角色名字
			int nameLength = (int) buffer.getUnsignedInt();
			role_name = "";
			if (nameLength > 0) {
				byte[] myStrBytes = readField(buffer, nameLength);
				role_name = new String(myStrBytes);
				cons += nameLength;
			}
			cons += 4;
			if (cons == size)
				return cons;

			// 角色特征数量
			int featureNum = (int) buffer.getUnsignedInt();
			cons += 4;
			// Cleared so a second read on the same object does not append to features from an
			// earlier read.
			role_features.clear();
			KeyValue feature = null;
			for (int i = 0; i < featureNum; ++i) {
				role_features.add(feature = new KeyValue());
				int each = feature.readBytes(buffer);
				if (each == -1)
					return -1;
				cons += each;
			}
			// Size is only compared after the whole feature list, so a block cannot end between
			// two features.
			if (cons == size)
				return cons;

			// 来自渠道
			int channelLength = (int) buffer.getUnsignedInt();
			channel = "";
			if (channelLength > 0) {
				byte[] myStrBytes = readField(buffer, channelLength);
				channel = new String(myStrBytes);
				cons += channelLength;
			}
			cons += 4;
			if (cons == size)
				return cons;
			
			// 设备ID
			int deviceLength = (int) buffer.getUnsignedInt();
			device_id = "";
			if (deviceLength > 0) {
				byte[] myStrBytes = readField(buffer, deviceLength);
				device_id = new String(myStrBytes);
				cons += deviceLength;
			}
			cons += 4;
			if (cons == size)
				return cons;
			
			// 角色vip
			role_vip = buffer.getUnsignedInt();
			cons += 4;
			
			return cons;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Writes a zero placeholder for size, then the fields, then goes back to fill in the real size
	 * and returns to the end. With empty strings and no features the total is 56 bytes.
	 */
	@Override
	public int writeBytes(final PacketBuffer buffer) {
		int beginPos = buffer.position();

		try {
			int size = 0;
			buffer.putInt(0);
			size += 4;

			// 用户id
			buffer.putUnsignedInt(user_id);
			size += 4;
			
			// 角色id
			buffer.putUnsignedInt(role_id);
			size += 4;
			
			// 角色所属大区
			buffer.putUnsignedInt(owner_groupid);
			size += 4;
			
			// 最近大区
			buffer.putUnsignedInt(last_groupid);
			size += 4;
			
			// 上次登录时间
			byte[] loginTimeBytes = last_logintime.getBytes();
			// The prefix is the byte count, not the character count.
			buffer.putUnsignedInt(loginTimeBytes.length);
			buffer.putBytes(loginTimeBytes);
			size += 4;
			size += loginTimeBytes.length;
			
			// 角色创建时间
			byte[] createTimeBytes = role_createtime.getBytes();
			buffer.putUnsignedInt(createTimeBytes.length);
			buffer.putBytes(createTimeBytes);
			size += 4;
			size += createTimeBytes.length;
			
			// 角色类型
			buffer.putUnsignedInt(role_type);
			size += 4;
			
			// 角色等级
			buffer.putUnsignedInt(role_level);
			size += 4;
			
			// 角色名字
			byte[] roleNameBytes = role_name.getBytes();
			buffer.putUnsignedInt(roleNameBytes.length);
			buffer.putBytes(roleNameBytes);
			size += 4;
			size += roleNameBytes.length;

			// 角色特征数量
			buffer.putUnsignedInt(role_features.size());
			size += 4;
			for (int i = 0; i < role_features.size(); ++i) {
				int each = role_features.get(i).writeBytes(buffer);
				if(each == -1)
					return -1;
				size += each;
			}
			
			// 来自渠道
			byte[] channelBytes = channel.getBytes();
			buffer.putUnsignedInt(channelBytes.length);
			buffer.putBytes(channelBytes);
			size += 4;
			size += channelBytes.length;
			
			// 设备ID
			byte[] deviceBytes = device_id.getBytes();
			buffer.putUnsignedInt(deviceBytes.length);
			buffer.putBytes(deviceBytes);
			size += 4;
			size += deviceBytes.length;
			
			// 角色vip
			buffer.putUnsignedInt(role_vip);
			size += 4;
						
			int endPos = buffer.position();
			buffer.resetPosition(beginPos);
			buffer.putUnsignedInt(size);
			buffer.resetPosition(endPos);

			return size;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

}
