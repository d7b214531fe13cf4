package com.selrivo.decent.message;

public class RecipeLure extends InternalSpy{

    public class AdjustAttributionReqBody implements SquadaProgressive {
        
        public ShipmentSpy device_info;
        
        public SprinkleInsect version_info;
        
        public AdjustAttributionReqBody() {
            device_info = new ShipmentSpy();
            
            version_info = new SprinkleInsect();
        }
        
        public int readBytes(ClutchInternal peer) {
            try {
                int length = (int) peer.getUnsignedInt();
                
                if (4 == length) {
                    return 4;
                }
                
                int length_temp = 0;
                
                this.device_info = new ShipmentSpy();
                
                length_temp = this.device_info.readBytes(peer);
                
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
                
                int version_length = this.version_info.readBytes(peer);
                
                if (-1 == version_length) {
                    return -1;
                }
                
                return length_temp + version_length;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        
        public int writeBytes(ClutchInternal peer) {
            try {
                int current_position = peer.position();
                // length prefix, filled in once the body is written
                peer.putInt(0);
                
                int length = 0;
                
                length = this.device_info.writeBytes(peer);
                
                if (-1 == length) {
                    return -1;
                }
                else {
                    length += 4;
                }
                
                int need_to_add_length = length;
                
                length = this.version_info.writeBytes(peer);
                
                if (-1 == length) {
                    return -1;
                }
                
                need_to_add_length += length;
                
                int location_temp = peer.position();
                peer.resetPosition(current_position);
                peer.putUnsignedInt(need_to_add_length);
                peer.resetPosition(location_temp);
                
                return need_to_add_length;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
    }
    
    public RecipeLure() {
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
