package com.selrivo.decent.message;

public class CebSignResp extends InternalSpy{

    public class CEBSignRespBody implements WireBody {
        
        public String sign_content;
        
        public CEBSignRespBody() {
        }
        
        public int readBytes(WireBuffer buffer) {
            try {
                int length = (int) buffer.getUnsignedInt();
                
                if (4 == length) {
                    return 4;
                }
                
                int length_temp = 0;
                byte[] data;
                int sign_contentLength = (int) buffer.getUnsignedInt();
                sign_content = "";
                
                if (sign_contentLength > 0) {
                    data = new byte[sign_contentLength];
                    buffer.getBytes(data);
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
                buffer.resetPosition(buffer.position() + length - length_temp);
                return length;
            }catch (Exception e){
                e.printStackTrace();
                return -1;
            }

        }
        
        @Override
        public int writeBytes(WireBuffer buffer) {
            try {
                int current_position = buffer.position();
                // length prefix, filled in once the body is written
                buffer.putInt(0);
                
                byte[] data = this.sign_content.getBytes();
                buffer.putUnsignedInt(data.length);
                buffer.putBytes(data);
                int need_to_add_length = 4 + data.length + 4;
                
                int location_temp = buffer.position();
                buffer.resetPosition(current_position);
                buffer.putUnsignedInt(need_to_add_length);
                buffer.resetPosition(location_temp);
                return need_to_add_length;
            }catch (Exception e){
                e.printStackTrace();
                return -1;
            }
        }
    }
    
    public CebSignResp() {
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
