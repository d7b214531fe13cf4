package com.selrivo.decent.message;

/**
 * 签名响应
 *
 */
public class CebSignResponse extends NetMessage {
	public CebSignResponse() {
		number = 0x7B1;
		header = new ResponseHeader();
		header.cmdNum = 0x7B1;
		
		body = new CEBSignRespBody();
	}
	
	public ResponseHeader header() {
		return (ResponseHeader)header;
	}
	
	public CEBSignRespBody body() {
		return (CEBSignRespBody)body;
	}
	
	/**
	 * 包体
	 *
	 */
	public class CEBSignRespBody implements MessageBody {
		public String sign_content;//签名内容
		
		@Override
		public int readBytes(PacketBuffer buffer) {
			try {
				int realSize = (int)buffer.getUnsignedInt();
				if (4 == realSize) return 4;
				int total = 4;
				
				int size = (int)buffer.getUnsignedInt();
				sign_content = "";
				if (size > 0) {
					byte[] item =  new byte[size];
					buffer.getBytes(item);
					sign_content = new String(item);
					total +=(4+size);//大小+字符串
				}else{
					total +=4;
				}
				if (realSize == total) return total;
				
				if (total>realSize) return -1;
				else buffer.resetPosition(buffer.position()+realSize-total);
				total = realSize;
				return total;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}

		@Override
		public int writeBytes(PacketBuffer buffer) {
			try {
				int current = buffer.position();
				int total = 0;
				buffer.putInt(total);
				total += 4;
				
				byte[] item = sign_content.getBytes();
				buffer.putUnsignedInt(item.length);
				buffer.putBytes(item);
				total += (4+item.length);
				
				int position = buffer.position();
				buffer.resetPosition(current);
				buffer.putUnsignedInt(total);
				buffer.resetPosition(position);
				return total;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}	
		}
	}
}
