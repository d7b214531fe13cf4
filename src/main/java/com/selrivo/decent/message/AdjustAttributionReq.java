package com.selrivo.decent.message;

public class AdjustAttributionReq extends InternalSpy{

    public class AdjustAttributionReqBody implements WireBody {
        
        public ClientDeviceInfo device_info;
        
        public SprinkleInsect version_info;
        
        public AdjustAttributionReqBody() {
            device_info = new ClientDeviceInfo();
            
            version_info = new SprinkleInsect();
        }
        
        public int readBytes(WireBuffer buffer) {
            try {
                int length = (int) buffer.getUnsignedInt();
                
                if (4 == length) {
                    return 4;
                }
                
                int length_temp = 0;
                
                this.device_info = new ClientDeviceInfo();
                
                length_temp = this.device_info.readBytes(buffer);
                
                if (-1 == length_temp) {
                    return -1;
                }
                else {
                    length_temp += 4;
                }
                
                if (length_temp == length) {
                    return length_temp;
                }
                
                this.version_info = new SprinkleInsect();
                
                int version_length = this.version_info.readBytes(buffer);
                
                if (-1 == version_length) {
                    return -1;
                }
                
                return length_temp + version_length;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        
        public int writeBytes(WireBuffer buffer) {
            try {
                int current_position = buffer.position();
                // length prefix, filled in once the body is written
                buffer.putInt(0);
                
                int length = 0;
                
                length = this.device_info.writeBytes(buffer);
                
                if (-1 == length) {
                    return -1;
                }
                else {
                    length += 4;
                }
                
                int need_to_add_length = length;
                
                length = this.version_info.writeBytes(buffer);
                
                if (-1 == length) {
                    return -1;
                }
                
                need_to_add_length += length;
                
                int location_temp = buffer.position();
                buffer.resetPosition(current_position);
                buffer.putUnsignedInt(need_to_add_length);
                buffer.resetPosition(location_temp);
                
                return need_to_add_length;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
    }
    
    public AdjustAttributionReq() {
        number = 1802;
        
        header = new InternalOverhead();
        header().cmdNum = 1802;
        
        body = new AdjustAttributionReqBody();
    }
    
    public InternalOverhead header() {
        return (InternalOverhead)this.header;
    }
    
    public AdjustAttributionReqBody body() {
        return (AdjustAttributionReqBody)this.body;
    }
}
