package com.selrivo.decent.message;

// 错误码相关--------------------------------------------------------------------------------
public final class ServerResultCodes {
	// ==============================================================================================
    // 【总控制】
    // 错误码定义
    // ==============================================================================================
    
    // 返回码定义：
    //   0: 成功；
    //   非0值表示错误
    
    // 通用返回码
    public static final int SUCCESS = 0;               //  成功
    
    // 长连接网关服务返回码 ==============================================================================
    public static final int XL_ERROR                   = 3000;    //  通用错误
    /**
     * Each service owns a band from its *_ERROR base to its *_ERROR_LIMIT. The bands never
     * overlap: 100-199, 1000-1299, 1500-1699, 1700-1999, 2000-2499, 2500-2999, 3000-3999,
     * 4000-4799, 4800-4899, 5000-5499, 5500-5899, 5900-5999, 6000-6099 and 10000-19999. New codes
     * must stay inside their own band.
     */
    public static final int XL_ALREADY_CONNECTED       = 3001;    //  已经存在连接
    public static final int XL_ERROR_LIMIT             = 3499;    //  错误码上限
    /**
     * A second gateway block starts right after XL_ERROR_LIMIT, so the gateway as a whole covers
     * 3000 to 3999.
     */
    public static final int XL_GAME_ERROR              = 3500;
    public static final int XL_GAME_ERROR_LIMIT        = 3999;
    
    // 对外充值服务返回码 2XXX =========================================================================
    public static final int XP_ERROR                   = 2000;    //  通用错误
    /**
     * Payment codes run from 2000 to 2499; XR_ERROR starts at 2500, right after XP_ERROR_LIMIT.
     */
    public static final int XP_OPERATE_TIMEOUT         = 2001;    //  调用超时
    public static final int XP_NOT_AUTH                = 2002;    //  无权限
    public static final int XP_GENERATE_PAYNO          = 2003;    //  生成支付单号失败
    public static final int XP_SERVERID_NOT_MATCH      = 2004;    //  服务器ID不匹配
    public static final int XP_DB_ERROR                = 2005;    //  数据库错误
    public static final int XP_INVALID_ARG             = 2006;    //  无效参数
    public static final int XP_UNSUPPORT_PAYCHANNEL    = 2007;    //  不支持的充值渠道
    public static final int XP_EMPTY_PRODUCTS          = 2008;    //  空商品ID列表
    public static final int XP_THIRDPARTY_COMM_ERR     = 2009;    //  调用第三方支付接口通信出错
    public static final int XP_THIRDPARTY_INVALID_PARAM= 2010;    //  调用第三方支付接口参数无效
    public static final int XP_DEVICE_LIMITED          = 2011;    //  设备受限
    public static final int XP_PAY_FAILED              = 2012;    //  充值失败
    public static final int XP_PAY_UNFINISHED          = 2013;    //  充值未完成
    public static final int XP_ERROR_LIMIT             = 2499;    //  错误码上限
    
    // 逻辑服务返回 for 游戏 ====================================== 
    public static final int XG_ERROR                   = 10000;   //  通用错误
    /**
     * The logic service has the widest band, 10000 to 19999, well above every other service.
     */
    public static final int XG_TIMEOUT                 = 10001;   //  阻塞操作超时/异步结果等待超时
    public static final int XG_INVALID_ARG             = 10002;   //  无效的请求参数
    public static final int XG_NOT_SUPPORT             = 10003;   //  不支持的操作
    public static final int XG_INVALID_GAME_CODE       = 10004;   //  无效的游戏编号
    public static final int XG_INVALID_ROLEID_OR_SESSION   = 10005;   //  无效的RoleId或Session
    public static final int XG_INVALID_LOGIN           = 10006;   //  无效登陆
    /**
     * 10007 to 10009 all report role-name validation failures.
     */
    public static final int XG_NAME_WRONG		= 10007;   //  名字含及非法字符：空格，非法关键字，数字开头，等等
    public static final int XG_NAME_TOO_LONG	= 10008;   //  						名字太长
    public static final int XG_NAME_REPEATED	= 10009;   //  						名字重复
    public static final int XG_ERROR_LIMIT             = 19999;   //  错误码上限
    
    
    // Agent服务返回 ====================================== 
    public static final int AGENT_ERROR_LIMIT          = 199;   //  错误码上限
    /**
     * Agent codes use 100 to 199; the limit is declared above the base, but only the values
     * matter.
     */
    public static final int AGENT_ERROR				   = 100;   //  通用错误
    public static final int AGENT_INVALID_ARG		   = 101;   //  无效的请求参数
    public static final int AGENT_AUTH_FAILED          = 102;   //  非法的授权请求
    public static final int AGENT_UNMATCHED_TYPE       = 103;   //  不匹配的类型
    public static final int AGENT_INVALID_ROLEID_OR_SESSION   = 104;   //  无效的RoleId或Session
    public static final int AGENT_NOSUPPORT_RESTART    = 105;   //  不能重启
    public static final int AGENT_FILE_OPERAT_FORBID   = 106;   //  文件操作被禁止
    public static final int AGENT_CANNOT_FIND_FILE     = 107;
    public static final int AGENT_FILE_TOO_BIG         = 108;
    public static final int AGENT_CAN_NOT_FIND_ROLE    = 109;
    public static final int AGENT_CAN_NOT_FIND_UNION   = 110;
    public static final int AGENT_ITEM_EXIST           = 111;
    public static final int AGENT_ITEM_COUNT_TO_BIG    = 112;
    public static final int AGENT_FULL                 = 113;
    public static final int AGENT_CANNOT_FIND_UNION    = 114;
    public static final int AGENT_CAN_NOT_ZERO         = 115;
    public static final int AGENET_CAN_NOT_EMPTY       = 116;
    
    // 内部管理服务返回码 ================================
    public static final int XD_ERROR                   = 6000;    //  通用错误
    /**
     * Management codes run from 6000 to 6099, with 6001 to 6013 assigned so far.
     */
    public static final int XD_NO_AUTH                 = 6001;    //  无权限
    public static final int XD_SERVER_NOT_FOUND        = 6002;    //  服务器未找到
    public static final int XD_JSON_CONVERT_FAILED     = 6003;    //  JSON转换失败
    public static final int XD_REQUEST_PATH_NOT_FOUND  = 6004;    //  请求路径未找到
    public static final int XD_SEND_TO_SERVER_FAILED   = 6005;    //  转发请求到逻辑服务器失败
    public static final int XD_ERROR_CONFIG_ITEM_ERROR = 6006;    //  无效的错误配置值
    public static final int XD_ERROR_OFFLINE           = 6007;    //  服务下线中
    public static final int XD_REGIST_CENTER_SERVER_ERROR = 6008;    //  服务注册到中心服务器失败
    public static final int XD_REGIST_ROLE_SERVER_ERROR   = 6009;    //  服务注册到逻辑服务器失败
    public static final int XD_REGIST_IP_NOT_MATCHE       = 6010;    //  注册请求IP和配置IP不匹配
    public static final int XD_REGIST_PORT_NOT_MATCHE     = 6011;    //  注册请求Port和配置Port不匹配
    public static final int XD_HEATBEAT_FAILED         = 6012;    //  心跳失败
    public static final int XD_TIME_OUT         = 6013;    //  超时
    public static final int XD_ERROR_LIMIT             = 6099;    //  错误码上限
    
    // 跨服系统错误码定义
    public static final int XK_ERROR                           = 4800;    // 错误码类型前缀-通用
    /**
     * The 4800 to 4899 block sits directly above XC_ERROR_LIMIT 4799.
     */
    public static final int XK_ERROR_LIMIT                     = 4899;    // 错误码类型前缀-限制

    // 帐号ID中心服务返回码  4XXX 模块 =========================================================================
    public static final int XC_ERROR                   = 4000;    //  错误，通用错误码，一般代表未知未知，请不要轻易使用
    /**
     * Account ID center codes run from 4000 to 4799.
     */
    public static final int XC_INVALID_ARG             = 4001;    //  无效的请求参数
    public static final int XC_NOT_SUPPORT             = 4002;    //  不支持的命令，不支持的请求命令
    public static final int XC_DB_ERROR                = 4003;    //  数据库错误
    public static final int XC_INVALID_SESSION         = 4004;    //  其实是无效的签名
    public static final int XC_SERVER_ID_NOT_EXIST     = 4005;    //  游戏区不存在
    public static final int XC_REPEAT_REGISTER         = 4006;    //  还在重复注册，正在登陆
    public static final int XC_INVALID_PASSWORD        = 4007;    //  非法密码
    public static final int XC_ALREADY_REGISTER        = 4008;    //  已经注册了
    public static final int XC_INVALID_TICKET          = 4009;    //  非法ticket
    public static final int XC_TRANSFER_TIMEOUT        = 4010;    //  转接超时
    public static final int XC_TRANSFER_ERROR          = 4011;    //  转接时出错
    public static final int XC_CODE_NOT_EXIST          = 4012;    //  验证码不存在
    public static final int XC_CODE_ALREADY_USED       = 4013;    //  验证码已经使用
    public static final int XC_CODE_COUNT_LIMIT        = 4014;    //  激活码计数不够
    public static final int XC_CODE_PLATFORM_LIMIT     = 4015;    //  平台不对
    public static final int XC_CODE_GROUP_LIMIT        = 4016;    //  区服不对
    public static final int XC_CODE_TIME_LIMIT         = 4017;    //  时间不对
    public static final int XC_ERROR_LIMIT             = 4799;    //  错误码上限
    
    // 邮件中心错误码定义
    public static final int XN_ERROR                           = 5000; 	// 错误码类型-网络代理服务
    /**
     * 5000 to 5499; XU_ERROR starts at 5500, right after XN_ERROR_LIMIT.
     */
    public static final int XN_TIMEOUT                         = 5001;
    public static final int XN_INVALID_ARG                     = 5002;
    public static final int XN_NOT_SUPPORT                     = 5003;
    public static final int XN_SAVE_FAIL                       = 5004;
    public static final int XN_ERROR_LIMIT                     = 5499;
    
    // XE 错误码定义
    public static final int XE_ERROR                           = 1500;    // 错误码类型-客户端错误汇报服务
    /**
     * 1500 to 1699; XI_ERROR starts at 1700, right after XE_ERROR_LIMIT.
     */
    public static final int XE_TIMEOUT                         = 1501;
    public static final int XE_INVALID_ARG                     = 1502;
    public static final int XE_NOT_SUPPORT                     = 1503;
    public static final int XE_INVALID_VERIFY_KEY                     = 1504;
    public static final int XE_INVALID_GAME_CODE                     = 1505;
    public static final int XE_INVALID_CLIENT_VERSION    	= 1506;
    public static final int XE_FORBID                          = 1507;
    public static final int XE_CREATEROLE_FORBID             = 1508;
    public static final int XE_ERROR_LIMIT                     = 1699;

    // 帐号中心 XI 错误码定义
    public static final int XI_ERROR                           = 1700;    // 错误码类型前缀-通用
    /**
     * 1700 to 1999; the payment band starts at 2000, right after XI_ERROR_LIMIT.
     */
    public static final int XI_TIMEOUT                         = 1701;    // 调用超时
    public static final int XI_INVALID_ARG                     = 1702;    // 无效参数
    public static final int XI_INVALID_STATUS                  = 1703;    // 无效状态
    public static final int XI_INVALID_VERIFY_KEY              = 1704;    // 游戏校验密钥无效
    public static final int XI_DB_ERROR                        = 1705;    // 数据库错误
    public static final int XI_INVALID_USER_TOKEN              = 1706;    // 无效 UToken
    public static final int XI_NOT_FOUND_USER_TOKEN            = 1707;    // UToken 不存在
    public static final int XI_INVALID_PHONE                   = 1708;    // 手机号格式有误
    public static final int XI_INVALID_MAIL                    = 1709;    // 邮箱格式有误
    public static final int XI_INVALID__ACCOUNT                = 1710;    // 无效 平台帐号
    public static final int XI_INVALID_PASSWORD                = 1711;    // 无效密码
    public static final int XI_NOT_FOUND_APP                   = 1712;    // 应用接入错误
    public static final int XI_INVALID_SIGN                    = 1713;    // 签名错误
    public static final int XI_INVALID_JSON                    = 1714;    // JSON 格式有误
    public static final int XI_INVALID_JSON_STRUCT             = 1715;    // JSON 数据结构有误
    public static final int XI_NOT_FOUND_CHANNEL_CONFIG        = 1716;    // 无效的渠道配置
    public static final int XI_NOT_FOUND_CHANNEL_PRODUCTS      = 1717;    // 无效的渠道商品
    public static final int XI_NOT_VALID_ENTRY_SERVER          = 1718;    // 没有有效登陆服(现在没有服务器注册)
    public static final int XI_INVALID__ACCOUNT_LEN            = 1719;    // 帐号长度错误
    public static final int XI_INVALID__ACCOUNT_CHA            = 1720;    // 帐号非法字符
    public static final int XI_ERROR_LIMIT                     = 1999;    // 错误码上限-未知

    // 帐号中心 XA 错误码定义
    public static final int XA_ERROR                           = 1000;    // 错误码类型前缀-通用
    /**
     * XA codes run from 1000 to 1299. 1016 is unassigned, and bind conflicts form a sub-block
     * starting at 1201.
     */
    public static final int XA_INVALID_ARG                     = 1001;    // 无效参数
    public static final int XA_NOT_SUPPORT                     = 1002;    // 不支持的命令，不支持的请求命令
    public static final int XA_VERIFY_KEY                      = 1003;    // 校验未通过
    public static final int XA_UID_DISABLE                     = 1004;    // UID 已经被封
    public static final int XA_NOT_FOUND_UID                   = 1005;    // 未发现UID
    public static final int XA_NOT_FOUND_ACCOUNT               = 1006;    // 未发现平台接入帐号
    public static final int XA_ACCOUNT_EXIST                   = 1007;    // 平台帐号已经存在
    public static final int XA_INVALID_TOKEN                   = 1008;    // 无效的 session，签名认证未过
    public static final int XA_INVALID_PASSWD                  = 1009;    // 无效密码，密码错误，MD5验证未通过
    public static final int XA_DUPLICATE_BIND                  = 1010;    // 重复绑定
    public static final int XA_DATABASE_ERROR                  = 1011;    // 数据库错误
    public static final int XA_SENDMAIL_FAILED                 = 1012;    // 发送邮件失败
    public static final int XA_OPERATE_TIMEOUT                 = 1013;    // 操作超时
    public static final int XA_OPEN_API_ERROR                  = 1014;    // 调用接入 Open 接口失败
    public static final int XA_NOT_FOUND_DEVICEID              = 1015;    // 未发现设备号
    public static final int XA_NOT_FOUND_SINA_ACCOUNT          = 1017;    // 未发现新浪接入帐号
    public static final int XA_NOT_FOUND_TENCENT_ACCOUNT       = 1018;    // 未发现腾讯接入帐号
    public static final int XA_NOT_FOUND_FACEBOOK_ACCOUNT      = 1019;    // 未发现Facebook接入帐号
    public static final int XA_NOT_FOUND__ACCOUNT_BY_UID       = 1020;    // 未发现跟UID绑定的邮箱或手机号
    public static final int XA_NOT_FOUND__ACCOUNT_BY_PHONE     = 1021;    // 未发现手机号帐号
    public static final int XA_NOT_FOUND__ACCOUNT_BY_MAIL      = 1022;    // 未发现邮箱帐号
    public static final int XA_NOT_FOUND__ACCOUNT_BY_WEIXIN    = 1023;    // 未发现微信帐号
    public static final int XA_PHONE_ALREADY_BIND           = 1201;    // 手机号已经被绑定
    public static final int XA_MAIL_ALREADY_BIND            = 1202;    // 邮箱已经被绑定
    
    /**
     * 1300 to 1499 belong to no band before XE_ERROR at 1500.
     */
    public static final int XA_ERROR_LIMIT                     = 1299;    // 错误码上限-未知

    // 跨服系统错误码定义
    // 端口包含在子系统编码中定义
    public static final int XR_ERROR                           = 2500;                       // 错误码类型前缀-通用
    /**
     * These codes are offsets from XR_ERROR, so changing the base moves every one of them. For
     * example, XR_NOT_FOUND_ROLE is 2500 + 19 = 2519, and XR_ERROR_LIMIT is 2999, one below
     * XL_ERROR.
     */
    public static final int XR_OPERATE_TIMEOUT                     = XR_ERROR + 1;               // 阻塞操作超时/异步结果等待超时
    public static final int XR_INVALID_ARG                         = XR_ERROR + 2;               // 无效的请求参数
    public static final int XR_SERVER_ALREADY_CONNECTED            = XR_ERROR + 3;               // 该服务器已经存在
    public static final int XR_REDIS_ERROR                         = XR_ERROR + 4;               // 调用redis出错.
    public static final int XR_MYSQL_ERROR                         = XR_ERROR + 5;               // 调用MySQL出错.
    public static final int XR_AUTH_INVALID_USERTOKEN              = XR_ERROR + 6;               // 非法的UserToken.
    public static final int XR_AUTH_INVALID_TICKET                 = XR_ERROR + 7;               // 非法的支付票据.
    public static final int XR_CHAR_CREATE_NAME_IN_USE             = XR_ERROR + 8;               // 在该游戏该区服下面该名字已存在.
    public static final int XR_CHAR_CREATE_ACCOUNT_LIMIT           = XR_ERROR + 9;               // 每账号角色数限制.
    public static final int XR_CHAR_CREATE_SERVER_LIMIT            = XR_ERROR + 10;              // 用户个数限制.
    public static final int XR_CHAR_CREATE_DISABLED                = XR_ERROR + 11;              // 创建被禁用.
    public static final int XR_CHAR_LOGIN_NO_WORLD                 = XR_ERROR + 12;              // 世界服务不可用.
    public static final int XR_CHAR_LOGIN_DISABLED                 = XR_ERROR + 13;              // 登陆被禁用.
    public static final int XR_CHAR_NAME_PROFANE                   = XR_ERROR + 14;              // 名字不合法.
    public static final int XR_CHAR_COIN_NOT_ENOUGH                = XR_ERROR + 15;              // 金币不够.
    public static final int XR_DB_ERROR                            = XR_ERROR + 16;              // 数据库错误
    public static final int XR_PAY_SIGN_UNMATCH                    = XR_ERROR + 17;              // 支付签名不匹配.
    public static final int XR_NAME_INVALID                        = XR_ERROR + 18;              // 名字非法
    public static final int XR_NOT_FOUND_ROLE                      = XR_ERROR + 19;              // 未找到角色
    public static final int XR_ERROR_LIMIT                         = XR_ERROR + 499;             // 错误码限制

    /**
     * Scheduling codes use 5500 to 5899 and the cluster uses 5900 to 5999, leaving XD_ERROR to
     * start at 6000.
     */
    public static final int XU_ERROR                           = 5500;                       // 错误码类型-调度中心服务
    public static final int XU_ERROR_LIMIT                     = 5899;

    public static final int XS_ERROR                           = 5900;                       // 错误码类型-调度集群
    public static final int XS_ERROR_LIMIT                     = 5999;

   
    
}
