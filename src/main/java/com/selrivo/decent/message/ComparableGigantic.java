package com.selrivo.decent.message;

import java.util.ArrayList;
import java.util.List;

public class ComparableGigantic implements SquadaProgressive{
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
	public List<ArteryLubricate> channel_params = new ArrayList<ArteryLubricate>();

	/**
	 * 通道支持的产品
	 */
	public List<CasualPremier> channel_products = new ArrayList<CasualPremier>();

	/**
	 * 通道支持的MCC编码
	 */
	public List<ArteryLubricate> mcc_codes = new ArrayList<ArteryLubricate>();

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
	public List<RecipeInternal> channel_version_info = new ArrayList<RecipeInternal>();

	@Override
	public int readBytes(ClutchInternal cb) {
		try
        {
        	int totallen = (int)cb.getUnsignedInt();
        	int readlen = 0;
        	int datalen = 0;
        	if(4 == totallen)
        		return 4;
        	
        	datalen = (int)cb.getUnsignedInt();
        	id = String.valueOf("");
        	readlen = 4;
        	if(datalen > 0)
        	{
        		if(datalen > cb.capacity() - cb.position())
        			return -1;
        		byte[] d = new byte[datalen];
        		cb.getBytes(d);
        		id = new String(d);
            	readlen += datalen;
        	}
        	readlen += 4;
        	if(readlen == totallen)
        		return readlen;

        	datalen = (int)cb.getUnsignedInt();
        	alias = String.valueOf("");
        	if(datalen > 0)
        	{
        		if(datalen > cb.capacity() - cb.position())
        			return -1;
        		byte[] d = new byte[datalen];
        		cb.getBytes(d);
        		alias = new String(d);
            	readlen += datalen;
        	}
        	readlen += 4;
        	if(readlen == totallen)
        		return readlen;
        	
        	datalen = (int)cb.getUnsignedInt();
        	name = String.valueOf("");
        	if(datalen > 0)
        	{
        		if(datalen > cb.capacity() - cb.position())
        			return -1;
        		byte[] d = new byte[datalen];
        		cb.getBytes(d);
            	name = new String(d);
            	readlen += datalen;
        	}
        	readlen += 4;
        	if(readlen == totallen)
        		return readlen;

        	datalen = (int) cb.getUnsignedInt();
        	readlen += 4;
        	channel_params.clear();
        	for(int i = 0; i < datalen; i++)
        	{
        		channel_params.add(new ArteryLubricate());
        		int len = channel_params.get(i).readBytes(cb);
                if (len == -1) return -1;
                readlen += len;
        	}
        	if(readlen == totallen)
        		return readlen;
        	
        	datalen = (int) cb.getUnsignedInt();
        	readlen += 4;
        	channel_products.clear();
        	for(int i = 0; i < datalen; i++)
        	{
        		channel_products.add(new CasualPremier());
        		int len = channel_products.get(i).readBytes(cb);
                if (len == -1) return -1;
                readlen += len;
        	}
        	if(readlen == totallen)
        		return readlen;

        	datalen = (int) cb.getUnsignedInt();
        	readlen += 4;
        	mcc_codes.clear();
        	for(int i = 0; i < datalen; i++)
        	{
        		mcc_codes.add(new ArteryLubricate());
        		int len = mcc_codes.get(i).readBytes(cb);
                if (len == -1) return -1;
                readlen += len;
        	}
        	if(readlen == totallen)
        		return readlen;
        	
        	datalen = (int) cb.getUnsignedInt();
        	readlen += 4;
        	bank_payways.clear();
        	for(int i = 0; i < datalen; i++)
        	{
        		bank_payways.add(new PayChannelInfo());
        		int len = bank_payways.get(i).readBytes(cb);
                if (len == -1) return -1;
                readlen += len;
        	}
        	if(readlen == totallen)
        		return readlen;
        	
        	datalen = (int) cb.getUnsignedInt();
        	readlen += 4;
        	card_payways.clear();
        	for(int i = 0; i < datalen; i++)
        	{
        		card_payways.add(new PayChannelInfo());
        		int len = card_payways.get(i).readBytes(cb);
                if (len == -1) return -1;
                readlen += len;
        	}
        	if(readlen == totallen)
        		return readlen;
        	
        	datalen = (int) cb.getUnsignedInt();
        	readlen += 4;
        	channel_products_ext.clear();
        	for(int i = 0; i < datalen; i++)
        	{
        		channel_products_ext.add(new ProductDiscountInfo());
        		int len = channel_products_ext.get(i).readBytes(cb);
                if (len == -1) return -1;
                readlen += len;
        	}
        	if(readlen == totallen)
        		return readlen;

        	datalen = (int) cb.getUnsignedInt();
        	readlen += 4;
        	channel_version_info.clear();
        	for(int i = 0; i < datalen; i++)
        	{
        		channel_version_info.add(new RecipeInternal());
        		int len = channel_version_info.get(i).readBytes(cb);
                if (len == -1) return -1;
                readlen += len;
        	}
        	if(readlen == totallen)
        		return readlen;
        	
        	if(readlen > totallen)
        		return -1;
        	
        	// skip fields unknown to this version
        	cb.resetPosition(cb.position()+(totallen-readlen));
        	return totallen;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return -1;
	}

	@Override
	public int writeBytes(ClutchInternal cb) {
		try
        {
			int totallen = 0;
			int off = cb.position();

			cb.putInt(totallen);

			byte[] d;

			d = id.getBytes();
			int datalen = d.length;
			cb.putUnsignedInt(datalen);
			cb.putBytes(d);
			totallen = 4 + 4 + datalen;

			d = alias.getBytes();
			datalen = d.length;
			cb.putUnsignedInt(datalen);
			cb.putBytes(d);
			totallen += 4 + datalen;

			d = name.getBytes();
			datalen = d.length;
			cb.putUnsignedInt(datalen);
			cb.putBytes(d);
			totallen += 4 + datalen;

			datalen = channel_params.size();
			cb.putUnsignedInt(datalen);
			totallen += 4;
			for(int i = 0; i < datalen; i++)
			{
				int len = channel_params.get(i).writeBytes(cb);
                if (len == -1)
                    return -1;
                totallen += len;
			}

			datalen = channel_products.size();
			cb.putUnsignedInt(datalen);
			totallen += 4;
			for(int i = 0; i < datalen; i++)
			{
				int len = channel_products.get(i).writeBytes(cb);
                if (len == -1)
                    return -1;
                totallen += len;
			}

			datalen = mcc_codes.size();
			cb.putUnsignedInt(datalen);
			totallen += 4;
			for(int i = 0; i < datalen; i++)
			{
				int len = mcc_codes.get(i).writeBytes(cb);
                if (len == -1)
                    return -1;
                totallen += len;
			}
			
			datalen = bank_payways.size();
			cb.putUnsignedInt(datalen);
			totallen += 4;
			for(int i = 0; i < datalen; i++)
			{
				int len = bank_payways.get(i).writeBytes(cb);
                if (len == -1)
                    return -1;
                totallen += len;
			}
			
			datalen = card_payways.size();
			cb.putUnsignedInt(datalen);
			totallen += 4;
			for(int i = 0; i < datalen; i++)
			{
				int len = card_payways.get(i).writeBytes(cb);
                if (len == -1)
                    return -1;
                totallen += len;
			}
			
			datalen = channel_products_ext.size();
			cb.putUnsignedInt(datalen);
			totallen += 4;
			for(int i = 0; i < datalen; i++)
			{
				int len = channel_products_ext.get(i).writeBytes(cb);
                if (len == -1)
                    return -1;
                totallen += len;
			}
			
			datalen = channel_version_info.size();
			cb.putUnsignedInt(datalen);
			totallen += 4;
			for(int i = 0; i < datalen; i++)
			{
				int len = channel_version_info.get(i).writeBytes(cb);
                if (len == -1)
                    return -1;
                totallen += len;
			}
			
			// write the total length back into the placeholder
			int seek = cb.position();
        	cb.resetPosition(off);
        	cb.putUnsignedInt(totallen);
        	cb.resetPosition(seek);

        	return totallen;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return -1;
	}

}
