package com.selrivo.decent.message;

public class ShipmentSpy implements SquadaProgressive {
    public String device_id;
    public String locale;
    public String language;
    public String model;
    public String os;
    public String imei;
    public String ip;
    public String mac;
    public String idfa;

    public ShipmentSpy() {
    }

    @Override
    public int readBytes(ClutchInternal peer) {
        try {
            int length = (int) peer.getUnsignedInt();

            if (4 == length) {
                return 4;
            }

            byte[] data;
            int device_idLength = (int) peer.getUnsignedInt();
            device_id = "";

            int length_temp = 0;
            if (device_idLength > 0) {
                data = new byte[device_idLength];
                peer.getBytes(data);
                device_id = new String(data);
                length_temp = 4 + device_idLength;
            } else {
                length_temp = 4;
            }

            length_temp = length_temp + 4;
            if (length_temp == length) {
                return length_temp;
            }

            int localeLength = (int) peer.getUnsignedInt();
            locale = "";

            if (localeLength > 0) {
                data = new byte[localeLength];
                peer.getBytes(data);
                locale = new String(data);
                length_temp = length_temp + localeLength;
            }
            length_temp = length_temp + 4;
            if (length_temp == length) {
                return length_temp;
            }

            int languageLength = (int) peer.getUnsignedInt();
            language = "";

            if (languageLength > 0) {
                data = new byte[languageLength];
                peer.getBytes(data);
                language = new String(data);
                length_temp = length_temp +languageLength;
            }

            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            int modelLength = (int) peer.getUnsignedInt();
            model = "";
            if (modelLength > 0) {
                data = new byte[modelLength];
                peer.getBytes(data);
                model = new String(data);
                length_temp = length_temp +modelLength;
            }
            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            int osLength = (int) peer.getUnsignedInt();
            os = "";
            if (osLength > 0) {
                data = new byte[osLength];
                peer.getBytes(data);
                os = new String(data);
                length_temp = length_temp +osLength;
            }
            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            int imeiLength = (int) peer.getUnsignedInt();
            imei = "";
            if (imeiLength > 0) {
                data = new byte[imeiLength];
                peer.getBytes(data);
                imei = new String(data);
                length_temp = length_temp +imeiLength;
            }
            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            int ipLength = (int) peer.getUnsignedInt();
            ip = "";
            if (ipLength > 0) {
                data = new byte[ipLength];
                peer.getBytes(data);
                ip = new String(data);
                length_temp = length_temp +ipLength;
            }
            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            int macLength = (int) peer.getUnsignedInt();
            mac = "";
            if (macLength > 0) {
                data = new byte[macLength];
                peer.getBytes(data);
                mac = new String(data);
                length_temp = length_temp +macLength;
            }
            length_temp = length_temp +4;
            if (length_temp == length) {
                return length_temp;
            }

            int idfaLength = (int) peer.getUnsignedInt();
            idfa = "";
            if (idfaLength > 0) {
                data = new byte[idfaLength];
                peer.getBytes(data);
                idfa = new String(data);
                length_temp = length_temp +idfaLength;
            }

            length_temp = length_temp +4;
            if (length_temp > length) {
                return -1;
            }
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
            data = device_id.getBytes();
            peer.putUnsignedInt(data.length);
            peer.putBytes(data);

            int length = data.length + 4 + 4;

            data = locale.getBytes();
            peer.putUnsignedInt(data.length);
            peer.putBytes(data);

            length = length + data.length + 4;

            data = language.getBytes();
            peer.putUnsignedInt(data.length);
            peer.putBytes(data);

            length = length + data.length + 4;

            data = model.getBytes();
            peer.putUnsignedInt(data.length);
            peer.putBytes(data);

            length = length + data.length + 4;


            data = os.getBytes();
            peer.putUnsignedInt(data.length);
            peer.putBytes(data);

            length = length + data.length +4;

            data = imei.getBytes();
            peer.putUnsignedInt(data.length);
            peer.putBytes(data);

            length = length + data.length + 4;

            data = ip.getBytes();
            peer.putUnsignedInt(data.length);
            peer.putBytes(data);

            length = length + data.length + 4;


            data = mac.getBytes();
            peer.putUnsignedInt(data.length);
            peer.putBytes(data);

            length = length + data.length + 4;

            data = idfa.getBytes();
            peer.putUnsignedInt(data.length);
            peer.putBytes(data);

            length = length + data.length + 4;


            int location_temp = peer.position();
            peer.resetPosition(current_position);
            peer.putUnsignedInt(length);
            peer.resetPosition(location_temp);
            return length;
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }
}
