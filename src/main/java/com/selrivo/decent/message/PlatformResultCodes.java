package com.selrivo.decent.message;

/**
 * Result codes grouped by platform. Each group runs from its XX_ERROR base to its XX_ERROR_LIMIT,
 * and the groups do not overlap: agent 100-199, XA 1000-1299, XE 1500-1699, XI 1700-1999, XP
 * 2000-2499, XR 2500-2999, XL 3000-3499, XL game 3500-3999, XC 4000-4799, XK 4800-4899, XN
 * 5000-5499, XU 5500-5899, XS 5900-5999, XD 6000-6099, XG 10000-19999. Declaration order is not
 * numeric order. A new code belongs between its group's base and limit.
 */
public final class PlatformResultCodes {

    /**
     * SUCCESS is 0, which lies outside every error group.
     */
    public static final int SUCCESS = 0;
    /**
     * XA codes. 1016 is not assigned, and 1201 and 1202 stand apart from the 1001-1023 run.
     */
    public static final int XA_ERROR = 1000;
    // 参数错误
    public static final int XA_INVALID_ARG = 1001;
    // 暂不支持
    public static final int XA_NOT_SUPPORT = 1002;
    // 校验码错误
    public static final int XA_VERIFY_KEY = 1003;
    // 账号已冻结
    public static final int XA_UID_DISABLE = 1004;
    // uid不存在
    public static final int XA_NOT_FOUND_UID = 1005;
    // 系统帐号不存在
    public static final int XA_NOT_FOUND_ACCOUNT = 1006;
    // 系统帐号已经存在
    public static final int XA_ACCOUNT_EXIST = 1007;
    // 授权码错误或者过期
    public static final int XA_INVALID_TOKEN = 1008;
    // 密码错误
    public static final int XA_INVALID_PASSWD = 1009;
    // 重复绑定
    public static final int XA_DUPLICATE_BIND = 1010;
    // 数据库错误
    public static final int XA_DATABASE_ERROR = 1011;
    // 发送邮件失败
    public static final int XA_SENDMAIL_FAILED = 1012;
    // 操作超时
    public static final int XA_OPERATE_TIMEOUT = 1013;
    // 调用openapi出错
    public static final int XA_OPEN_API_ERROR = 1014;
    // 找不到设备id
    public static final int XA_NOT_FOUND_DEVICEID = 1015;
    // 找不到新浪微博账号
    public static final int XA_NOT_FOUND_SINA_ACCOUNT = 1017;
    // 找不到腾讯微博账号
    public static final int XA_NOT_FOUND_TENCENT_ACCOUNT = 1018;
    // 找不到facebook账号
    public static final int XA_NOT_FOUND_FACEBOOK_ACCOUNT = 1019;
    // 找不到uid账号
    public static final int XA_NOT_FOUND__ACCOUNT_BY_UID = 1020;
    // 找不到手机账号
    public static final int XA_NOT_FOUND__ACCOUNT_BY_PHONE = 1021;
    // 找不到邮件账号
    public static final int XA_NOT_FOUND__ACCOUNT_BY_MAIL = 1022;
    // 找不到微信账号
    public static final int XA_NOT_FOUND__ACCOUNT_BY_WEIXIN = 1023;
    // 手机已经绑定
    public static final int XA_PHONE_ALREADY_BIND = 1201;
    // 邮箱已经绑定
    public static final int XA_MAIL_ALREADY_BIND = 1202;
    /**
     * Session and ticket codes sit just below the XA limit of 1299, away from the other XA codes.
     */
    public static final int XA_INVALID_SESSION = 1297;
    public static final int XA_INVALID_TICKET = 1298;

    // 内部错误
    public static final int XA_ERROR_LIMIT = 1299;
    //cc_platform
    public static final int XC_ERROR = 4000;
    // 参数错误
    public static final int XC_INVALID_ARG = 4001;
    // 暂不支持
    public static final int XC_NOT_SUPPORT = 4002;
    // 注册数据库
    public static final int XC_DB_ERROR = 4003;
    // session无效
    public static final int XC_INVALID_SESSION = 4004;
    // 服务器号不存在
    public static final int XC_SERVER_ID_NOT_EXIST = 4005;
    // 重复注册
    public static final int XC_REPEAT_REGISTER = 4006;
    // 密码错误
    public static final int XC_INVALID_PASSWORD = 4007;
    // 用户已经注册过
    public static final int XC_ALREADY_REGISTER = 4008;
    // 票根无效
    public static final int XC_INVALID_TICKET = 4009;
    // 超时
    public static final int XC_TRANSFER_TIMEOUT = 4010;
    // 转入错误
    public static final int XC_TRANSFER_ERROR = 4011;
    // 找不到礼包码
    public static final int XC_CODE_NOT_EXIST = 4012;
    //礼包码已经被使用
    public static final int XC_CODE_ALREADY_USED = 4013;
    /**
     * These limit codes continue the XC sequence up to 4017. The group has room up to 4799.
     */
    public static final int XC_CODE_COUNT_LIMIT = 4014;
    public static final int XC_CODE_PLATFORM_LIMIT = 4015;
    public static final int XC_CODE_GROUP_LIMIT = 4016;
    public static final int XC_CODE_TIME_LIMIT = 4017;
    // 内部错误
    public static final int XC_ERROR_LIMIT = 4799;
    // xd_platform
    public static final int XD_ERROR = 6000;
    /**
     * XD codes run 6001-6013, inside the 6000-6099 group.
     */
    public static final int XD_NO_AUTH = 6001;
    public static final int XD_SERVER_NOT_FOUND = 6002;
    public static final int XD_JSON_CONVERT_FAILED = 6003;
    public static final int XD_REQUEST_PATH_NOT_FOUND = 6004;
    public static final int XD_SEND_TO_SERVER_FAILED = 6005;
    public static final int XD_ERROR_CONFIG_ITEM_ERROR = 6006;
    public static final int XD_ERROR_OFFLINE = 6007;
    public static final int XD_REGIST_CENTER_SERVER_ERROR = 6008;
    public static final int XD_REGIST_ROLE_SERVER_ERROR = 6009;
    public static final int XD_REGIST_IP_NOT_MATCHE = 6010;
    public static final int XD_REGIST_PORT_NOT_MATCHE = 6011;
    public static final int XD_HEATBEAT_FAILED = 6012;
    public static final int XD_TIME_OUT = 6013;
    // 内部错误
    public static final int XD_ERROR_LIMIT = 6099;
    // xe_platform
    public static final int XE_ERROR = 1500;
    // 操作超时
    public static final int XE_TIMEOUT = 1501;
    // 参数错误
    public static final int XE_INVALID_ARG = 1502;
    // 暂不支持
    public static final int XE_NOT_SUPPORT = 1503;
    // 校验码错误
    public static final int XE_INVALID_VERIFY_KEY = 1504;
    // 游戏代码不存在
    public static final int XE_INVALID_GAME_CODE = 1505;
    /**
     * XE codes lie in 1500-1699, between the XA limit of 1299 and the XI base of 1700.
     */
    public static final int XE_INVALID_CLIENT_VERSION = 1506;
    // 被封
    public static final int XE_FORBID = 1507;
    // 创建角色被禁止
    public static final int XE_CREATEROLE_FORBID = 1508;
    // 内部错误
    public static final int XE_ERROR_LIMIT = 1699;
    // xg_platform
    public static final int XG_ERROR = 10000;
    // 操作超时
    public static final int XG_TIMEOUT = 10001;
    // 参数错误
    public static final int XG_INVALID_ARG = 10002;
    // 暂时不支持
    public static final int XG_NOT_SUPPORT = 10003;
    // 无效的游戏码
    public static final int XG_INVALID_GAME_CODE = 10004;
    // session过期
    public static final int XG_INVALID_ROLEID_OR_SESSION = 10005;
    // session过期
    public static final int XG_INVALID_LOGIN = 10006;
    // 名字包含非法字符
    public static final int XG_NAME_WRONG = 10007;
    // 名字太长
    public static final int XG_NAME_TOO_LONG = 10008;
    // 名字重复
    public static final int XG_NAME_REPEATED = 10009;
    // 内部错误
    public static final int XG_ERROR_LIMIT = 19999;
    // xi_platform
    public static final int XI_ERROR = 1700;
    /**
     * XI codes run 1701-1720, with room up to the 1999 limit.
     */
    public static final int XI_TIMEOUT = 1701;
    public static final int XI_INVALID_ARG = 1702;
    public static final int XI_INVALID_STATUS = 1703;
    public static final int XI_INVALID_VERIFY_KEY = 1704;
    public static final int XI_DB_ERROR = 1705;
    public static final int XI_INVALID_USER_TOKEN = 1706;
    public static final int XI_NOT_FOUND_USER_TOKEN = 1707;
    public static final int XI_INVALID_PHONE = 1708;
    public static final int XI_INVALID_MAIL = 1709;
    public static final int XI_INVALID__ACCOUNT = 1710;
    public static final int XI_INVALID_PASSWORD = 1711;
    public static final int XI_NOT_FOUND_APP = 1712;
    public static final int XI_INVALID_SIGN = 1713;
    public static final int XI_INVALID_JSON = 1714;
    public static final int XI_INVALID_JSON_STRUCT = 1715;
    public static final int XI_NOT_FOUND_CHANNEL_CONFIG = 1716;
    public static final int XI_NOT_FOUND_CHANNEL_PRODUCTS = 1717;
    public static final int XI_NOT_VALID_ENTRY_SERVER = 1718;
    public static final int XI_INVALID__ACCOUNT_LEN = 1719;
    public static final int XI_INVALID__ACCOUNT_CHA = 1720;
    public static final int XI_ERROR_LIMIT = 1999;
    // xn_platform
    public static final int XN_ERROR = 5000;
    /**
     * XN uses only 5001-5004 of its 5000-5499 group.
     */
    public static final int XN_TIMEOUT = 5001;
    public static final int XN_INVALID_ARG = 5002;
    public static final int XN_NOT_SUPPORT = 5003;
    public static final int XN_SAVE_FAIL = 5004;
    public static final int XN_ERROR_LIMIT = 5499;
    // xu_platform
    public static final int XU_ERROR = 5500;
    /**
     * XU defines only its base and limit, with no specific codes between them.
     */
    public static final int XU_ERROR_LIMIT = 5899;
    // xp_platform
    public static final int XP_ERROR = 2000;
    /**
     * XP codes run 2001-2013, below the limit of 2499.
     */
    public static final int XP_OPERATE_TIMEOUT = 2001;
    public static final int XP_NOT_AUTH = 2002;
    public static final int XP_GENERATE_PAYNO = 2003;
    public static final int XP_SERVERID_NOT_MATCH = 2004;
    public static final int XP_DB_ERROR = 2005;
    public static final int XP_INVALID_ARG = 2006;
    public static final int XP_UNSUPPORT_PAYCHANNEL = 2007;
    public static final int XP_EMPTY_PRODUCTS = 2008;
    public static final int XP_THIRDPARTY_COMM_ERR = 2009;
    public static final int XP_THIRDPARTY_INVALID_PARAM = 2010;
    public static final int XP_DEVICE_LIMITED = 2011;
    public static final int XP_PAY_FAILED = 2012;
    public static final int XP_PAY_UNFINISHED = 2013;
    // 内部错误
    public static final int XP_ERROR_LIMIT = 2499;
    // xr_platform
    public static final int XR_ERROR = 2500;
    /**
     * XR codes run 2501-2519. XR_REDIS_ERROR, XR_MYSQL_ERROR and XR_DB_ERROR are three separate
     * values.
     */
    public static final int XR_OPERATE_TIMEOUT = 2501;
    public static final int XR_INVALID_ARG = 2502;
    public static final int XR_SERVER_ALREADY_CONNECTED = 2503;
    public static final int XR_REDIS_ERROR = 2504;
    public static final int XR_MYSQL_ERROR = 2505;
    public static final int XR_AUTH_INVALID_USERTOKEN = 2506;
    public static final int XR_AUTH_INVALID_TICKET = 2507;
    public static final int XR_CHAR_CREATE_NAME_IN_USE = 2508;
    public static final int XR_CHAR_CREATE_ACCOUNT_LIMIT = 2509;
    public static final int XR_CHAR_CREATE_SERVER_LIMIT = 2510;
    public static final int XR_CHAR_CREATE_DISABLED = 2511;
    public static final int XR_CHAR_LOGIN_NO_WORLD = 2512;
    public static final int XR_CHAR_LOGIN_DISABLED = 2513;
    public static final int XR_CHAR_NAME_PROFANE = 2514;
    public static final int XR_CHAR_COIN_NOT_ENOUGH = 2515;
    public static final int XR_DB_ERROR = 2516;
    public static final int XR_PAY_SIGN_UNMATCH = 2517;
    public static final int XR_NAME_INVALID = 2518;
    public static final int XR_NOT_FOUND_ROLE = 2519;
    // 内部错误
    public static final int XR_ERROR_LIMIT = 2999;
    // xl_platform
    public static final int XL_ERROR = 3000;
    /**
     * XL_GAME_ERROR starts at 3500, right after XL_ERROR_LIMIT, and forms a group of its own.
     */
    public static final int XL_ALREADY_CONNECTED = 3001;
    // 内部错误
    public static final int XL_ERROR_LIMIT = 3499;
    // L日志错误
    public static final int XL_GAME_ERROR = 3500;
    // 内部错误
    public static final int XL_GAME_ERROR_LIMIT = 3999;
    // xk_platform
    public static final int XK_ERROR = 4800;
    // 内部错误
    public static final int XK_ERROR_LIMIT = 4899;
    // xs_platform
    public static final int XS_ERROR = 5900;
    // 内部错误
    public static final int XS_ERROR_LIMIT = 5999;
    // agent
    public static final int AGENT_ERROR = 100;
    /**
     * Agent codes form the lowest group: 101-116, below the limit of 199.
     */
    public static final int AGENT_INVALID_ARG = 101;
    public static final int AGENT_AUTH_FAILED = 102;
    public static final int AGENT_UNMATCHED_TYPE = 103;
    public static final int AGENT_INVALID_ROLEID_OR_SESSION = 104;
    public static final int AGENT_NOSUPPORT_RESTART = 105;
    public static final int AGENT_FILE_OPERAT_FORBID = 106;
    public static final int AGENT_CANNOT_FIND_FILE = 107;
    public static final int AGENT_FILE_TOO_BIG = 108;
    public static final int AGENT_CAN_NOT_FIND_ROLE = 109;
    public static final int AGENT_CAN_NOT_FIND_UNION = 110;
    public static final int AGENT_ITEM_EXIST = 111;
    public static final int AGENT_ITEM_COUNT_TO_BIG = 112;
    public static final int AGENT_FULL = 113;
    public static final int AGENT_CANNOT_FIND_UNION = 114;
    public static final int AGENT_CAN_NOT_ZERO = 115;
    public static final int AGENET_CAN_NOT_EMPTY = 116;
    public static final int AGENT_ERROR_LIMIT = 199;
}
