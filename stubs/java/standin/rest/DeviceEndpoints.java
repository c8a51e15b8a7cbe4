// Stand-in for the older version's REST backend: the device paths (gateways, devices, their states and the
// control commands that set them, pairing, lock records and warnings, pad login). A bound device is a device of
// its home (RegionEndpoints: the user's current family, or the user alone), in one of the home's regions, so the
// region and scene paths see it too. The hardware in the house is simulated: a device that is powered on
// (powerOn) can join a gateway that was told to open its network, and devices report readings and lock events
// (report, lockEvent, lockAlarm).
package standin.rest;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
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

    /** A bound gateway or device of a home. */
    public static class Device extends RegionEndpoints.Device {
        final RegionEndpoints.Home home;
        public final String address;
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

        Device(RegionEndpoints.Home home, String address, String deviceType, String deviceName, int regionId,
               int parentDeviceId, RestBackend.Account admin) {
            this.id = RegionEndpoints.newId();
            this.home = home;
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
    /** Every device ever bound (a device still bound is one its home still holds). */
    private static final List<Device> devices = new ArrayList<>();
    /** Hardware switched on in the house: address to device type. */
    private static final Map<String, String> powered = new HashMap<>();
    /** Gateways (by address) whose network is open for new devices. */
    private static final Set<String> openNetworks = new HashSet<>();
    /** Pad login tickets shown by pads: ticket to the granting user's id (0 until granted). */
    private static final Map<String, Integer> padTickets = new HashMap<>();

    static void register(RestBackend b) {
        b.handle("device/detail", call -> {
            Device d = own(call, call.num("deviceId"));
            return d == null ? fail("设备不存在") : ok(map("detail", GSON.toJson(d.states)));
        });

        b.handle("device/updateDevice", call -> {
            Device d = own(call, call.num("deviceId"));
            if (d == null) {
                return fail("设备不存在");
            }
            if (!call.str("regionId").isEmpty() && d.home.region(call.num("regionId")) == null) {
                return fail("区域不存在");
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

        b.handle("device/getDeviceInfo", call -> {
            Device d = own(call, call.num("deviceId"));
            if (d == null) {
                return fail("设备不存在");
            }
            RegionEndpoints.Region region = d.home.region(d.regionId);
            Map<String, Object> info = map("deviceId", d.id);
            info.put("deviceType", d.deviceType);
            info.put("deviceName", d.deviceName);
            info.put("indexDisplay", d.indexDisplay);
            info.put("adminId", d.adminId);
            info.put("adminName", d.adminName);
            info.put("regionId", String.valueOf(d.regionId));
            info.put("regionName", region.regionName);
            info.put("regionBkUrl", region.regionBkUrl);
            info.put("regionBkSta", region.regionBkSta);
            info.put("createTime", d.createTime);
            return ok(map("device", info));
        });

        RestBackend.Endpoint unbind = call -> {
            Device d = own(call, call.num("deviceId"));
            if (d == null) {
                return fail("设备不存在");
            }
            for (Device x : bound(d.home)) {
                if (x == d || x.parentDeviceId == d.id) {
                    d.home.devices.remove(x);
                    SceneEndpoints.dropDevice(d.home, x.id);
                }
            }
            return new RestBackend.Reply(RestBackend.OK, "解绑成功", map("result", true));
        };
        b.handle("device/unbindDevice", unbind);
        b.handle("device/unbindGateway", unbind);

        b.handle("device/deviceListAll", call -> {
            RegionEndpoints.Home home = RegionEndpoints.home(call.account);
            String parent = call.str("parentDeviceId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (RegionEndpoints.Region region : home.regions) {
                List<Map<String, Object>> inRegion = new ArrayList<>();
                for (Device d : bound(home)) {
                    if (d.regionId == region.regionId && (parent.isEmpty() || String.valueOf(d.parentDeviceId).equals(parent))) {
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

        b.handle("device/getIndexDeviceList", call -> {
            RegionEndpoints.Home home = RegionEndpoints.home(call.account);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Device d : bound(home)) {
                if (d.indexDisplay == 1) {
                    Map<String, Object> row = map("deviceId", d.id);
                    row.put("deviceName", d.deviceName);
                    row.put("deviceType", d.deviceType);
                    row.put("regionId", d.regionId);
                    row.put("regionName", home.region(d.regionId).regionName);
                    row.put("indexDisplay", d.indexDisplay);
                    list.add(row);
                }
            }
            return ok(map("list", list));
        });

        b.handle("device/findGateWayList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Device d : bound(RegionEndpoints.home(call.account))) {
                if (GATEWAY.equals(d.deviceType)) {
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

        b.handle("device/countDeviceByGateway", call -> {
            int count = 0;
            for (Device d : bound(RegionEndpoints.home(call.account))) {
                if (d.parentDeviceId == call.num("deviceId") && powered.containsKey(d.address)) {
                    count++;
                }
            }
            return ok(map("result", count));
        });

        b.handle("device/network", call -> {
            Device gateway = byAddress(call.str("gateWayAddress"));
            if (gateway == null || gateway.home != RegionEndpoints.home(call.account)) {
                return fail("网关不存在");
            }
            if (call.num("commandType") == 1 && call.num("duration") > 0) {
                openNetworks.add(gateway.address);
            } else {
                openNetworks.remove(gateway.address);
            }
            return ok(map("result", true));
        });

        b.handle("device/checkDeviceOnLine", call -> {
            String address = call.str("address");
            int result = 0;
            if (byAddress(address) != null) {
                result = 2;
            } else if (GATEWAY.equals(powered.get(address))) {
                result = 1;
            } else if (powered.containsKey(address)) {
                for (String gatewayAddress : openNetworks) {
                    Device gateway = byAddress(gatewayAddress);
                    if (gateway != null && gateway.home == RegionEndpoints.home(call.account)) {
                        result = 1;
                    }
                }
            }
            return ok(map("result", result));
        });

        b.handle("device/addDevice", call -> {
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
            RegionEndpoints.Home home = RegionEndpoints.home(call.account);
            int regionId = call.str("regionId").isEmpty() ? home.defaultRegion().regionId : call.num("regionId");
            if (home.region(regionId) == null) {
                return fail("区域不存在");
            }
            add(call.account, address, call.str("deviceType"), call.str("deviceName"), regionId, parent == null ? 0 : parent.id);
            return new RestBackend.Reply(RestBackend.OK, "添加成功", map("result", true));
        });

        b.handle("device/bindEnable", call -> {
            String address = call.str("address");
            if (byAddress(address) != null) {
                return new RestBackend.Reply("00016", "该设备已被绑定", map("bindEnable", "1"));
            }
            if (!powered.containsKey(address)) {
                return new RestBackend.Reply("00016", "设备不在线", map("bindEnable", "1"));
            }
            return new RestBackend.Reply("00016", "可以绑定", map("bindEnable", "2"));
        });

        b.handle("device/bindAddress", call -> {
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
            add(call.account, address, powered.get(address), call.str("deviceName"), 0, parentId);
            return ok(map("result", true));
        });

        b.handle("deviceControl/lighting", call -> control(call, "state", Integer.valueOf(call.str("lightingState"))));
        b.handle("deviceControl/intelligentSocket", call -> control(call, "state", Integer.valueOf(call.str("state"))));
        b.handle("deviceControl/electricCurtains", call -> control(call, "level", Integer.valueOf(call.str("curtainsPosition"))));
        b.handle("deviceControl/dimming", call -> {
            RestBackend.Reply reply = control(call, "level", call.str("level"));
            return reply.data == null ? reply : control(call, "temperature", call.str("temperature"));
        });

        b.handle("lighting/switchLight", call -> {
            Device d = byAddress(call.str("deviceAddress"));
            if (d == null || d.home != RegionEndpoints.home(call.account)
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

        b.handle("lock/findLockRecord", call -> page(call, true));
        b.handle("lock/findAlarmMessage", call -> page(call, false));
        b.handle("lock/getLockRecordMessage", call -> {
            Device d = own(call, call.num("deviceId"));
            return d == null ? fail("设备不存在") : ok(map("amount", d.unreadRecords));
        });
        b.handle("lock/getLockAlarmMessage", call -> {
            Device d = own(call, call.num("deviceId"));
            return d == null ? fail("设备不存在") : ok(map("amount", d.unreadAlarms));
        });
        b.handle("lock/resetLockRecordMessage", call -> {
            Device d = own(call, call.num("deviceId"));
            if (d != null) {
                d.unreadRecords = 0;
            }
            return ok(map("result", d != null));
        });
        b.handle("lock/resetLockAlarmMessage", call -> {
            Device d = own(call, call.num("deviceId"));
            if (d != null) {
                d.unreadAlarms = 0;
            }
            return ok(map("result", d != null));
        });

        b.handle("user/grantPadLogin", call -> {
            Integer granted = padTickets.get(call.str("ticket"));
            if (granted == null || granted != 0) {
                return ok(map("result", false));
            }
            padTickets.put(call.str("ticket"), call.account.id);
            return new RestBackend.Reply(RestBackend.OK, "授权成功", map("result", true));
        });
    }

    // ---- the house, and the tests' seeds ----

    /** Switches on a piece of hardware at the address (a gateway when the type is "0001"). */
    public static void powerOn(String address, String deviceType) {
        synchronized (RestBackend.start()) {
            powered.put(address, deviceType);
        }
    }

    /** A device the user has already paired (powered on, in the default region of the user's home). */
    public static Device addDevice(RestBackend.Account user, String deviceType, String deviceName, int parentDeviceId) {
        synchronized (RestBackend.start()) {
            String address = UUID.randomUUID().toString().substring(0, 8);
            powered.put(address, deviceType);
            return add(user, address, deviceType, deviceName, 0, parentDeviceId);
        }
    }

    /** The bound device with the id or address, null when there is none. */
    public static Device find(int deviceId) {
        synchronized (RestBackend.start()) {
            for (Device d : devices) {
                if (d.id == deviceId && d.home.devices.contains(d)) {
                    return d;
                }
            }
            return null;
        }
    }

    public static Device findByAddress(String address) {
        synchronized (RestBackend.start()) {
            return byAddress(address);
        }
    }

    public static String regionName(Device d) {
        synchronized (RestBackend.start()) {
            return d.home.region(d.regionId).regionName;
        }
    }

    /** The device reports a reading of one endpoint. */
    public static void report(int deviceId, int endPointId, String key, Object value) {
        synchronized (RestBackend.start()) {
            endPoint(find(deviceId), endPointId).put(key, value);
        }
    }

    /** The lock reports an event (eventType "0300" unlocked, "0301" tried, "0302" locked). */
    public static void lockEvent(int deviceId, String eventType, String source) {
        synchronized (RestBackend.start()) {
            Device d = find(deviceId);
            Map<String, Object> record = map("updateTime", now());
            record.put("eventType", eventType);
            record.put("source", source);
            d.records.add(0, record);
            d.unreadRecords++;
        }
    }

    /** The lock raises an alarm (alarmCode "0".."6"). */
    public static void lockAlarm(int deviceId, String alarmCode) {
        synchronized (RestBackend.start()) {
            Device d = find(deviceId);
            Map<String, Object> alarm = map("updateTime", now());
            alarm.put("alarmCode", alarmCode);
            d.alarms.add(0, alarm);
            d.unreadAlarms++;
        }
    }

    /** A pad shows a new login ticket in its QR code. */
    public static String padTicket() {
        synchronized (RestBackend.start()) {
            String ticket = UUID.randomUUID().toString();
            padTickets.put(ticket, 0);
            return ticket;
        }
    }

    /** The id of the user that granted the ticket, 0 while not granted. */
    public static int padGrantedTo(String ticket) {
        synchronized (RestBackend.start()) {
            return padTickets.get(ticket);
        }
    }

    // ---- helpers ----

    /** Binds a device to the user's home, in the region (0: the default region). */
    private static Device add(RestBackend.Account user, String address, String deviceType, String deviceName,
                              int regionId, int parentDeviceId) {
        RegionEndpoints.Home home = RegionEndpoints.home(user);
        Device d = new Device(home, address, deviceType, deviceName,
                regionId != 0 ? regionId : home.defaultRegion().regionId, parentDeviceId, user);
        home.devices.add(d);
        devices.add(d);
        return d;
    }

    private static List<Device> bound(RegionEndpoints.Home home) {
        List<Device> list = new ArrayList<>();
        for (RegionEndpoints.Device d : home.devices) {
            if (d instanceof Device) {
                list.add((Device) d);
            }
        }
        return list;
    }

    private static Device own(RestBackend.Call call, int deviceId) {
        RegionEndpoints.Device d = RegionEndpoints.home(call.account).device(deviceId);
        return d instanceof Device ? (Device) d : null;
    }

    private static Device byAddress(String address) {
        for (Device d : devices) {
            if (d.address.equals(address) && d.home.devices.contains(d)) {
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
