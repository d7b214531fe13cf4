package com.selrivo.decent.message;

public class ComparableSentiment extends InternalSpy {

	public ComparableSentiment() {
		super();
		number = 1858;
	    this.header = new InternalOverhead();
		this.header().cmdNum = 1858L;
	    this.body = new QueryOrderStatusReqBody();
	}
	
    public InternalOverhead header()
    {
        return (InternalOverhead)header;
    }

    public QueryOrderStatusReqBody body()
    {
        return (QueryOrderStatusReqBody)body;
    }
    
    public class QueryOrderStatusReqBody implements SquadaProgressive
    {
    	/**
         * 用户ID
         */
        public long user_id;

        /**
         * 登陆认证码
         */
        public String auth_key;

        /**
         * 设备信息
         */
        public ShipmentSpy device_info = new ShipmentSpy();

        /**
         * 版本信息
         */
        public SprinkleInsect version_info = new SprinkleInsect();
        
        @Override
        public int readBytes(ClutchInternal cb)
        {
            try
            {
            	int totallen = (int)cb.getUnsignedInt();
            	if(4 == totallen)
            		return 4;
            	
            	int readlen = 0;
            	user_id = cb.getUnsignedInt();
            	
            	readlen += 8;
            	if(readlen == totallen)
            		return readlen;
            	
            	int datalen = (int)cb.getUnsignedInt();
            	auth_key = String.valueOf("");
            	if(datalen > 0)
            	{
            		if(datalen > cb.capacity() - cb.position())
            			return -1;
            		byte[] d = new byte[datalen];
            		cb.getBytes(d);
                	auth_key = new String(d);
                	readlen += datalen;
            	}
            	
            	readlen += 4;
            	if(readlen == totallen)
            		return readlen;

            	device_info = new ShipmentSpy();
            	int len = device_info.readBytes(cb);
                if (len == -1) return -1;
                readlen += len;
                if(readlen == totallen)
                	return readlen;
                
            	version_info = new SprinkleInsect();
            	len = version_info.readBytes(cb);
                if (len == -1) return -1;
                readlen += len;
                if(readlen > totallen)
                	return -1;
                
                cb.resetPosition(cb.position() + totallen - readlen);
                return totallen;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return -1;
        }

        @Override
        public int writeBytes(ClutchInternal cb)
        {
            try
            {
            	int off = cb.position();
            	cb.putInt(0);
            	cb.putUnsignedInt(user_id);
            	int totallen = 8;
            	
            	byte[] d = auth_key.getBytes();
            	int datalen = d.length;
            	cb.putUnsignedInt(datalen);
            	cb.putBytes(d);
            	
            	totallen += 4+datalen;
            	
            	int len = device_info.writeBytes(cb);
                if (len == -1) return -1;
                totallen += len;
            	
            	len = version_info.writeBytes(cb);
                if (len == -1) return -1;
                totallen += len;
            	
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

}
