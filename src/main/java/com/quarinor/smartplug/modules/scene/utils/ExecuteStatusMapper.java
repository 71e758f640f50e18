/*
 * Maps the state code of a device control task in a scene to the string resource ID of the message
 * shown for it, using one static switch with no shared state.
 */
package com.quarinor.smartplug.modules.scene.utils;

import com.quarinor.smartplug.R;

/**
 * <p>
 * 执行状态转换
 * </p>
 */
public class ExecuteStatusMapper {

    /**
     * 转换执行状态码为提示信息资源ID.
     *
     * @param currentstate 正在执行的设备控制项目的状态码
     * @return 提示信息资源ID
     */
    public static int getStatusMessage(int currentstate) {
        // Every branch, default included, overwrites this starting value, so the result always
        // comes from the switch.
        int res = R.string.execute_fail;
        switch (currentstate) {
            case -1://等待执行
                res = R.string.wait_for_execute;
                break;
            case 0://已经执行
                res = R.string.already_execute;
                break;
            case -2://取消执行
                res = R.string.cancel_execute;
                break;
            case -4://未执行
                res = R.string.scene_never_started;
                break;
            case -3:
                res = R.string.blank;
                break;
            // Codes 100, 111, 112 and 113 fall through to the same not-bound message; any unlisted
            // code, such as 101 or 5, reaches default and reads as a failure.
            case 100://设备未绑定
            case 111:
            case 112:
            case 113:
                res = R.string.device_not_bind;
                break;
            case 103://未建立长连接
                res = R.string.not_persistent_connection;
                break;
            default:
                res = R.string.execute_fail;
                break;
        }
        return res;
    }
}
