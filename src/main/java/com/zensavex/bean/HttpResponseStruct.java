/*
 * Response shapes, declared as nested Serializable classes with public fields. Each class whose
 * name ends in Data has exactly one field: an object, a list or a plain value. Paged results add a
 * page object holding dataList, pageNo and totalPage. Region and device lists nest a Region with
 * its devices, and scene details nest regions that hold their scene devices. The Section classes
 * turn DeviceDetail, DeviceSelect and SceneDetailDevice into header or item rows through the local
 * SectionEntity base, which implements the adapter library's SectionEntity interface.
 */
package com.zensavex.bean;

import java.io.Serializable;
import java.util.List;

/**************************返回数据相关的bean类******************************/
public class HttpResponseStruct {


    /*
     *安防设备
     * */
    public static class LockRecord implements Serializable {
        /**
         * Every field is a String, updateTime and userId included, so no date or number conversion
         * happens here.
         */
        public String updateTime;
        public String eventType;
        public String source;
        public String userId;
    }

    /*
     *安防
     * */
    public static class LockRecordData implements Serializable {
        /**
         * Wraps a page object rather than the list itself; LockWarnData and FamilyData follow the
         * same two-level shape.
         */
        public LockRecordPageInfo pageInfo;

    }

    public static class LockRecordPageInfo implements Serializable {
        /**
         * The same page trio as LockWarnPageInfo, FamilyPageInfo and DevicePageInfo; unset ints
         * read 0 and an absent list stays null.
         */
        public List<LockRecord> dataList;
        public int pageNo;
        public int totalPage;
    }

    /*
     *安防设备
     * */
    public static class LockWarn implements Serializable {
        public String updateTime;
        /**
         * alarmCode is kept as an uninterpreted String.
         */
        public String alarmCode;
        public String eventType;
    }

    /*
     *安防
     * */
    public static class LockWarnData implements Serializable {
        public LockWarnPageInfo pageInfo;
    }

    public static class LockWarnPageInfo implements Serializable {
        public List<LockWarn> dataList;
        public int pageNo;
        public int totalPage;
    }

    /*
     *家庭成员
     * */
    public static class Member implements Serializable {
        /**
         * isSelect starts false and, unlike the other fields, has no counterpart in any request
         * class.
         */
        public String remark;
        /**
         * An int, the same type that the UpdateMember and DelMember requests send as id.
         */
        public int id;
        public String avatar;
        public String cellphone;
        public String nickname;
        public int userRole;
        public boolean isSelect;
    }

    public static class FamilyMemberData implements Serializable {
        public List<Member> users;
    }

    public static class UserInfoData implements Serializable {
        /**
         * Reuses Member for a single user, so userRole and isSelect exist here too.
         */
        public Member user;
    }

    public static class CurtainControl implements Serializable {
        /**
         * An int here, while OperateCurtains sends curtainsPosition as a String.
         */
        public int curtainsPosition;
        public int endPointId;
    }

    /*
     *设备状态信息
     * */
    public static class DeviceState implements Serializable {
        /**
         * Every field is an int, so a value left absent reads 0 and cannot be told apart from a
         * reported 0.
         */
        public int alarm;
        public int batPercentage;
        public int batVoltage;
        public int batteryLevel;
        public int batteryStatus;
        public int endPointId;
        public int lastMessageRSSI;
        public int level;
        public int secondAlarm;
        public int smokeType;
        public int state;
        public int tamper;
    }

    public static class LockDevice implements Serializable {
        /**
         * A two-field subset of the names in DeviceState.
         */
        public int batPercentage;
        public int state;
    }

    public static class SecurityDevice implements Serializable {
        public int alarm;
        public int batPercentage;
        /**
         * A double here but an int in DeviceState and Pm25.
         */
        public double batVoltage;
        public int batteryLevel;
        public int batteryStatus;
        public int lastMessageRSSI;
        public int secondAlarm;
        public int tamper;
    }


    /*
     *   调光灯
     * */
    public static class DimmingLight implements Serializable {
        public int endPointId;
        /**
         * Kept as Strings, matching what DimmingControl sends.
         */
        public String level;
        public String temperature;
    }

    /*
     *   移窗帘设备
     * */
    public static class Curtain implements Serializable {
        public int endPointId;
        /**
         * An int level, where DimmingLight keeps level as a String.
         */
        public int level;
    }

    /*
     *   获取未读消息
     * */
    public static class MessageData implements Serializable {
        public int amount;
    }

    public static class Pm25 implements Serializable {
        /**
         * The explicit 0 equals the default that every other int field here gets.
         */
        public int PM25=0;
        public int batPercentage;
        public int batVoltage;
        public int endPointId;
        public int humidity;
        public int temperature;
    }

    /*
     *   开关设备
     * */
    public static class SwitchOrSocket implements Serializable {
        public int endPointId;
        public int state;
        /**
         * The only constructor, so Java gives this class no no-argument one.
         */
        public SwitchOrSocket(int endPointId, int state) {
            this.endPointId = endPointId;
            this.state = state;
        }
    }

    /*
     *   设备状态
     * */
    public static class DeviceStateData implements Serializable {
        /**
         * State comes back as a single String rather than as a typed object.
         */
        public String detail;
    }

    /*
     * 设备开关
     * */
    public static class DeviceControl implements Serializable {
        /**
         * Mirrors the request DeviceAct, with the same three names and types.
         */
        public int deviceId;
        public int delay;
        public String deviceParams;
    }

    /*
     * 设备基本信息
     * */
    public static class DeviceInfo implements Serializable {
        /**
         * IndexDevice shares most of these names but swaps types: adminId and regionBkSta are
         * Strings there, and regionId is an int there but a String here.
         */
        public int indexDisplay;
        public int deviceId;
        public int regionBkSta;
        public int adminId;
        public String deviceType;
        public String adminName;
        public String deviceName;
        public String regionBkUrl;
        public String regionName;
        public String regionId;
        /**
         * A String here but a long in Device.
         */
        public String createTime;
    }

    /*
     * 设备基本信息（带设备）
     * */
    public static class DeviceInfoData implements Serializable {
        public DeviceInfo device;
    }



    /*
     * 设备详情
     * */
    public static class DeviceDetail implements Serializable {
        /**
         * The key is id, not deviceId; regionId and parentDeviceId are ints.
         */
        public String deviceType;
        public int familyId;
        public int regionId;
        public String deviceName;
        public int id;
        public String address;
        public int parentDeviceId;
        public int indexDisplay;
    }

    /*
     * 区域设备集合
     * */
    public static class RegionAndDevice implements Serializable {
        /**
         * One region plus its devices, the element type of AllDeviceListData.list.
         */
        public Region region;
        public List<DeviceDetail> deviceList;
    }

    /*
     * 设备全列表数据
     * */
    public static class AllDeviceListData implements Serializable {
        public List<RegionAndDevice> list;
    }

    /*
     * 查询首页设备失败详情
     * */
    public static class CheckDeviceOnLineData implements Serializable {
        /**
         * An int result, whereas DeviceResult and BindDeviceData return a boolean.
         */
        public int result;
    }

    /*
     * 区域详情中列表
     * */
    public static class RegionInfo implements Serializable {
        public Region region;
        /**
         * Uses Device, with its long timestamps and String parentDeviceId, rather than
         * DeviceDetail.
         */
        public List<Device> deviceList;
    }

    /*
     * 区域详情 数据
     * */
    public static class RegionDetailData implements Serializable {
        public RegionInfo regionInfo;
    }


    /*
     * 区域 数据
     * */
    public static class RegionData implements Serializable {
        public List<Region> regions;
    }


    /*
     * 场景设备详情
     * */
    public static class SceneDeviceDetailData implements Serializable {
        /**
         * Scene-device parameters come back as one String, like deviceParams in the requests.
         */
        public String params;
    }

    /*
     * 区域构成的场景设备结构体
     * */
    public static class SceneRegion implements Serializable {
        public int regionId;
        public String regionName;
        /**
         * The grouping level between SceneDetail and SceneDetailDevice.
         */
        public List<SceneDetailDevice> devices;
    }

    /*
     * 区域构成的场景设备结构体
     * */
    public static class SceneDetailDevice implements Serializable {
        public int id;
        public String deviceName;
        public String deviceType;
        /**
         * A String here, while DeviceAct and DeviceControl carry delay as an int.
         */
        public String delay;

        /**
         * Leaves delay null; it is set only by direct assignment.
         */
        public SceneDetailDevice(int id, String deviceName,String deviceType) {
            this.id = id;
            this.deviceName = deviceName;
            this.deviceType = deviceType;
        }
    }

    /*
     * 区域构成的设备结构体
     * */
    public static class SceneDetail implements Serializable {
        public int id;
        public String sceneName;
        /**
         * An int here and in Scene, but AddScene and UpdateScene send sceneIcon as a String.
         */
        public int sceneIcon;
        public int displayIndex;
        public List<SceneRegion> regions;

    }

    /*
     * 场景详情数据
     * */
    public static class SceneDetailData implements Serializable {
        public SceneDetail detail;
    }

    /*
     * 创建场景-场景选择的设备
     * */
    public static class DeviceSelect implements Serializable {
        public int id;
        public String deviceName;
        public String deviceType;
        /**
         * isAdd is an int and isSelect a boolean; the constructor sets all five fields.
         */
        public int isAdd;
        public boolean isSelect;

        public DeviceSelect(int id, String deviceName,String deviceType,int isAdd,boolean isSelect) {
            this.id = id;
            this.deviceName = deviceName;
            this.deviceType = deviceType;
            this.isAdd = isAdd;
            this.isSelect = isSelect;
        }
    }

    /*
     * 创建场景的设备列表区域
     * */
    public static class SceneDevice implements Serializable {
        public String regionName;
        /**
         * Devices are grouped under a region name only, with no regionId, unlike SceneRegion.
         */
        public List<DeviceSelect> devices;
    }

    /*
     * 创建场景的设备列表
     * */
    public static class SceneDeviceData implements Serializable {
        public List<SceneDevice> devices;
    }

    /*
     * 获取设备个数
     * */
    public static class CountDeviceData implements Serializable {
        /**
         * A count held as an int.
         */
        public int result;
    }

    /*
     * 删除场景数据
     * */
    public static class DelSceneData implements Serializable {
        public boolean flag;
    }

    /*
     * 场景结构体
     * */
    public static class Scene implements Serializable {
        /**
         * Starts false, as in Member.
         */
        public int id;
        public int sceneIcon;
        public String sceneName;
        public boolean isSelect;
    }

    /*
     * 场景数据
     * */
    public static class SceneData implements Serializable {
        public List<Scene> scenes;
    }

    /*
     * 添加家庭返回结果
     * */
    public class AddFamilyData implements Serializable {
        /**
         * Declared without static, so code outside an HttpResponseStruct instance cannot create it
         * with a plain new; FamilyData, Gateway, Device and several classes below share this.
         */
        public boolean result;
    }

    /*
     * 家庭列表信息
     * */
    public static class Family implements Serializable {
        public int familyId;
        public String familyName;
        /**
         * familyMumber keeps its spelling; isDefault and familyType are int codes whose values are
         * not defined here.
         */
        public int familyMumber;
        public int isDefault;
        public int userRole;
        public int familyType;
    }

    public static class FamilyPageInfo implements Serializable {
        public List<Family> dataList;
        public int pageNo;
        public int totalPage;
    }

    /*
     * 家庭信息
     * */
    public class FamilyData implements Serializable {
        public FamilyPageInfo pageInfo;
    }

    /*
     * 网关列表信息
     * */
    public class Gateway implements Serializable {
        public int familyId;
        /**
         * The ids are ints and address is a String, as in AddGateway.
         */
        public int regionId;
        public int deviceId;
        public String deviceName;
        public String deviceType;
        public String address;
    }

    /*
     * 网关数据信息
     * */
    public static class GatewayListData implements Serializable {
        public List<Gateway> gatewayList;
    }

    /*
     * 设备列表中的设备信息
     * */
    public class Device implements Serializable {
        public int id;
        public int uid;
        public String deviceName;
        public String deviceType;
        public String dataSta;
        public String reporting;
        public String modelId;
        public String point1;
        public String point2;
        public String address;
        public String parentDeviceId;
        public String lastOnlineTime;
        /**
         * createTime and updateTime are longs here, while lastOnlineTime is a String, and so is
         * DeviceInfo.createTime.
         */
        public long createTime;
        public long updateTime;
    }

    /*
     * 设备列表信息
     * */
    public class DevicePageInfo implements Serializable {
        /**
         * The same page shape as FamilyPageInfo.
         */
        public List<Device> dataList;
        public int pageNo;
        public int totalPage;
    }


    /*
     * 区域信息
     * */
    public static class Region implements Serializable {
        /**
         * deviceCount arrives with the region and is not computed here; regionBkSta and isDefault
         * are ints.
         */
        public int regionId;
        public int deviceCount;
        public String regionName;
        public String regionBkUrl;
        public int regionBkSta;
        public int isDefault;
    }


    /*
     * 首页设备列表信息
     * */
    public class IndexDevice implements Serializable {
        public int deviceId;
        public int regionId;
        public int indexDisplay;
        /**
         * adminId and regionBkSta are Strings here but ints in DeviceInfo.
         */
        public String adminId;
        public String adminName;
        public String deviceName;
        public String deviceType;
        public String regionName;
        public String regionBkUrl;
        public String regionBkSta;
        public String createTime;
    }

    /*
     * 首页设备列表
     * */
    public class IndexDeviceData implements Serializable {
        public List<IndexDevice> list;
    }

    /*
     * 返回参数result
     * */
    public class DeviceResult implements Serializable {
        /**
         * A boolean result, like BindDeviceData.
         */
        public boolean result;
    }

    /*
     * 返回绑定设备的参数result
     * */
    public class BindDeviceData implements Serializable {
        public boolean result;
    }

    /*
     * 返回解绑网关后参数
     * */
    public class DeviceStatusData implements Serializable {
        /**
         * bindEnable is text, not a boolean.
         */
        public String bindEnable;
    }

    /*
     * app升级后的返回值
     * */
    public class Version implements Serializable {
        public String appType;
        public String upgradeTxt;
        public String url;
        /**
         * version is an int, so it can be compared as a number; upgradeTxt and url are plain
         * Strings.
         */
        public int version;
    }

    /*
     * app升级后的返回值
     * */
    public class Versiondata implements Serializable {
        public Version version;
    }

    /*
     * 校验手机返回信息
     * */
    public class CheckBoolean implements Serializable {
        /**
         * A boolean answer for the mobile check.
         */
        public boolean userExist;
    }

    /*
     * 验证验证码
     * */
    public class ValidateData implements Serializable {
        /**
         * A boolean answer for the code check.
         */
        public boolean flag;
    }

    /*
     * 返回的用户对象
     * */
    public class UserData implements Serializable {
        public User user;
    }

    /*
     * 签名
     * */
    public class SigntureString implements Serializable {
        /**
         * A single String signature.
         */
        public String signature;
    }


    /**************************列表类******************************/
    public static class SectionDeviceDetail extends SectionEntity<DeviceDetail> implements Serializable {
        /**
         * Set only by the header constructor; item rows leave it null.
         */
        public Region region;

        /**
         * Item row: isHeader stays false and header stays null.
         */
        public SectionDeviceDetail(DeviceDetail deviceDetail) {
            super(deviceDetail);
        }

        /**
         * Header row: t stays null, while the header text and the Region are stored.
         */
        public SectionDeviceDetail(boolean isHeader, String header,Region region) {
            super(isHeader,header);
            this.region = region;
        }
    }

    public static class SectionSceneDevice extends SectionEntity<DeviceSelect> implements Serializable {
        /**
         * Neither constructor sets it, so it stays null until assigned.
         */
        public String regionName;

        public SectionSceneDevice(DeviceSelect deviceSelect) {
            super(deviceSelect);
        }

        public SectionSceneDevice(boolean isHeader, String header) {
            // Header row with t left null.
            super(isHeader,header);
        }
    }

    public static class SectionSceneDetailDevice extends SectionEntity<SceneDetailDevice> implements Serializable {
        public String regionName;

        public SectionSceneDetailDevice(SceneDetailDevice scdDevice) {
            // Item row wrapping one SceneDetailDevice.
            super(scdDevice);
        }

        public SectionSceneDetailDevice(boolean isHeader, String header) {
            super(isHeader,header);
        }
    }

    /**
     * Header/item row of the sectioned lists: the BRVAH 2.x SectionEntity shape (t, isHeader, header) on the served
     * BRVAH 3.x interface.
     */
    public abstract static class SectionEntity<T> implements com.chad.library.adapter.base.entity.SectionEntity {
        /**
         * Implements the library interface by its full name because this nested class reuses the
         * simple name SectionEntity; these three public fields hold the row state.
         */
        public boolean isHeader;
        public T t;
        public String header;

        /**
         * Header constructor: t is left null.
         */
        public SectionEntity(boolean isHeader, String header) {
            this.isHeader = isHeader;
            this.header = header;
        }

        /**
         * Item constructor: isHeader stays false and header stays null.
         */
        public SectionEntity(T t) {
            this.t = t;
        }

        /**
         * Answers the library's header check from the public field, so the result is whatever
         * isHeader holds at call time.
         */
        @Override
        public boolean isHeader() {
            return isHeader;
        }
    }
}
