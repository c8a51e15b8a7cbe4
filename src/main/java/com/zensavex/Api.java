/*
 * Constants for the cloud API and the device catalogue. Each String[] pairs a request path at
 * index 0 with its API version at index 1 and is passed whole to RxIotUtil.iotRequest, as
 * MainActivity does with homeList and addHome. The plain String fields hold default scene icon
 * locations and product keys for the supported panel devices. Callers read these values and never
 * build paths themselves, so changing a path or version here changes every request that uses that
 * array.
 */
package com.zensavex;

/**
 * 接口路径及常量
 */
public interface Api {

    /**
     * 默认图标
     */
    String SCENE_DEFAULT_ICON = "http://image.vendor.example/smart/image/app/sceneicon/1.png";
    /**
     * Prefix of SCENE_DEFAULT_ICON without the file name, so an icon URL can be formed by
     * appending a file name such as "1.png", which gives exactly the default icon.
     */
    String SCENE_DEFAULT_ICON_PRE = "http://image.vendor.example/smart/image/app/sceneicon/";


    /**
     * Product key that identifies the curtain device type, kept alongside the panel keys below.
     */
    String CURTAIN_PRODUCT_KEY = "YOUR_CURTAIN_PRODUCT_KEY";
    /**
     * 面板产品key
     */
    String SWITCH_TWO_PRODUCT_KEY = "YOUR_SWITCH_TWO_PRODUCT_KEY";
    /**
     * Three-gang counterpart of SWITCH_TWO_PRODUCT_KEY; the socket key below follows the same
     * pattern.
     */
    String SWITCH_THREE_PRODUCT_KEY = "YOUR_SWITCH_THREE_PRODUCT_KEY";
    String SOCKET_PRODUCT_KEY = "YOUR_SOCKET_PRODUCT_KEY";


    /**
     * 资产比如添加设备
     */
    String[] listBindingByAccount = new String[]{"/uc/listBindingByAccount", "1.0.8"};
    /**
     * 场景
     */
    String[] sceneExecute = new String[]{"/scene/fire", "1.0.2"};

    /**
     * 查询所有场景
     */
    String[] sceneList = new String[]{"/living/scene/query", "1.0.1"};

/*****************
 * 家庭管理start
 *********************/

    /**
     * 家庭列表
     */
    String[] homeList = new String[]{"/living/home/query", "1.0.0"};
    /**
     * 家庭详情
     */
    String[] homeDetails = new String[]{"/living/home/get", "1.0.1"};

    /**
     * 添加家庭
     */
    String[] addHome = new String[]{"/living/home/create", "1.0.1"};

    /**
     * 删除家庭
     */
    String[] delHome = new String[]{"/living/home/delete", "1.0.0"};

    /**
     * 修改家庭
     */
    String[] updateHome = new String[]{"/living/home/update", "1.0.0"};
    /**
     * 修改当前家庭
     */
    String[] currentUpdateHome = new String[]{"/living/home/current/update", "1.0.0"};

    /**
     * 房间列表
     */
    String[] homeRoomList = new String[]{"/living/home/room/query", "1.0.1"};

    /**
     * 添加房间
     */
    String[] addRoom = new String[]{"/living/home/room/create", "1.0.1"};

    /**
     * 删除房间
     */
    String[] delRoom = new String[]{"/living/home/room/delete", "1.0.0"};
    /**
     * 查询家庭下全部设备
     */
    String[] homeDevice = new String[]{"/living/home/device/query", "1.0.0"};
    /**
     * 查询房间下全部设备
     */
    String[] roomDevice = new String[]{"/living/home/room/device/query", "1.0.0"};
    /**
     * 房间内排序
     */
    String[] roomReorder = new String[]{"/living/home/room/order/refresh", "1.0.0"};
    /**
     * 移动设备
     */
    String[] moveDevice = new String[]{"/living/home/device/move", "1.0.0"};
    /**
     * 修改房间信息
     */
    String[] roomUpdate = new String[]{"/living/home/room/update", "1.0.1"};
    /**
     * 获得房间信息
     */
    String[] roomGet = new String[]{"/living/home/room/get", "1.0.1"};
/********************************************家庭管理结束**************/

    /**
     * 添加联动
     */
    String[] addScene = new String[]{"/living/scene/create", "1.0.1"};
    /**
     * 更新联动
     */
    String[] updateScene = new String[]{"/living/scene/update", "1.0.0"};
    /**
     * 删除联动
     */
    String[] deleteScene = new String[]{"/living/scene/delete", "1.0.0"};
    /**
     * 联动详情
     */
    String[] sceneDetail = new String[]{"/living/scene/info/get", "1.0.0"};
    /**
     * 产品物模型数据
     */
    String[] thingModel = new String[]{"/thing/tsl/get", "1.0.2"};


    /**
     * 获取 场景动作 设备or场景 列表
     */
    String[] thingList = new String[]{"/scene/thing/list", "1.0.6"};

    /**
     * 启动/关闭场景联动
     */

    String[] switchScene = new String[]{"/living/scene/switch", "1.0.0"};


    /**
     * 添加设备: 发现的待绑定设备, 绑定到家庭, 修改设备昵称
     */
    String[] foundDeviceList = new String[]{"/awss/found/list", "1.0.0"};
    /**
     * Binding step of the add-device flow: a device taken from foundDeviceList is bound to the
     * user and home.
     */
    String[] bindDevice = new String[]{"/awss/token/user/bind", "1.0.8"};
    /**
     * Last step of the add-device flow, renaming the newly bound device.
     */
    String[] setDeviceNickName = new String[]{"/uc/setDeviceNickName", "1.0.6"};

    /**
     * 设备属性: 获取, 设置
     */
    String[] getProperties = new String[]{"/thing/properties/get", "1.0.2"};
    /**
     * Writes device properties, paired with getProperties above, which reads them.
     */
    String[] setProperties = new String[]{"/thing/properties/set", "1.0.2"};

}
