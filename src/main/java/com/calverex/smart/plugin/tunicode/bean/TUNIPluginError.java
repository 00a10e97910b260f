package com.calverex.smart.plugin.tunicode.bean;

/**
 * Error codes of plugin calls, each with its message, as the page receives them in the error
 * result (errorCode, errorMsg).
 */
public enum TUNIPluginError {
    UNDEFINED_MODULE(9001, "Undefined module"),
    UNDEFINED_METHOD(9002, "Undefined method"),
    METHOD_UNKNOWN(9003, "Method unknown"),
    APP_NO_PERMISSION_ERROR(9004, "App no permission error"),
    INCORRECT_PARAM(9005, "Incorrect param"),
    LACK_OF_PARAM(9006, "Lack of param"),
    INTERNAL_ERROR(9007, "Internal error"),
    ACTIVITY_IS_INVALID(9008, "Activity is invalid"),
    CONTEXT_IS_INVALID(9009, "Context is invalid"),
    UNDEFINED_SERVICE_ERROR(9010, "Undefined service error"),
    UNDEFINED_SCOPE_PERMISSION_ERROR(9011, "Undefined scope permission error"),
    NETWORK_REQUEST_ERROR(9012, "Network request error"),
    ATOP_REQUEST_ERROR(9013, "Atop request error"),
    BASEKIT_AUDIO_PLAY_ERROR(20001, "Basekit audio play error"),
    BASEKIT_AUDIO_SEEK_ERROR(20002, "Basekit audio seek error"),
    BASEKIT_AUDIO_STOP_ERROR(20003, "Basekit audio stop error"),
    BASEKIT_FILE_NOT_EXIST(20004, "Basekit file not exist"),
    BASEKIT_GET_FILE_INFO_ERROR(20005, "Basekit get file info error"),
    BASEKIT_GET_FILE_STATS_ERROR(20006, "Basekit get file stats error"),
    BASEKIT_IMAGE_PICKER_ERROR(20007, "Basekit image picker error"),
    BASEKIT_MKDIR_ERROR(20008, "Basekit mkdir error"),
    BASEKIT_NETWORK_REQUEST_ERROR(20009, "Basekit network request error"),
    BASEKIT_READ_FILE_ENCODING_INVALID(20010, "Basekit read file encoding invalid"),
    BASEKIT_READ_FILE_ERROR(20011, "Basekit read file error"),
    BASEKIT_REMOVE_SAVED_FILE_ERROR(20012, "Basekit remove saved file error"),
    BASEKIT_RMDIR_ERROR(20013, "Basekit rmdir error"),
    BASEKIT_SDCARD_NO_MOUNTED_ERROR(20014, "Basekit sdcard no mounted error"),
    BASEKIT_SENSORS_INIT_ERROR(20015, "Basekit sensors init error"),
    BASEKIT_UPLOAD_FILE_ERROR(20016, "Basekit upload file error"),
    BASEKIT_WRITE_FILE_ERROR(20017, "Basekit write file error"),
    BizKIT_AI_ASR_ERROR(40001, "Bizkit ai asr error"),
    BizKIT_AI_ASSISTANT_DB_ERROR(40002, "Bizkit ai assistant db error"),
    BizKIT_AI_ASSISTANT_ERROR(40003, "Bizkit ai assistant error"),
    BizKIT_AI_WS_ERROR(40004, "Bizkit ai ws error"),
    BizKIT_NG_PRIVATE_ERROR(40005, "Bizkit ng private error"),
    BizKIT_NG_RAWKEY_ERROR(40006, "Bizkit ng rawkey error"),
    DEVICEKIT_DEVICE_ID_INVALID(30001, "Devicekit device id invalid"),
    DEVICEKIT_DEVICE_MODEL_NULL(30002, "Devicekit device model null"),
    DEVICEKIT_DIRECTLY_CONNECTED_ACTIVATOR_ERROR(30003, "Devicekit directly connected activator error"),
    DEVICEKIT_GET_DEVICE_PROPERTY_ERROR(30004, "Devicekit get device property error"),
    DEVICEKIT_GROUP_ID_INVALID(30005, "Devicekit group id invalid"),
    DEVICEKIT_GROUP_MODEL_NULL(30006, "Devicekit group model null"),
    DEVICEKIT_GW_ID_INVALID(30007, "Devicekit gw id invalid"),
    DEVICEKIT_GW_SUB_DEVICE_ACTIVATOR_ERROR(30008, "Devicekit gw sub device activator error"),
    DEVICEKIT_MESH_NUMBER_FORMAT_ERROR(30009, "Devicekit mesh number format error"),
    DEVICEKIT_MESH_OPCODE_PARAMS_NULL(30010, "Devicekit mesh opcode params null"),
    DEVICEKIT_OPEN_URL_ERROR(30011, "Devicekit open url error"),
    DEVICEKIT_SERVICE_NULL(30012, "Devicekit service null"),
    DEVICEKIT_URL_INVALID(30013, "Devicekit url invalid"),
    DEVICEKIT_WIFI_ACTIVATOR_ERROR(30014, "Devicekit wifi activator error"),
    HOMEKIT_GET_DEVICE_ROOM_INFO_ERROR(50001, "Homekit get device room info error"),
    MINIAPP_API_NO_PERMISSION(10001, "Miniapp api no permission"),
    MINIAPP_API_UNCONFIGURED(10002, "Miniapp api unconfigured"),
    MINIAPP_AUTH_CODE_FAIL(10003, "Miniapp auth code fail"),
    MINIAPP_CAN_NOT_NAVIGATE_BACK(10004, "Miniapp can not navigate back"),
    MINIAPP_DOMAIN_UNCONFIGURED(10005, "Miniapp domain unconfigured"),
    MINIAPP_EXT_API_FAIL(10006, "Miniapp ext api fail"),
    MINIAPP_EXT_API_NOT_FOUND(10007, "Miniapp ext api not found"),
    MINIAPP_FILE_PATH_THROUGH_FAIL(10008, "Miniapp file path through fail"),
    MINIAPP_HAVE_NO_TAB_CONFIG(10009, "Miniapp have no tab config"),
    MINIAPP_HIGHWAY_REQUEST_ERROR(10010, "Miniapp highway request error"),
    MINIAPP_ID_ERROR(10011, "Miniapp id error"),
    MINIAPP_ILLEGAL_PERMISSION(10012, "Miniapp illegal permission"),
    MINIAPP_INVALID_DOMAIN(10013, "Miniapp invalid domain"),
    MINIAPP_MAX_PAGE_COUNT(10014, "Miniapp max page count"),
    MINIAPP_MENU_BUTTON_CAN_NOT_HIDE(10015, "Miniapp menu button can not hide"),
    MINIAPP_NAVIGATOR_BACK_FAIL(10016, "Miniapp navigator back fail"),
    MINIAPP_NAVIGATOR_PAGE_NOT_FOUND(10017, "Miniapp navigator page not found"),
    MINIAPP_NAVIGATOR_TO_CANNOT_OPEN_TAB_URL(10018, "Miniapp navigator to cannot open tab url"),
    MINIAPP_OPEN_THIRD_APP_URL_FAIL(10019, "Miniapp open third app url fail"),
    MINIAPP_ORIENTATION_NOT_SUPPORT(10020, "Miniapp orientation not support"),
    MINIAPP_PERMISSION_DENIED_BY_USER(10021, "Miniapp permission denied by user"),
    MINIAPP_PERMISSION_DID_NOT_APPLY_THROUGH_AUTHORIZE_API(10022, "Miniapp permission did not apply through authorize api"),
    MINIAPP_REDIRECT_TO_TO_CANNOT_OPEN_TAB_URL(10023, "Miniapp redirect to to cannot open tab url"),
    MINIAPP_ROUTER_NAME_UNCONFIGURED(10024, "Miniapp router name unconfigured"),
    MINIAPP_TAB_CONFIG_NOT_FOUND_URL(10025, "Miniapp tab config not found url"),
    ThingKIT_SHARE_FAILED(60001, "Thingkit share failed");

    private final int code;
    private final String msg;

    TUNIPluginError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
