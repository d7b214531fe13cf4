package com.selrivo.decent.message;

public interface RectifyLure {

	int readBytes(LimpCasual buffer);
	
	int writeBytes(LimpCasual buffer);
}
