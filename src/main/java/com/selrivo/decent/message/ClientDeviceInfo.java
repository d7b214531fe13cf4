package com.selrivo.decent.message;

public class ClientDeviceInfo implements WireBody {
    public String device_id;
    public String locale;
    public String language;
    public String model;
    public String os;
    public String imei;
    public String ip;
    public String mac;
    public String idfa;

    public ClientDeviceInfo() {
    }

    @Override
    public int readBytes(WireBuffer buffer) {
        try {
            int length = (int) buffer.getUnsignedInt();

            if (4 == length) {
                return 4;
            }

            byte[] data;
            int device_idLength = (int) buffer.getUnsignedInt();
            device_id = "";

            int length_temp = 0;
            if (device_idLength > 0) {
                data = new byte[device_idLength];
                buffer.getBytes(data);
                device_id = new String(data);
                length_temp = 4 + device_idLength;
            } else {
                length_temp = 4;
            }

            length_temp = length_temp + 4;
            if (length_temp == length) {
                return length_temp;
            }

            int localeLength = (int) buffer.getUnsignedInt();
            locale = "";

            if (localeLength > 0) {
                data = new byte[localeLength];
                buffer.getBytes(data);
                locale = new String(data);
                length_temp = length_temp + localeLength;
            }
            length_temp = length_temp + 4;
            if (length_temp == length) {
                return length_temp;
            }

            int languageLength = (int) buffer.getUnsignedInt();
            language = "";

            if (languageLength > 0) {
                data = new byte[languageLength];
                buffer.getBytes(data);
                language = new String(data);
                length_temp = length_temp +languageLength;
            }

            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            int modelLength = (int) buffer.getUnsignedInt();
            model = "";
            if (modelLength > 0) {
                data = new byte[modelLength];
                buffer.getBytes(data);
                model = new String(data);
                length_temp = length_temp +modelLength;
            }
            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            int osLength = (int) buffer.getUnsignedInt();
            os = "";
            if (osLength > 0) {
                data = new byte[osLength];
                buffer.getBytes(data);
                os = new String(data);
                length_temp = length_temp +osLength;
            }
            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            int imeiLength = (int) buffer.getUnsignedInt();
            imei = "";
            if (imeiLength > 0) {
                data = new byte[imeiLength];
                buffer.getBytes(data);
                imei = new String(data);
                length_temp = length_temp +imeiLength;
            }
            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            int ipLength = (int) buffer.getUnsignedInt();
            ip = "";
            if (ipLength > 0) {
                data = new byte[ipLength];
                buffer.getBytes(data);
                ip = new String(data);
                length_temp = length_temp +ipLength;
            }
            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            int macLength = (int) buffer.getUnsignedInt();
            mac = "";
            if (macLength > 0) {
                data = new byte[macLength];
                buffer.getBytes(data);
                mac = new String(data);
                length_temp = length_temp +macLength;
            }
            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            int idfaLength = (int) buffer.getUnsignedInt();
            idfa = "";
            if (idfaLength > 0) {
                data = new byte[idfaLength];
                buffer.getBytes(data);
                idfa = new String(data);
                length_temp = length_temp +idfaLength;
            }

            length_temp = length_temp +4;
            if (length_temp > length) {
                return -1;
            }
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
            byte[] data = device_id.getBytes();
            buffer.putUnsignedInt(data.length);
            buffer.putBytes(data);

            int length = data.length + 4 + 4;

            data = locale.getBytes();
            buffer.putUnsignedInt(data.length);
            buffer.putBytes(data);

            length = length + data.length + 4;

            data = language.getBytes();
            buffer.putUnsignedInt(data.length);
            buffer.putBytes(data);

            length = length + data.length + 4;

            data = model.getBytes();
            buffer.putUnsignedInt(data.length);
            buffer.putBytes(data);

            length = length + data.length + 4;


            data = os.getBytes();
            buffer.putUnsignedInt(data.length);
            buffer.putBytes(data);

            length = length + data.length +4;

            data = imei.getBytes();
            buffer.putUnsignedInt(data.length);
            buffer.putBytes(data);

            length = length + data.length + 4;

            data = ip.getBytes();
            buffer.putUnsignedInt(data.length);
            buffer.putBytes(data);

            length = length + data.length + 4;


            data = mac.getBytes();
            buffer.putUnsignedInt(data.length);
            buffer.putBytes(data);

            length = length + data.length + 4;

            data = idfa.getBytes();
            buffer.putUnsignedInt(data.length);
            buffer.putBytes(data);

            length = length + data.length + 4;


            int location_temp = buffer.position();
            buffer.resetPosition(current_position);
            buffer.putUnsignedInt(length);
            buffer.resetPosition(location_temp);
            return length;
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }
}
