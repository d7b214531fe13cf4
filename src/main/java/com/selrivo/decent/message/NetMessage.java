package com.selrivo.decent.message;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class NetMessage {
	protected int number;// 命令号
	protected PacketHeader header;// 包头
	protected MessageBody body;// 包体
	
	public int getNumber() {
		return number;
	}

	public PacketHeader header() {
		return header;
	}

	public MessageBody body() {
		return body;
	}

	public int readBytes(InputStream stream) {
		try {
			PacketBuffer buffer = new PacketBuffer(10 * 1024, "LITTLE_ENDIAN");
			
			int first = stream.read();
			int second = stream.read();
			int third = stream.read();
			int four = stream.read();
			if (buffer.getOrder() == "LITTLE_ENDIAN") {
				four = (four & 0xFF);
				third = (third & 0xFF);
				second = (second & 0xFF);
				first = (first & 0xFF);
			} else {
				four = (four & 0xFF);
				third = (third & 0xFF);
				second = (second & 0xFF);
				first = (first & 0xFF);
				// 大端序：字节顺序反转
				int swap = four;
				four = first;
				first = swap;
				swap = third;
				third = second;
				second = swap;
			}
			int four_byte = first | (second << 8) | (third << 16)
					| (four << 24);
			int total = (int)(four_byte&0xFFFFL);
			if (total <= 4) return -1;
			int size = total - 4;
			byte[] data = new byte[size];
			int realSize = 0;
			do {
				int dataSize = stream.read(data,realSize,size-realSize);
				if (-1 == dataSize) return -1;
				realSize += dataSize;
			}while(realSize < size);
			buffer.putBytes(data);
			buffer.resetPosition();

			realSize = header.readBytes(buffer);
			if (-1 == realSize)return -1;
			total = realSize ;
			ResponseHeader response = (ResponseHeader)header;
			if (null == response || 0 == response.cmdResult) {
				realSize = body.readBytes(buffer);
				if (-1 == realSize)return -1;
				total += realSize;
			}
			if (header.cmdNum != getNumber()
					|| total != size) {
				return -1;
			}
			total += 4;
			return total;
		} catch (Exception e) {
			System.out.print(e.getMessage());
			return -1;
		}
	}
	
	public int writeBytes(OutputStream stream) {
		try {
			PacketBuffer buffer = new PacketBuffer(10 * 1024, "LITTLE_ENDIAN");
			int total = 0;
			buffer.putInt(total);
			total += 4;
			
			header.cmdNum =	getNumber();
			int realSize = header.writeBytes(buffer);
			if (-1 == realSize) return -1;
			total += realSize;
			// A request carries its body whatever its sequence number.
			realSize = body.writeBytes(buffer);
			if (-1 == realSize) return -1;
			total += realSize;
			
			//更新总大小
			int position = buffer.position();
			buffer.resetPosition();
			buffer.putInt(total);
			buffer.resetPosition(position);

			//write stream
			stream.write(buffer.toBytes());
			stream.flush();
			return total;
		} catch (Exception e) {
			System.out.print(e.getMessage());
			return -1;
		}
	}
}
