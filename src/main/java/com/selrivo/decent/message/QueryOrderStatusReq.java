package com.selrivo.decent.message;

public class QueryOrderStatusReq extends InternalSpy {

	public QueryOrderStatusReq() {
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
    
    public class QueryOrderStatusReqBody implements WireBody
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
        public ClientDeviceInfo device_info = new ClientDeviceInfo();

        /**
         * 版本信息
         */
        public SprinkleInsect version_info = new SprinkleInsect();
        
        @Override
        public int readBytes(WireBuffer buffer)
        {
            try
            {
            	int totallen = (int)buffer.getUnsignedInt();
            	if(4 == totallen)
            		return 4;
            	
            	int readlen = 0;
            	user_id = buffer.getUnsignedInt();
            	
            	readlen += 8;
            	if(readlen == totallen)
            		return readlen;
            	
            	int datalen = (int)buffer.getUnsignedInt();
            	auth_key = String.valueOf("");
            	if(datalen > 0)
            	{
            		if(datalen > buffer.capacity() - buffer.position())
            			return -1;
            		byte[] d = new byte[datalen];
            		buffer.getBytes(d);
                	auth_key = new String(d);
                	readlen += datalen;
            	}
            	
            	readlen += 4;
            	if(readlen == totallen)
            		return readlen;

            	device_info = new ClientDeviceInfo();
            	int len = device_info.readBytes(buffer);
                if (len == -1) return -1;
                readlen += len;
                if(readlen == totallen)
                	return readlen;
                
            	version_info = new SprinkleInsect();
            	len = version_info.readBytes(buffer);
                if (len == -1) return -1;
                readlen += len;
                if(readlen > totallen)
                	return -1;
                
                buffer.resetPosition(buffer.position() + totallen - readlen);
                return totallen;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return -1;
        }

        @Override
        public int writeBytes(WireBuffer buffer)
        {
            try
            {
            	int off = buffer.position();
            	buffer.putInt(0);
            	buffer.putUnsignedInt(user_id);
            	int totallen = 8;
            	
            	byte[] d = auth_key.getBytes();
            	int datalen = d.length;
            	buffer.putUnsignedInt(datalen);
            	buffer.putBytes(d);
            	
            	totallen += 4+datalen;
            	
            	int len = device_info.writeBytes(buffer);
                if (len == -1) return -1;
                totallen += len;
            	
            	len = version_info.writeBytes(buffer);
                if (len == -1) return -1;
                totallen += len;
            	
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

}
