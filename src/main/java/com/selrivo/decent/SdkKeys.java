package com.selrivo.decent;

public class SdkKeys
{
  public static final String IMEI = "imei";
  public static final String IDFA = "idfa";
  public static final String MAC = "mac";
  public static final String COUNTRY = "country";
  public static final String HISTORY_DISCOUNT = "history_discount";
  public static final String ID = "id";
  public static final String IP = "ip";
  public static final String OS = "os";
  public static final String GLAN = "glan";
  public static final String DEVICEID = "deviceId";
  public static final String LANGUAGE = "language";
  public static final String MODEL = "model";
  public static final String ENTRYSERVER_IP = "entryserver_ip";
  public static final String ENTRYSERVER_PORT = "entryserver_port";
  public static final String PRODUCTS = "products";
  public static final String PRODUCTS_EXT = "products_ext";
  public static final String CP_PRODUCT_ID = "cp_product_id";
  
  public interface InitStatus {
	  int SUCCESS = 0;
	  int FAILED = 1;
  }
  
  public interface LoginStatus {
	  int SUCCESS = 0;
	  int FAILED = 1;
	  int CANCEL = 2;
	  int TIMEOUT = 3;
	  int LOGOUT = 4;
	  int SWITCHACCOUNT = 5;
  }
  
  public interface PayStatus {
	  int SUCCESS = 0;
	  int FAILED = 1;
	  int CANCEL = 2;
  }
}
