package com.selrivo.decent.net;

import com.selrivo.decent.message.NetMessage;
import com.selrivo.decent.utils.Rc4Cipher;
import com.selrivo.decent.utils.ServerConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class LegacyServerConnection {


    private final String s_serverKey = "YOUR_SERVER_KEY";
    private static String s_serverHost = "";
    private int s_serverPort = 0;
    private Socket mSocket;
    private Rc4Cipher mRC4Input = new Rc4Cipher();
    private Rc4Cipher mRC4Output = new Rc4Cipher();
    public boolean connected;

    public LegacyServerConnection() {
        try {
            s_serverHost = ServerConfig.getHost();
            s_serverPort = ServerConfig.getPort();

            System.out.println("s_serverHost:" + s_serverHost);
            System.out.println("s_serverPort:" + s_serverPort);

            mSocket = new Socket(s_serverHost, s_serverPort);
            mRC4Input.init(s_serverKey);
            mRC4Output.init(s_serverKey);
            connected = true;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            connected = false;
        } catch (IOException e) {
            e.printStackTrace();
            connected = false;
        }
    }

    public static void setServerHost(String host) {
        s_serverHost = host;
    }

    public boolean call(NetMessage req, NetMessage resp) {
        try {
            // 准备请求数据
            ByteArrayOutputStream bodyStream = new ByteArrayOutputStream();
            int bodyLength = req.writeBytes(bodyStream);
            if (bodyLength <= 0) {
                throw new Exception("write failed");
            }

            // 发送数据
            byte body[] = bodyStream.toByteArray();
            mRC4Output.update(body, body, bodyLength);
            mSocket.getOutputStream().write(body);
            mSocket.getOutputStream().flush();
            bodyStream.close();


            // 读取返回数据
            ByteArrayOutputStream inputStream = new ByteArrayOutputStream();
            DataInputStream stream = new DataInputStream(mSocket.getInputStream());

            byte head[] = new byte[4];
            stream.read(head, 0, 4);
            mRC4Input.update(head, head, 4);
            inputStream.write(head);

            // little-endian header, only the low 16 bits are used as the total length
            int len = (int) ((((head[3] & 0xFF) << 24) | ((head[2] & 0xFF) << 16) | ((head[1] & 0xFF) << 8) | (head[0] & 0xFF)) & 0xFFFFL);
            int readed = 4;
            while (len > readed) {
                byte buf[] = new byte[8192];
                int info = stream.read(buf, 0, 8192);
                if (info <= 0)
                    throw new Exception("read failed");

                mRC4Input.update(buf, buf, info);
                readed += info;
                inputStream.write(buf, 0, info);
            }

            // 解析读取数据
            ByteArrayInputStream temp = new ByteArrayInputStream(inputStream.toByteArray());
            resp.readBytes(temp);
            temp.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public boolean recv(NetMessage resp) {
        try {
            resp.readBytes(mSocket.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
