package com.selrivo.decent.message;

import java.util.ArrayList;
import java.util.List;

public class ChannelDetailInfo implements WireBody{
	/**
	 * 频道ID
	 */
	public String id;

	/**
	 * 频道别名
	 */
	public String alias;

	/**
	 * 频道名称
	 */
	public String name;

	/**
	 * 频道参数
	 */
	public List<KeyValueInfo> channel_params = new ArrayList<KeyValueInfo>();

	/**
	 * 通道支持的产品
	 */
	public List<ChannelProductInfo> channel_products = new ArrayList<ChannelProductInfo>();

	/**
	 * 通道支持的MCC编码
	 */
	public List<KeyValueInfo> mcc_codes = new ArrayList<KeyValueInfo>();

	/**
	 * 通道支持的银行付款方式
	 */
	public List<PayChannelInfo> bank_payways = new ArrayList<PayChannelInfo>();

	/**
	 * 通道支持的卡付款方式
	 */
	public List<PayChannelInfo> card_payways = new ArrayList<PayChannelInfo>();

	/**
	 * 通道支持的产品扩展信息
	 */
	public List<ProductDiscountInfo> channel_products_ext = new ArrayList<ProductDiscountInfo>();
	
	/**
	 * 通道版本信息
	 */
	public List<ChannelVersionInfo> channel_version_info = new ArrayList<ChannelVersionInfo>();

	@Override
	public int readBytes(WireBuffer buffer) {
		try
        {
        	int totallen = (int)buffer.getUnsignedInt();
        	int readlen = 0;
        	int datalen = 0;
        	if(4 == totallen)
        		return 4;
        	
        	datalen = (int)buffer.getUnsignedInt();
        	id = String.valueOf("");
        	readlen = 4;
        	if(datalen > 0)
        	{
        		if(datalen > buffer.capacity() - buffer.position())
        			return -1;
        		byte[] d = new byte[datalen];
        		buffer.getBytes(d);
        		id = new String(d);
            	readlen += datalen;
        	}
        	readlen += 4;
        	if(readlen == totallen)
        		return readlen;

        	datalen = (int)buffer.getUnsignedInt();
        	alias = String.valueOf("");
        	if(datalen > 0)
        	{
        		if(datalen > buffer.capacity() - buffer.position())
        			return -1;
        		byte[] d = new byte[datalen];
        		buffer.getBytes(d);
        		alias = new String(d);
            	readlen += datalen;
        	}
        	readlen += 4;
        	if(readlen == totallen)
        		return readlen;
        	
        	datalen = (int)buffer.getUnsignedInt();
        	name = String.valueOf("");
        	if(datalen > 0)
        	{
        		if(datalen > buffer.capacity() - buffer.position())
        			return -1;
        		byte[] d = new byte[datalen];
        		buffer.getBytes(d);
            	name = new String(d);
            	readlen += datalen;
        	}
        	readlen += 4;
        	if(readlen == totallen)
        		return readlen;

        	datalen = (int) buffer.getUnsignedInt();
        	readlen += 4;
        	channel_params.clear();
        	for(int i = 0; i < datalen; i++)
        	{
        		channel_params.add(new KeyValueInfo());
        		int len = channel_params.get(i).readBytes(buffer);
                if (len == -1) return -1;
                readlen += len;
        	}
        	if(readlen == totallen)
        		return readlen;
        	
        	datalen = (int) buffer.getUnsignedInt();
        	readlen += 4;
        	channel_products.clear();
        	for(int i = 0; i < datalen; i++)
        	{
        		channel_products.add(new ChannelProductInfo());
        		int len = channel_products.get(i).readBytes(buffer);
                if (len == -1) return -1;
                readlen += len;
        	}
        	if(readlen == totallen)
        		return readlen;

        	datalen = (int) buffer.getUnsignedInt();
        	readlen += 4;
        	mcc_codes.clear();
        	for(int i = 0; i < datalen; i++)
        	{
        		mcc_codes.add(new KeyValueInfo());
        		int len = mcc_codes.get(i).readBytes(buffer);
                if (len == -1) return -1;
                readlen += len;
        	}
        	if(readlen == totallen)
        		return readlen;
        	
        	datalen = (int) buffer.getUnsignedInt();
        	readlen += 4;
        	bank_payways.clear();
        	for(int i = 0; i < datalen; i++)
        	{
        		bank_payways.add(new PayChannelInfo());
        		int len = bank_payways.get(i).readBytes(buffer);
                if (len == -1) return -1;
                readlen += len;
        	}
        	if(readlen == totallen)
        		return readlen;
        	
        	datalen = (int) buffer.getUnsignedInt();
        	readlen += 4;
        	card_payways.clear();
        	for(int i = 0; i < datalen; i++)
        	{
        		card_payways.add(new PayChannelInfo());
        		int len = card_payways.get(i).readBytes(buffer);
                if (len == -1) return -1;
                readlen += len;
        	}
        	if(readlen == totallen)
        		return readlen;
        	
        	datalen = (int) buffer.getUnsignedInt();
        	readlen += 4;
        	channel_products_ext.clear();
        	for(int i = 0; i < datalen; i++)
        	{
        		channel_products_ext.add(new ProductDiscountInfo());
        		int len = channel_products_ext.get(i).readBytes(buffer);
                if (len == -1) return -1;
                readlen += len;
        	}
        	if(readlen == totallen)
        		return readlen;

        	datalen = (int) buffer.getUnsignedInt();
        	readlen += 4;
        	channel_version_info.clear();
        	for(int i = 0; i < datalen; i++)
        	{
        		channel_version_info.add(new ChannelVersionInfo());
        		int len = channel_version_info.get(i).readBytes(buffer);
                if (len == -1) return -1;
                readlen += len;
        	}
        	if(readlen == totallen)
        		return readlen;
        	
        	if(readlen > totallen)
        		return -1;
        	
        	// skip fields unknown to this version
        	buffer.resetPosition(buffer.position()+(totallen-readlen));
        	return totallen;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return -1;
	}

	@Override
	public int writeBytes(WireBuffer buffer) {
		try
        {
			int totallen = 0;
			int off = buffer.position();

			buffer.putInt(totallen);

			byte[] d;

			d = id.getBytes();
			int datalen = d.length;
			buffer.putUnsignedInt(datalen);
			buffer.putBytes(d);
			totallen = 4 + 4 + datalen;

			d = alias.getBytes();
			datalen = d.length;
			buffer.putUnsignedInt(datalen);
			buffer.putBytes(d);
			totallen += 4 + datalen;

			d = name.getBytes();
			datalen = d.length;
			buffer.putUnsignedInt(datalen);
			buffer.putBytes(d);
			totallen += 4 + datalen;

			datalen = channel_params.size();
			buffer.putUnsignedInt(datalen);
			totallen += 4;
			for(int i = 0; i < datalen; i++)
			{
				int len = channel_params.get(i).writeBytes(buffer);
                if (len == -1)
                    return -1;
                totallen += len;
			}

			datalen = channel_products.size();
			buffer.putUnsignedInt(datalen);
			totallen += 4;
			for(int i = 0; i < datalen; i++)
			{
				int len = channel_products.get(i).writeBytes(buffer);
                if (len == -1)
                    return -1;
                totallen += len;
			}

			datalen = mcc_codes.size();
			buffer.putUnsignedInt(datalen);
			totallen += 4;
			for(int i = 0; i < datalen; i++)
			{
				int len = mcc_codes.get(i).writeBytes(buffer);
                if (len == -1)
                    return -1;
                totallen += len;
			}
			
			datalen = bank_payways.size();
			buffer.putUnsignedInt(datalen);
			totallen += 4;
			for(int i = 0; i < datalen; i++)
			{
				int len = bank_payways.get(i).writeBytes(buffer);
                if (len == -1)
                    return -1;
                totallen += len;
			}
			
			datalen = card_payways.size();
			buffer.putUnsignedInt(datalen);
			totallen += 4;
			for(int i = 0; i < datalen; i++)
			{
				int len = card_payways.get(i).writeBytes(buffer);
                if (len == -1)
                    return -1;
                totallen += len;
			}
			
			datalen = channel_products_ext.size();
			buffer.putUnsignedInt(datalen);
			totallen += 4;
			for(int i = 0; i < datalen; i++)
			{
				int len = channel_products_ext.get(i).writeBytes(buffer);
                if (len == -1)
                    return -1;
                totallen += len;
			}
			
			datalen = channel_version_info.size();
			buffer.putUnsignedInt(datalen);
			totallen += 4;
			for(int i = 0; i < datalen; i++)
			{
				int len = channel_version_info.get(i).writeBytes(buffer);
                if (len == -1)
                    return -1;
                totallen += len;
			}
			
			// write the total length back into the placeholder
			int seek = buffer.position();
        	buffer.resetPosition(off);
        	buffer.putUnsignedInt(totallen);
        	buffer.resetPosition(seek);

        	return totallen;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return -1;
	}

}
