package com.selrivo.decent.net;

import com.selrivo.decent.message.NetMessage;
import com.selrivo.decent.utils.Rc4;
import com.selrivo.decent.utils.ServerSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class ServerConnection {
	private static String serverHost = "";
	private int serverPort = 0;
	private final String serverKey = "YOUR_SERVER_KEY";
	private Socket mSocket;
	private Rc4 mInputCipher, mOutputCipher;
	public boolean connected;

	public ServerConnection() {
		mInputCipher = new Rc4();
		mOutputCipher = new Rc4();
		try {
			serverHost = ServerSettings.getHost();
			serverPort = ServerSettings.getPort();
			System.out.println("s_serverHost:" + serverHost);
			System.out.println("s_serverPort:" + serverPort);
			mSocket = new Socket(serverHost, serverPort);
			mInputCipher.init(serverKey);
			mOutputCipher.init(serverKey);
			connected = true;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			connected = false;
		} catch (IOException e) {
			e.printStackTrace();
			connected = false;
		}
	}

	public static void setServerHost(String host) 
	{
		serverHost = host; 		
	}
	
	public boolean call(NetMessage request, NetMessage response) {
		try {
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			int length = request.writeBytes(o);
			if (length > 0) {
				byte[] data = o.toByteArray();
				mOutputCipher.update(data, data, length);
				mSocket.getOutputStream().write(data);
				mSocket.getOutputStream().flush();
				o.close();
			} else {
				throw (new Exception("write failed"));
			}
			o = new ByteArrayOutputStream();
			DataInputStream i = new DataInputStream(mSocket.getInputStream());
			byte[] buffer = new byte[4];
			i.read(buffer, 0, 4);
			mInputCipher.update(buffer, buffer, 4);
			o.write(buffer);
			length = 4;
			// little-endian length header; only its low 16 bits are used
			int value = (int) (((buffer[0] & 255) | ((buffer[1] & 255) << 8) | ((buffer[2] & 255) << 16) | ((buffer[3] & 255) << 24)) & 0xffffL);
			if (value > length) {
				do {
					buffer = new byte[8192];
					int size = i.read(buffer, 0, 8192);
					if (size > 0) {
						mInputCipher.update(buffer, buffer, size);
						o.write(buffer, 0, size);
						length += size;
					} else {
						throw (new Exception("read failed"));
					}
				} while (value > length);
			}
			ByteArrayInputStream bi = new ByteArrayInputStream(o.toByteArray());
			response.readBytes(bi);
			bi.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean recv(NetMessage response) {
		try {
			response.readBytes(mSocket.getInputStream());
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
