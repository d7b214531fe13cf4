package com.selrivo.decent.message;

import java.util.ArrayList;
import java.util.List;

public class PayChannel implements MessageBody {
	public	String pay_channel;//支付通道渠道
	public List<String> pay_type =	new ArrayList<String>();

	@Override
	public int readBytes(PacketBuffer buffer) {
		try {
			int realSize = (int)buffer.getUnsignedInt();
			if (4 == realSize) return 4;
			int total = 4;
				
			int size = (int)buffer.getUnsignedInt();
			pay_channel = "";
			if (size > 0) {
				byte[] item =  new byte[size];
				buffer.getBytes(item);
				pay_channel = new String(item);
				total +=(4+size);//大小+字符串
			}else{
				total +=4;
			}
			if (realSize == total) return total;
				
			int count = (int)buffer.getUnsignedInt();
			total +=4;
			pay_type.clear();
			for (int i = 0; i < count; i++) {
				size = (int)buffer.getUnsignedInt();
				if (size > 0) {
					byte[] item = new byte[size];
					buffer.getBytes(item);
					pay_type.add(new String(item));
					total +=(4+size);//大小+字符串
				}else {
					pay_type.add(new String());
					total += 4;
				}
			}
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

			byte[] item = pay_channel.getBytes();
			buffer.putUnsignedInt(item.length);
			buffer.putBytes(item);
			total += (4+item.length);
				
			buffer.putUnsignedInt(pay_type.size());
			total += 4;
			for (String item1:pay_type) {
				item = item1.getBytes();
				buffer.putUnsignedInt(item.length);
				buffer.putBytes(item);
				total += (4+item.length);
			}
			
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
