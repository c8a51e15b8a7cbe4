/*
 * Request bodies built as static nested Serializable classes whose public fields the caller fills
 * in before use. Almost every call class nests one envelope under the field msgReq. Five account
 * calls (Login, RegisterOrResetPass, ValidateCode, GetCode and CheckMobile) use MsgReq, which has
 * no token. The rest use MsgReqWithToken, which adds a token to the shared clientRes, signature,
 * timestamp and randomStr. Signature holds those shared fields minus signature. DeviceAct and
 * SceneDeviceAct are element types nested inside the scene requests and carry no envelope of their
 * own. No class shares state with another or depends on call order.
 */
package com.zensavex.bean;

import java.io.Serializable;
import java.util.List;

/**************************发送请求时相关的bean类******************************/
public class HttpRequestStruct {


    /*
     * 更新成员备注
     * */
    public static class UpdateMember implements Serializable {
        /**
         * An int, unlike the long familyId and userId in TransferManager and AddMember, so an id
         * above Integer.MAX_VALUE cannot be carried here or in DelMember.
         */
        public int id;
        public String remark;
        /**
         * Token envelope, kept under the same field name msgReq in every token-carrying request.
         */
        public MsgReqWithToken msgReq;
    }

    /*
     * 转移管理员
     * */
    public static class TransferManager implements Serializable {
        /**
         * Both ids are long here, as in AddMember and ChangeFamily, while UpdateFamily and
         * DelFamily hold familyId as an int.
         */
        public long familyId;
        public long userId;
        public MsgReqWithToken msgReq;
    }

    /*
     * 删除成员
     * */
    public static class DelMember implements Serializable {
        public int id;
        public MsgReqWithToken msgReq;
    }

    /*
     * 添加成员
     * */
    public static class AddMember implements Serializable {
        /**
         * Names the member by familyId plus userId, whereas UpdateMember and DelMember take a
         * single int id.
         */
        public long familyId;
        public long userId;
        public String remark;
        public MsgReqWithToken msgReq;
    }

    /*
     * 查询用户信息
     * */
    public static class SearchUserInfo implements Serializable {
        /**
         * The only lookup key; no numeric id accompanies it.
         */
        public String userName;
        public MsgReqWithToken msgReq;
    }

    /*
     * 家庭成员列表
     * */
    public static class FamilyMemberList implements Serializable {
        /**
         * A long, so an int familyId read from the response Family widens into it without loss.
         */
        public long familyId;
        public MsgReqWithToken msgReq;
    }

    /*
     * 保存反馈意见
     * */
    public static class SaveSuggest implements Serializable {
        /**
         * pics is one String, not a list, so all pictures must fit into that single value.
         */
        public String suggestContent;
        public String pics;
        public MsgReqWithToken msgReq;
    }

    /*
     * 更新用户信息
     * */
    public static class UpdateUserInfo implements Serializable {
        public String nickName;
        public String avatar;
        public MsgReqWithToken msgReq;
    }

    /*
     * 双幺调光
     * */
    public static class DimmingControl implements Serializable {
        /**
         * DimmingControl, OperateCurtains, Lighting and IntelligentSocket all address their target
         * by the same trio of int deviceId, String groupId and String endPointId.
         */
        public int deviceId;
        public String groupId;
        public String endPointId;
        /**
         * level and temperature travel as text, the same as the String level and temperature of
         * the response DimmingLight.
         */
        public String level;
        public String temperature;
        public MsgReqWithToken msgReq;
    }

    /*
     *   窗帘
     * */
    public static class OperateCurtains implements Serializable {
        public int deviceId;
        public String groupId;
        public String endPointId;
        /**
         * An int code beside a textual position; the response CurtainControl holds
         * curtainsPosition as an int instead.
         */
        public int commandType;
        public String curtainsPosition;
        public MsgReqWithToken msgReq;
    }

    /*
     * 智能灯
     * */
    public static class Lighting implements Serializable {
        public int deviceId;
        public String groupId;
        public String endPointId;
        /**
         * Text here, whereas the response SwitchOrSocket reports state as an int, so callers
         * convert between the two forms.
         */
        public String lightingState;
        public MsgReqWithToken msgReq;
    }

    /*
     * 智能插座
     * */
    public static class IntelligentSocket implements Serializable {
        public int deviceId;
        public String groupId;
        public String endPointId;
        /**
         * The same String-versus-int split as Lighting.lightingState has against
         * SwitchOrSocket.state.
         */
        public String state;
        public MsgReqWithToken msgReq;
    }

    /*
     * 解绑网关
     * */
    public static class UnbindGateway implements Serializable {
        /**
         * Only the id; UnbindDevice below adds deviceType to the same id.
         */
        public int deviceId;
        public MsgReqWithToken msgReq;
    }

    /*
     * 解绑设备
     * */
    public static class UnbindDevice implements Serializable {
        public int deviceId;
        public String deviceType;
        public MsgReqWithToken msgReq;
    }

    /*
     * 区域排序
     * */
    public static class RegionSort implements Serializable {
        /**
         * An int[] whose element order is exactly what the caller supplies; nothing here sorts it
         * or removes duplicate ids.
         */
        public int[] regionIds;
        public MsgReqWithToken msgReq;
    }

    /*
     * 更新设备
     * */
    public static class UpdateDevice implements Serializable {
        public String deviceName;
        /**
         * regionId is a String here and in AddDevice and AddGateway, but an int in UpdateRegion
         * and RegionDetail.
         */
        public String regionId;
        public int deviceId;
        /**
         * Text here, while the response DeviceInfo and DeviceDetail hold indexDisplay as an int.
         */
        public String indexDisplay;
        public MsgReqWithToken msgReq;
    }

    /*
     * 场景设备详情
     * */
    public static class SceneDeviceDetail implements Serializable {
        /**
         * Keyed by the scene-device id, the same int that DelSceneDevice and SceneDeviceAct use,
         * not by deviceId.
         */
        public int sceneDeviceId;
        public MsgReqWithToken msgReq;
    }

    /*
     * 获取设备详情
     * */
    public static class GetDeviceDetail implements Serializable {
        public int deviceId;
        public MsgReqWithToken msgReq;
    }

    /*
     * 获取设备信息
     * */
    public static class GetDeviceInfo implements Serializable {
        public int deviceId;
        /**
         * deviceType accompanies the id here and in UnbindDevice, but GetDeviceDetail sends the id
         * alone.
         */
        public String deviceType;
        public MsgReqWithToken msgReq;
    }

    /*
     * 更新区域
     * */
    public static class UpdateRegion implements Serializable {
        public int regionId;
        public String regionName;
        public String regionBkUrl;
        /**
         * An int beside the String regionBkUrl; AddRegion repeats these fields without regionId.
         */
        public int regionBkSta;
        public MsgReqWithToken msgReq;
    }

    /*
     * 添加区域
     * */
    public static class AddRegion implements Serializable {
        public String regionName;
        public String regionBkUrl;
        public int regionBkSta;
        public MsgReqWithToken msgReq;
    }

    /*
     * 添加设备
     * */
    public static class AddDevice implements Serializable {
        public String deviceName;
        public String deviceType;
        public String regionId;
        /**
         * An int here, while BindDevice, DeviceList and SwitchLight carry parentDeviceId as a
         * String.
         */
        public int parentDeviceId;
        public String address;
        public MsgReqWithToken msgReq;
    }

    /*
     * 设置组网
     * */
    public static class SendNetwork implements Serializable {
        public String gateWayAddress;
        /**
         * Plain ints with no range checks here; any that are left unset stay 0.
         */
        public int commandType;
        public int duration;
        public MsgReqWithToken msgReq;
    }

    /*
     * 添加网关
     * */
    public static class AddGateway implements Serializable {
        /**
         * The same fields as AddDevice apart from parentDeviceId.
         */
        public String deviceName;
        public String deviceType;
        public String regionId;
        public String address;
        public MsgReqWithToken msgReq;
    }

    /*
     * 检查设备是否绑定
     * */
    public static class CheckDeviceOnLine implements Serializable {
        /**
         * Identifies the device by its address string alone, unlike the calls that take the
         * numeric deviceId.
         */
        public String address;
        public MsgReqWithToken msgReq;
    }

    /*
     * 区域详情
     * */
    public static class RegionDetail implements Serializable {
        public int regionId;
        public MsgReqWithToken msgReq;
    }

    /*
     * 区域列表
     * */
    public static class RegionList implements Serializable {
        /**
         * Carries nothing but the envelope.
         */
        public MsgReqWithToken msgReq;
    }

    /*
     * 场景中的设备动作
     * */
    public static class DeviceAct implements Serializable {
        /**
         * Declares only the three-argument constructor, so Java supplies no no-argument one; the
         * public fields can still be reassigned afterwards.
         */
        public int deviceId;
        /**
         * An opaque String; the response DeviceControl has the same deviceId, delay and
         * deviceParams trio.
         */
        public String deviceParams;
        public int delay;

        public DeviceAct(int deviceId, String deviceParams, int delay) {
            this.deviceId = deviceId;
            this.deviceParams = deviceParams;
            this.delay = delay;
        }
    }

    /*
     * 新增场景
     * */
    public static class AddScene implements Serializable {
        public String sceneName;
        public String sceneIcon;
        /**
         * An int here but a String in UpdateScene, so the two requests are filled from different
         * types.
         */
        public int displayIndex;
        /**
         * AddSingleSceneDevice reuses this element list, keyed by sceneId rather than by name,
         * icon and index; nothing here checks it for null or empty.
         */
        public List<DeviceAct> deviceActs;
        public MsgReqWithToken msgReq;
    }

    /*
     * 场景设备列表
     * */
    public static class SceneDeviceList implements Serializable {
        public int sceneId;
        public MsgReqWithToken msgReq;
    }

    /*
     * 删除场景
     * */
    public static class DelScene implements Serializable {
        public int sceneId;
        public MsgReqWithToken msgReq;
    }

    public static class SceneDeviceAct implements Serializable {
        /**
         * Unlike DeviceAct, it has no delay and is keyed by sceneDeviceId; its only constructor
         * takes both fields.
         */
        public int sceneDeviceId;
        public String deviceParams;

        public SceneDeviceAct(int sceneDeviceId, String deviceParams) {
            this.sceneDeviceId = sceneDeviceId;
            this.deviceParams = deviceParams;
        }
    }

    /*
     * 更新场景设备
     * */
    public static class UpdateSceneDevice implements Serializable {
        /**
         * A single SceneDeviceAct, not a list, so each instance carries exactly one scene device.
         */
        public SceneDeviceAct sceneDeviceAct;
        public MsgReqWithToken msgReq;
    }

    /*
     * 添加单个设备
     * */
    public static class AddSingleSceneDevice implements Serializable {
        /**
         * sceneId plus the same DeviceAct list that AddScene uses.
         */
        public int sceneId;
        public List<DeviceAct> deviceActs;
        public MsgReqWithToken msgReq;
    }

    /*
     * 删除场景设备
     * */
    public static class DelSceneDevice implements Serializable {
        public int sceneDeviceId;
        public MsgReqWithToken msgReq;
    }

    /*
     * 更新场景
     * */
    public static class UpdateScene implements Serializable {
        public int sceneId;
        public String sceneName;
        public String sceneIcon;
        /**
         * Text here, although AddScene and SceneList carry displayIndex as an int.
         */
        public String displayIndex;
        public MsgReqWithToken msgReq;
    }

    /*
     * 场景详情
     * */
    public static class SceneDetail implements Serializable {
        public int sceneId;
        public MsgReqWithToken msgReq;
    }

    /*
     * 场景列表
     * */
    public static class SceneList implements Serializable {
        public int displayIndex;
        public MsgReqWithToken msgReq;
    }

    /*
     * 修改家庭
     * */
    public static class UpdateFamily implements Serializable {
        /**
         * An int familyId, unlike the long one in ChangeFamily, TransferManager and AddMember.
         */
        public int familyId;
        public String familyName;
        public MsgReqWithToken msgReq;
    }

    /*
     * 删除家庭
     * */
    public static class DelFamily implements Serializable {
        public int familyId;
        public MsgReqWithToken msgReq;
    }

    /*
     * 添加家庭
     * */
    public static class AddFamily implements Serializable {
        public String familyName;
        public MsgReqWithToken msgReq;
    }

    /*
     * 授权平板登录
     * */
    public static class GrantPadLogin implements Serializable {
        /**
         * An opaque string; nothing here parses it.
         */
        public String ticket;
        public MsgReqWithToken msgReq;
    }

    /*
     * 首页设备列表
     * */
    public static class HomeList implements Serializable {
        /**
         * Plain ints: both are 0 if left unset, and nothing here enforces a minimum.
         */
        public int pageNo;
        public int pageSize;
        public MsgReqWithToken msgReq;
    }

    /*
     * 身份切换
     * */
    public static class ChangeFamily implements Serializable {
        /**
         * A long, as in FamilyMemberList; the response Family reports familyId as an int.
         */
        public long familyId;
        public MsgReqWithToken msgReq;
    }

    /*
     * 单火开关控制
     * */
    public static class SwitchLight implements Serializable {
        /**
         * Targets the device by address string and String parentDeviceId rather than by the int
         * deviceId that Lighting uses.
         */
        public String deviceAddress;
        public String endPointId;
        public String parentDeviceId;
        public String groupId;
        public String lightingState;
        public MsgReqWithToken msgReq;
    }

    /*
     * 绑定设备
     * */
    public static class BindDevice implements Serializable {
        public String parentDeviceId;
        /**
         * Free text; no allowed values are defined here.
         */
        public String bindType;
        public String deviceName;
        public String address;
        public MsgReqWithToken msgReq;
    }

    /*
     * 设备列表
     * */
    public static class DeviceList implements Serializable {
        public String parentDeviceId;
        public MsgReqWithToken msgReq;
    }

    /*
     * 登录
     * */
    public static class Login implements Serializable {
        /**
         * Uses MsgReq, which has no token field, like the other account calls.
         */
        public String userName;
        /**
         * Holds whatever String the caller sets; nothing here hashes or checks it.
         */
        public String password;
        public MsgReq msgReq;
    }


    /*
     * 注册或重置密码
     * */
    public static class RegisterOrResetPass implements Serializable {
        /**
         * One shape, identical to Login, serves both register and reset; nothing in it tells the
         * two apart.
         */
        public String userName;
        public String password;
        public MsgReq msgReq;
    }

    /*
     * 校验手机验证码
     * */
    public static class ValidateCode implements Serializable {
        public String userName;
        public String validateCode;
        /**
         * The same int field as GetCode.validateType; no values are defined in this file.
         */
        public int validateType;
        public MsgReq msgReq;
    }

    /*
     * 获取手机号码验证码
     * */
    public static class GetCode implements Serializable {
        public String userName;
        public int validateType;
        public MsgReq msgReq;
    }

    /*
     * 检查手机号
     * */
    public static class CheckMobile implements Serializable {
        public String userName;
        public MsgReq msgReq;
    }

    /*
     * 获取签名
     * */
    public static class Signature implements Serializable {
        /**
         * The envelope fields minus signature and token, set by the only constructor in the order
         * clientRes, timestamp, randomStr.
         */
        public String clientRes;
        public String timestamp;
        public String randomStr;

        public Signature(String clientRes, String timestamp, String randomStr) {
            this.clientRes = clientRes;
            this.timestamp = timestamp;
            this.randomStr = randomStr;
        }

    }

    /*
     * app升级
     * */
    public static class Update implements Serializable {
        /**
         * The response Version also carries an appType String, alongside an int version.
         */
        public String appType;
        public MsgReqWithToken msgReq;
    }
    /**************************bean类公共区域，不要删******************************/

    public static class MsgReqWithToken implements Serializable {
        /**
         * Field order differs from constructor order: the constructor takes token second, before
         * signature.
         */
        public String clientRes;
        public String signature;
        public String timestamp;
        public String randomStr;
        public String token;

        /**
         * Example: new MsgReqWithToken(res, tok, sig, ts, rnd) sets token to tok and signature to
         * sig. Passing the arguments in MsgReq's order would swap those two values.
         */
        public MsgReqWithToken(String clientRes, String token, String signature,
                               String timestamp, String randomStr) {
            this.clientRes = clientRes;
            this.token = token;
            this.signature = signature;
            this.timestamp = timestamp;
            this.randomStr = randomStr;
        }
    }

    public static class MsgReq implements Serializable {
        public String clientRes;
        public String signature;
        public String timestamp;
        public String randomStr;

        /**
         * Takes clientRes, signature, timestamp, randomStr, matching the field order;
         * MsgReqWithToken differs by inserting token second.
         */
        public MsgReq(String clientRes, String signature, String timestamp, String randomStr) {
            this.clientRes = clientRes;
            this.signature = signature;
            this.timestamp = timestamp;
            this.randomStr = randomStr;
        }
    }

    /*
     * 获取安防设备消息记录
     * */
    public static class LockWarnList implements Serializable {
        public int deviceId;
        /**
         * The date bounds are raw Strings with no format fixed here; paging works as in HomeList,
         * and the response side has LockWarnData with a matching page shape.
         */
        public String fromDate;
        public String toDate;
        public int pageNo;
        public int pageSize;
        public MsgReqWithToken msgReq;
    }

}
