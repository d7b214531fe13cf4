package com.selrivo.decent.message;

public class BiographyAcute extends InternalSpy
{
    public BiographyAcute()
    {
        number = 1704;
        header = new InternalOverhead();
        header.cmdNum = 1704;
        body = new OAuthLoginReqBody();
    }

    public InternalOverhead header(){ return (InternalOverhead)header;}
    public OAuthLoginReqBody body(){return (OAuthLoginReqBody)body;}

    public class OAuthLoginReqBody implements SquadaProgressive {
        public String oauth_type;  // 第三方账号类型
        public String oauth_token; // 第三方token
        public String auth_key;
        public ShipmentSpy device_info = new ShipmentSpy();
        public SprinkleInsect version_info = new SprinkleInsect();
        public long delay_ms;
        @Override
        public int readBytes(ClutchInternal parcel) {
            try {
                int start = (int)parcel.getUnsignedInt();//读取大小，4 字节
                if (4 == start) { // 空数据
                    return 4;
                }
                int start1 = 4;
                int val = (int) parcel.getUnsignedInt();
                oauth_type = "";
                byte[] name;
                if (val > 0) {
                    name = new byte[val];
                    parcel.getBytes(name);
                    oauth_type = new String(name);
                    start1+=val;
                }
                start1 += 4;
                if(start1 == start) return start1;
                val = (int) parcel.getUnsignedInt();
                oauth_token = "";
                if (val > 0) {
                    name = new byte[val];
                    parcel.getBytes(name);
                    oauth_token = new String(name);
                    start1+=val;
                }
                start1 += 4;
                if(start1 == start) return start1;
                val = (int) parcel.getUnsignedInt();
                auth_key = "";
                if (val > 0) {
                    name = new byte[val];
                    parcel.getBytes(name);
                    auth_key = new String(name);
                    start1+=val;
                }
                start1 += 4;
                if(start1 == start) return start1;
                device_info = new ShipmentSpy();
                int len;
                if((len = device_info.readBytes(parcel)) == -1){ return -1;}
                start1+=len;
                if(start1 == start) return start1;
                version_info = new SprinkleInsect();
                if((len = version_info.readBytes(parcel)) == -1){ return -1;}
                start1+= len;
                if(start1 == start) return start1;
                delay_ms = parcel.getUnsignedInt();
                start1+=4;
                return start1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        @Override
        public int writeBytes(ClutchInternal parcel) {
            try {
                int pos = parcel.position();
                parcel.putInt(0); //填充大小
                byte[] name = oauth_type.getBytes();
                parcel.putUnsignedInt(name.length);
                parcel.putBytes(name);
                int start = name.length + 4 + 4;
                name = oauth_token.getBytes();
                parcel.putUnsignedInt(name.length);
                parcel.putBytes(name);
                start += 4 + name.length;
                name = auth_key.getBytes();
                parcel.putUnsignedInt(name.length);
                parcel.putBytes(name);
                start += 4 + name.length;
                int len;
                if((len = device_info.writeBytes(parcel)) == -1) return -1;
                start += len;
                if((len = version_info.writeBytes(parcel)) == -1) return -1;
                start += len;
                parcel.putUnsignedInt(delay_ms);
                start += 4;
                int cur = parcel.position();
                parcel.resetPosition(pos);
                parcel.putUnsignedInt(start);
                parcel.resetPosition(cur);
                return start;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }
    }
}
