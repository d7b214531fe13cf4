package com.selrivo.decent.message;

public class OAuthLoginReq extends InternalSpy
{
    public OAuthLoginReq()
    {
        number = 1704;
        header = new InternalOverhead();
        header.cmdNum = 1704;
        body = new OAuthLoginReqBody();
    }

    public InternalOverhead header(){ return (InternalOverhead)header;}
    public OAuthLoginReqBody body(){return (OAuthLoginReqBody)body;}

    public class OAuthLoginReqBody implements WireBody {
        public String oauth_type;  // 第三方账号类型
        public String oauth_token; // 第三方token
        public String auth_key;
        public ClientDeviceInfo device_info = new ClientDeviceInfo();
        public SprinkleInsect version_info = new SprinkleInsect();
        public long delay_ms;
        @Override
        public int readBytes(WireBuffer buffer) {
            try {
                int start = (int)buffer.getUnsignedInt();//读取大小，4 字节
                if (4 == start) { // 空数据
                    return 4;
                }
                int start1 = 4;
                int val = (int) buffer.getUnsignedInt();
                oauth_type = "";
                byte[] name;
                if (val > 0) {
                    name = new byte[val];
                    buffer.getBytes(name);
                    oauth_type = new String(name);
                    start1+=val;
                }
                start1 += 4;
                if(start1 == start) return start1;
                val = (int) buffer.getUnsignedInt();
                oauth_token = "";
                if (val > 0) {
                    name = new byte[val];
                    buffer.getBytes(name);
                    oauth_token = new String(name);
                    start1+=val;
                }
                start1 += 4;
                if(start1 == start) return start1;
                val = (int) buffer.getUnsignedInt();
                auth_key = "";
                if (val > 0) {
                    name = new byte[val];
                    buffer.getBytes(name);
                    auth_key = new String(name);
                    start1+=val;
                }
                start1 += 4;
                if(start1 == start) return start1;
                device_info = new ClientDeviceInfo();
                int len;
                if((len = device_info.readBytes(buffer)) == -1){ return -1;}
                start1+=len;
                if(start1 == start) return start1;
                version_info = new SprinkleInsect();
                if((len = version_info.readBytes(buffer)) == -1){ return -1;}
                start1+= len;
                if(start1 == start) return start1;
                delay_ms = buffer.getUnsignedInt();
                start1+=4;
                return start1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        @Override
        public int writeBytes(WireBuffer buffer) {
            try {
                int pos = buffer.position();
                buffer.putInt(0); //填充大小
                byte[] name = oauth_type.getBytes();
                buffer.putUnsignedInt(name.length);
                buffer.putBytes(name);
                int start = name.length + 4 + 4;
                name = oauth_token.getBytes();
                buffer.putUnsignedInt(name.length);
                buffer.putBytes(name);
                start += 4 + name.length;
                name = auth_key.getBytes();
                buffer.putUnsignedInt(name.length);
                buffer.putBytes(name);
                start += 4 + name.length;
                int len;
                if((len = device_info.writeBytes(buffer)) == -1) return -1;
                start += len;
                if((len = version_info.writeBytes(buffer)) == -1) return -1;
                start += len;
                buffer.putUnsignedInt(delay_ms);
                start += 4;
                int cur = buffer.position();
                buffer.resetPosition(pos);
                buffer.putUnsignedInt(start);
                buffer.resetPosition(cur);
                return start;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }
    }
}
