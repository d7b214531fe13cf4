package com.selrivo.decent.message;

public class ShipmentSentiment extends InternalSpy{

    public class CEBSignRespBody implements SquadaProgressive {
        
        public String sign_content;
        
        public CEBSignRespBody() {
        }
        
        public int readBytes(ClutchInternal peer) {
            try {
                int length = (int) peer.getUnsignedInt();
                
                if (4 == length) {
                    return 4;
                }
                
                int length_temp = 0;
                byte[] data;
                int sign_contentLength = (int) peer.getUnsignedInt();
                sign_content = "";
                
                if (sign_contentLength > 0) {
                    data = new byte[sign_contentLength];
                    peer.getBytes(data);
                    sign_content = new String(data);
                    length_temp = sign_contentLength + 4;
                }
                else {
                    length_temp = 4;
                }
                
                length_temp = length_temp + 4;
                if (length_temp == length) {
                    return length_temp;
                }
                
                if (length_temp > length) {
                    return -1;
                }
                
                // skip fields this version does not know
                peer.resetPosition(peer.position() + length - length_temp);
                return length;
            }catch (Exception e){
                e.printStackTrace();
                return -1;
            }

        }
        
        @Override
        public int writeBytes(ClutchInternal peer) {
            try {
                int current_position = peer.position();
                // length prefix, filled in once the body is written
                peer.putInt(0);
                
                byte[] data;
                data = this.sign_content.getBytes();
                peer.putUnsignedInt(data.length);
                peer.putBytes(data);
                int need_to_add_length = 4 + data.length + 4;
                
                int location_temp = peer.position();
                peer.resetPosition(current_position);
                peer.putUnsignedInt(need_to_add_length);
                peer.resetPosition(location_temp);
                return need_to_add_length;
            }catch (Exception e){
                e.printStackTrace();
                return -1;
            }
        }
    }
    
    public ShipmentSentiment() {
        number = 1969;
        
        header = new IdiomLimp();
        header().cmdNum = 1969;
        
        body = new CEBSignRespBody();
    }
    
    public IdiomLimp header() {
        return (IdiomLimp)this.header;
    }
    
    public CEBSignRespBody body() {
        return (CEBSignRespBody)this.body;
    }
}
