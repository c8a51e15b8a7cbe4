// Stand-in for the older version's REST backend: the device paths (gateways, devices, their states and the
// control commands that set them, pairing, lock records and warnings, pad login). Devices belong to the user's
// family (or to the user while no family is set). The hardware in the house is simulated: a device that is
// powered on (powerOn) can join a gateway that was told to open its network, and devices report readings
// and lock events (report, lockEvent, lockAlarm). The region and scene lists here are the least the device
// screens need (a default region, scenes added by addScene); the areas and scenes backend owns them.
package standin.rest;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static standin.rest.RestBackend.fail;
import static standin.rest.RestBackend.ok;
import static standin.rest.UserEndpoints.map;

public class DeviceEndpoints {

    public static final String GATEWAY = "0001";

    /** A bound gateway or device. */
    public static class Device {
        public final int id;
        public final String owner;
        public final String address;
        public final String deviceType;
        public String deviceName;
        public int regionId;
        public final int parentDeviceId;
        public int indexDisplay;
        final int adminId;
        final String adminName;
        final String createTime = now();
        /** One map per endpoint, as DEVICE_DETAIL hands them out. */
        public final List<Map<String, Object>> states = new ArrayList<>();
        final List<Map<String, Object>> records = new ArrayList<>();
        final List<Map<String, Object>> alarms = new ArrayList<>();
        int unreadRecords;
        int unreadAlarms;

        Device(int id, String owner, String address, String deviceType, String deviceName, int regionId,
               int parentDeviceId, RestBackend.Account admin) {
            this.id = id;
            this.owner = owner;
            this.address = address;
            this.deviceType = deviceType;
            this.deviceName = deviceName;
            this.regionId = regionId;
            this.parentDeviceId = parentDeviceId;
            this.adminId = admin.id;
            this.adminName = admin.nickname;
            for (int endPoint = 1; endPoint <= endPoints(deviceType); endPoint++) {
                states.add(initialState(deviceType, endPoint));
            }
        }
    }

    private static final Gson GSON = new Gson();
    private static final Map<Integer, Device> devices = new LinkedHashMap<>();
    private static final Map<String, List<Map<String, Object>>> regions = new HashMap<>();
    private static final Map<String, List<Map<String, Object>>> scenes = new HashMap<>();
    /** Hardware switched on in the house: address to device type. */
    private static final Map<String, String> powered = new HashMap<>();
    /** Gateways (by address) whose network is open for new devices. */
    private static final Set<String> openNetworks = new HashSet<>();
    /** Pad login tickets shown by pads: ticket to the granting user's id (0 until granted). */
    private static final Map<String, Integer> padTickets = new HashMap<>();
    private static int nextId = 1;

    static void register(RestBackend b) {
        handle(b, "device/detail", call -> {
            Device d = own(call, call.num("deviceId"));
            return d == null ? fail("设备不存在") : ok(map("detail", GSON.toJson(d.states)));
        });

        handle(b, "device/updateDevice", call -> {
            Device d = own(call, call.num("deviceId"));
            if (d == null) {
                return fail("设备不存在");
            }
            if (!call.str("deviceName").isEmpty()) {
                d.deviceName = call.str("deviceName");
            }
            if (!call.str("regionId").isEmpty()) {
                d.regionId = call.num("regionId");
            }
            if (!call.str("indexDisplay").isEmpty()) {
                d.indexDisplay = call.num("indexDisplay");
            }
            return new RestBackend.Reply(RestBackend.OK, "修改成功", map("result", true));
        });

        handle(b, "device/getDeviceInfo", call -> {
            Device d = own(call, call.num("deviceId"));
            if (d == null) {
                return fail("设备不存在");
            }
            Map<String, Object> region = region(d.owner, d.regionId);
            Map<String, Object> info = map("deviceId", d.id);
            info.put("deviceType", d.deviceType);
            info.put("deviceName", d.deviceName);
            info.put("indexDisplay", d.indexDisplay);
            info.put("adminId", d.adminId);
            info.put("adminName", d.adminName);
            info.put("regionId", String.valueOf(d.regionId));
            info.put("regionName", region == null ? "" : region.get("regionName"));
            info.put("regionBkUrl", region == null ? "" : region.get("regionBkUrl"));
            info.put("regionBkSta", 0);
            info.put("createTime", d.createTime);
            return ok(map("device", info));
        });

        RestBackend.Endpoint unbind = call -> {
            Device d = own(call, call.num("deviceId"));
            if (d == null) {
                return fail("设备不存在");
            }
            devices.values().removeIf(x -> x == d || x.parentDeviceId == d.id);
            return new RestBackend.Reply(RestBackend.OK, "解绑成功", map("result", true));
        };
        handle(b, "device/unbindDevice", unbind);
        handle(b, "device/unbindGateway", unbind);
        handle(b, "device/deleteDevice", unbind);

        handle(b, "device/deviceListAll", call -> {
            String parent = call.str("parentDeviceId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> region : regions(owner(call))) {
                List<Map<String, Object>> inRegion = new ArrayList<>();
                for (Device d : devices.values()) {
                    if (d.owner.equals(owner(call)) && d.regionId == (int) region.get("regionId")
                            && (parent.isEmpty() || String.valueOf(d.parentDeviceId).equals(parent))) {
                        inRegion.add(detail(d));
                    }
                }
                if (!inRegion.isEmpty()) {
                    Map<String, Object> group = map("region", region);
                    group.put("deviceList", inRegion);
                    list.add(group);
                }
            }
            return ok(map("list", list));
        });

        handle(b, "device/getIndexDeviceList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Device d : devices.values()) {
                if (d.owner.equals(owner(call)) && d.indexDisplay == 1) {
                    Map<String, Object> row = map("deviceId", d.id);
                    row.put("deviceName", d.deviceName);
                    row.put("deviceType", d.deviceType);
                    row.put("regionId", d.regionId);
                    Map<String, Object> region = region(d.owner, d.regionId);
                    row.put("regionName", region == null ? "" : region.get("regionName"));
                    row.put("indexDisplay", d.indexDisplay);
                    list.add(row);
                }
            }
            return ok(map("list", list));
        });

        handle(b, "device/findGateWayList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Device d : devices.values()) {
                if (d.owner.equals(owner(call)) && GATEWAY.equals(d.deviceType)) {
                    Map<String, Object> row = map("deviceId", d.id);
                    row.put("deviceName", d.deviceName);
                    row.put("deviceType", d.deviceType);
                    row.put("address", d.address);
                    row.put("regionId", d.regionId);
                    row.put("familyId", call.account.familyId);
                    list.add(row);
                }
            }
            return ok(map("gatewayList", list));
        });

        handle(b, "device/countDeviceByGateway", call -> {
            int count = 0;
            for (Device d : devices.values()) {
                if (d.owner.equals(owner(call)) && d.parentDeviceId == call.num("deviceId")
                        && powered.containsKey(d.address)) {
                    count++;
                }
            }
            return ok(map("result", count));
        });

        handle(b, "device/network", call -> {
            Device gateway = byAddress(call.str("gateWayAddress"));
            if (gateway == null || !gateway.owner.equals(owner(call))) {
                return fail("网关不存在");
            }
            if (call.num("commandType") == 1 && call.num("duration") > 0) {
                openNetworks.add(gateway.address);
            } else {
                openNetworks.remove(gateway.address);
            }
            return ok(map("result", true));
        });

        handle(b, "device/checkDeviceOnLine", call -> {
            String address = call.str("address");
            int result;
            if (byAddress(address) != null) {
                result = 2;
            } else if (!powered.containsKey(address)) {
                result = 0;
            } else if (GATEWAY.equals(powered.get(address))) {
                result = 1;
            } else {
                result = 0;
                for (String gateway : openNetworks) {
                    Device g = byAddress(gateway);
                    if (g != null && g.owner.equals(owner(call))) {
                        result = 1;
                    }
                }
            }
            return ok(map("result", result));
        });

        handle(b, "device/addDevice", call -> {
            String address = call.str("address");
            if (byAddress(address) != null) {
                return fail("该设备已经绑定,不能重复绑定");
            }
            if (!powered.containsKey(address)) {
                return fail("设备不在线");
            }
            Device parent = own(call, call.num("parentDeviceId"));
            if (!GATEWAY.equals(call.str("deviceType")) && parent == null) {
                return fail("网关不存在");
            }
            int regionId = call.str("regionId").isEmpty() ? defaultRegion(owner(call)) : call.num("regionId");
            add(call.account, address, call.str("deviceType"), call.str("deviceName"), regionId,
                    parent == null ? 0 : parent.id);
            return new RestBackend.Reply(RestBackend.OK, "添加成功", map("result", true));
        });

        handle(b, "device/bindEnable", call -> {
            String address = call.str("address");
            if (byAddress(address) != null) {
                return new RestBackend.Reply("00016", "该设备已被绑定", map("bindEnable", "1"));
            }
            if (!powered.containsKey(address)) {
                return new RestBackend.Reply("00016", "设备不在线", map("bindEnable", "1"));
            }
            return new RestBackend.Reply("00016", "可以绑定", map("bindEnable", "2"));
        });

        handle(b, "device/bindAddress", call -> {
            String address = call.str("address");
            if (byAddress(address) != null || !powered.containsKey(address)) {
                return ok(map("result", false));
            }
            int parentId = 0;
            if ("2".equals(call.str("bindType"))) {
                Device parent = own(call, call.num("parentDeviceId"));
                if (parent == null) {
                    return ok(map("result", false));
                }
                parentId = parent.id;
            }
            add(call.account, address, powered.get(address), call.str("deviceName"), defaultRegion(owner(call)), parentId);
            return ok(map("result", true));
        });

        handle(b, "deviceControl/lighting", call -> control(call, "state", Integer.valueOf(call.str("lightingState"))));
        handle(b, "deviceControl/intelligentSocket", call -> control(call, "state", Integer.valueOf(call.str("state"))));
        handle(b, "deviceControl/electricCurtains", call -> control(call, "level", Integer.valueOf(call.str("curtainsPosition"))));
        handle(b, "deviceControl/dimming", call -> {
            RestBackend.Reply reply = control(call, "level", call.str("level"));
            return reply.data == null ? reply : control(call, "temperature", call.str("temperature"));
        });

        handle(b, "lighting/switchLight", call -> {
            Device d = byAddress(call.str("deviceAddress"));
            if (d == null || !d.owner.equals(owner(call))
                    || !String.valueOf(d.parentDeviceId).equals(call.str("parentDeviceId"))) {
                return ok(map("result", false));
            }
            Map<String, Object> state = endPoint(d, call.num("endPointId"));
            if (state == null) {
                return ok(map("result", false));
            }
            state.put("state", Integer.valueOf(call.str("lightingState")));
            return ok(map("result", true));
        });

        handle(b, "lock/findLockRecord", call -> page(call, true));
        handle(b, "lock/findAlarmMessage", call -> page(call, false));
        handle(b, "lock/getLockRecordMessage", call -> {
            Device d = own(call, call.num("deviceId"));
            return d == null ? fail("设备不存在") : ok(map("amount", d.unreadRecords));
        });
        handle(b, "lock/getLockAlarmMessage", call -> {
            Device d = own(call, call.num("deviceId"));
            return d == null ? fail("设备不存在") : ok(map("amount", d.unreadAlarms));
        });
        handle(b, "lock/resetLockRecordMessage", call -> {
            Device d = own(call, call.num("deviceId"));
            if (d != null) {
                d.unreadRecords = 0;
            }
            return ok(map("result", d != null));
        });
        handle(b, "lock/resetLockAlarmMessage", call -> {
            Device d = own(call, call.num("deviceId"));
            if (d != null) {
                d.unreadAlarms = 0;
            }
            return ok(map("result", d != null));
        });

        handle(b, "user/grantPadLogin", call -> {
            Integer granted = padTickets.get(call.str("ticket"));
            if (granted == null || granted != 0) {
                return ok(map("result", false));
            }
            padTickets.put(call.str("ticket"), call.account.id);
            return new RestBackend.Reply(RestBackend.OK, "授权成功", map("result", true));
        });

        handle(b, "region/findRegionList", call -> ok(map("regions", regions(owner(call)))));

        handle(b, "scene/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> scene : scenes.getOrDefault(owner(call), new ArrayList<>())) {
                if (call.num("displayIndex") == -1 || scene.get("displayIndex").equals(call.num("displayIndex"))) {
                    list.add(scene);
                }
            }
            return ok(map("scenes", list));
        });
    }

    // ---- the house and the tests' seeds ----

    /** Switches on a piece of hardware at the address (a gateway when the type is "0001"). */
    public static synchronized void powerOn(String address, String deviceType) {
        powered.put(address, deviceType);
    }

    /** A device the user has already paired (powered on, in the user's default region). */
    public static synchronized Device addDevice(RestBackend.Account user, String deviceType, String deviceName,
                                                int parentDeviceId) {
        String address = UUID.randomUUID().toString().substring(0, 8);
        powered.put(address, deviceType);
        return add(user, address, deviceType, deviceName, defaultRegion(owner(user)), parentDeviceId);
    }

    public static synchronized Device find(int deviceId) {
        return devices.get(deviceId);
    }

    public static synchronized Device findByAddress(String address) {
        return byAddress(address);
    }

    /** The device reports a reading of one endpoint. */
    public static synchronized void report(int deviceId, int endPointId, String key, Object value) {
        endPoint(devices.get(deviceId), endPointId).put(key, value);
    }

    /** The lock reports an event (eventType "0300" unlocked, "0301" tried, "0302" locked). */
    public static synchronized void lockEvent(int deviceId, String eventType, String source) {
        Device d = devices.get(deviceId);
        Map<String, Object> record = map("updateTime", now());
        record.put("eventType", eventType);
        record.put("source", source);
        d.records.add(0, record);
        d.unreadRecords++;
    }

    /** The lock raises an alarm (alarmCode "0".."6"). */
    public static synchronized void lockAlarm(int deviceId, String alarmCode) {
        Device d = devices.get(deviceId);
        Map<String, Object> alarm = map("updateTime", now());
        alarm.put("alarmCode", alarmCode);
        d.alarms.add(0, alarm);
        d.unreadAlarms++;
    }

    /** A region of the user's family (the default region stays last). */
    public static synchronized int addRegion(RestBackend.Account user, String regionName) {
        List<Map<String, Object>> list = regions(owner(user));
        Map<String, Object> region = newRegion(regionName, 0);
        list.add(list.size() - 1, region);
        return (int) region.get("regionId");
    }

    public static synchronized String regionName(Device d) {
        Map<String, Object> region = region(d.owner, d.regionId);
        return region == null ? null : (String) region.get("regionName");
    }

    /** A scene of the user's family, shown on the home strip when displayIndex is 1. */
    public static synchronized void addScene(RestBackend.Account user, String sceneName, int sceneIcon, int displayIndex) {
        Map<String, Object> scene = map("id", nextId++);
        scene.put("sceneName", sceneName);
        scene.put("sceneIcon", sceneIcon);
        scene.put("displayIndex", displayIndex);
        scenes.computeIfAbsent(owner(user), k -> new ArrayList<>()).add(scene);
    }

    /** A pad shows a new login ticket in its QR code. */
    public static synchronized String padTicket() {
        String ticket = UUID.randomUUID().toString();
        padTickets.put(ticket, 0);
        return ticket;
    }

    /** The id of the user that granted the ticket, 0 while not granted. */
    public static synchronized int padGrantedTo(String ticket) {
        return padTickets.get(ticket);
    }

    // ---- helpers ----

    /** The endpoints and the seeds share this class's state: one at a time. */
    private static void handle(RestBackend b, String path, RestBackend.Endpoint endpoint) {
        b.handle(path, call -> {
            synchronized (DeviceEndpoints.class) {
                return endpoint.handle(call);
            }
        });
    }

    private static Device add(RestBackend.Account user, String address, String deviceType, String deviceName,
                              int regionId, int parentDeviceId) {
        Device d = new Device(nextId++, owner(user), address, deviceType, deviceName, regionId, parentDeviceId, user);
        devices.put(d.id, d);
        return d;
    }

    private static String owner(RestBackend.Call call) {
        return owner(call.account);
    }

    private static String owner(RestBackend.Account user) {
        return user.familyId != 0 ? "family-" + user.familyId : "user-" + user.id;
    }

    private static Device own(RestBackend.Call call, int deviceId) {
        Device d = devices.get(deviceId);
        return d != null && d.owner.equals(owner(call)) ? d : null;
    }

    private static Device byAddress(String address) {
        for (Device d : devices.values()) {
            if (d.address.equals(address)) {
                return d;
            }
        }
        return null;
    }

    private static RestBackend.Reply control(RestBackend.Call call, String key, Object value) {
        Device d = own(call, call.num("deviceId"));
        if (d == null) {
            return fail("设备不存在");
        }
        Map<String, Object> state = endPoint(d, call.num("endPointId"));
        if (state == null) {
            return new RestBackend.Reply(RestBackend.OK, "没有这一路", map("result", false));
        }
        state.put(key, value);
        return new RestBackend.Reply(RestBackend.OK, "操作成功", map("result", true));
    }

    private static Map<String, Object> endPoint(Device d, int endPointId) {
        for (Map<String, Object> state : d.states) {
            if (state.get("endPointId").equals(endPointId)) {
                return state;
            }
        }
        return null;
    }

    private static RestBackend.Reply page(RestBackend.Call call, boolean records) {
        Device d = own(call, call.num("deviceId"));
        if (d == null) {
            return fail("设备不存在");
        }
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> row : records ? d.records : d.alarms) {
            String day = ((String) row.get("updateTime")).substring(0, 10);
            if ((call.str("fromDate").isEmpty() || day.compareTo(call.str("fromDate")) >= 0)
                    && (call.str("toDate").isEmpty() || day.compareTo(call.str("toDate")) <= 0)) {
                matching.add(row);
            }
        }
        int size = Math.max(1, call.num("pageSize"));
        int pageNo = Math.max(1, call.num("pageNo"));
        int from = Math.min(matching.size(), (pageNo - 1) * size);
        Map<String, Object> pageInfo = map("dataList", matching.subList(from, Math.min(matching.size(), from + size)));
        pageInfo.put("pageNo", pageNo);
        pageInfo.put("totalPage", (matching.size() + size - 1) / size);
        return ok(map("pageInfo", pageInfo));
    }

    private static Map<String, Object> detail(Device d) {
        Map<String, Object> row = map("id", d.id);
        row.put("deviceName", d.deviceName);
        row.put("deviceType", d.deviceType);
        row.put("address", d.address);
        row.put("regionId", d.regionId);
        row.put("parentDeviceId", d.parentDeviceId);
        row.put("indexDisplay", d.indexDisplay);
        return row;
    }

    private static List<Map<String, Object>> regions(String owner) {
        return regions.computeIfAbsent(owner, k -> {
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(newRegion("默认区域", 1));
            return list;
        });
    }

    private static Map<String, Object> newRegion(String regionName, int isDefault) {
        Map<String, Object> region = map("regionId", nextId++);
        region.put("regionName", regionName);
        region.put("regionBkUrl", "1");
        region.put("regionBkSta", 0);
        region.put("isDefault", isDefault);
        region.put("deviceCount", 0);
        return region;
    }

    private static int defaultRegion(String owner) {
        List<Map<String, Object>> list = regions(owner);
        return (int) list.get(list.size() - 1).get("regionId");
    }

    private static Map<String, Object> region(String owner, int regionId) {
        for (Map<String, Object> region : regions(owner)) {
            if (region.get("regionId").equals(regionId)) {
                return region;
            }
        }
        return null;
    }

    private static int endPoints(String deviceType) {
        switch (deviceType) {
            case GATEWAY:
                return 0;
            case "1103":
                return 3;
            case "1102":
            case "1002":
            case "1201":
                return 2;
            default:
                return 1;
        }
    }

    private static Map<String, Object> initialState(String deviceType, int endPoint) {
        Map<String, Object> state = map("endPointId", endPoint);
        switch (deviceType) {
            case "1304":
                state.put("level", 0);
                break;
            case "1105":
            case "1109":
                state.put("level", "0");
                state.put("temperature", "0");
                break;
            case "1314":
                state.put("PM25", 0);
                state.put("temperature", 0);
                state.put("humidity", 0);
                state.put("batPercentage", 100);
                break;
            case "1203":
                state.put("state", 1);
                state.put("batPercentage", 100);
                break;
            case "1204":
            case "1205":
            case "1206":
            case "1207":
                state.put("alarm", 0);
                state.put("batPercentage", 100);
                break;
            default:
                state.put("state", 0);
        }
        return state;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
