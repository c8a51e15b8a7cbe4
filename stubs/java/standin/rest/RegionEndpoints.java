// Stand-in for the older version's REST backend: the region paths (list, detail, add, update, sort, delete) and
// device deletion, with each home's regions and devices in memory. A home is the user's current family (the user
// alone while he has none); its default region "默认区域" is made on first use, can't be renamed or deleted, and is
// always listed last. Devices are bound through the device paths (DeviceEndpoints) or seeded with addDevice.
package standin.rest;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.rest.RestBackend.fail;
import static standin.rest.RestBackend.ok;
import static standin.rest.UserEndpoints.map;

public class RegionEndpoints {

    static final String DEFAULT_REGION = "默认区域";

    /** A region of a home. */
    public static class Region {
        public int regionId;
        public String regionName;
        public String regionBkUrl;
        public int regionBkSta;
        public int isDefault;
    }

    /** A device of a home, in one of its regions. */
    public static class Device {
        public int id;
        public String deviceName;
        public String deviceType;
        public int regionId;
    }

    /** The regions (the default one last) and devices of one home. */
    public static class Home {
        public final List<Region> regions = new ArrayList<>();
        public final List<Device> devices = new ArrayList<>();

        public Region region(int regionId) {
            for (Region r : regions) {
                if (r.regionId == regionId) {
                    return r;
                }
            }
            return null;
        }

        public Device device(int deviceId) {
            for (Device d : devices) {
                if (d.id == deviceId) {
                    return d;
                }
            }
            return null;
        }

        Region defaultRegion() {
            return regions.get(regions.size() - 1);
        }
    }

    private static final Map<String, Home> homes = new HashMap<>();
    private static int nextId = 1;

    static void register(RestBackend b) {
        b.handle("region/findRegionList", call -> {
            Home home = home(call.account);
            List<Object> regions = new ArrayList<>();
            for (Region r : home.regions) {
                regions.add(json(home, r));
            }
            return ok(map("regions", regions));
        });

        b.handle("region/findRegion", call -> {
            Home home = home(call.account);
            Region region = home.region(call.num("regionId"));
            if (region == null) {
                return fail("区域不存在");
            }
            List<Object> devices = new ArrayList<>();
            for (Device d : home.devices) {
                if (d.regionId == region.regionId) {
                    Map<String, Object> device = map("id", d.id);
                    device.put("deviceName", d.deviceName);
                    device.put("deviceType", d.deviceType);
                    devices.add(device);
                }
            }
            Map<String, Object> info = map("region", json(home, region));
            info.put("deviceList", devices);
            return ok(map("regionInfo", info));
        });

        b.handle("region/addRegion", call -> {
            Home home = home(call.account);
            if (call.str("regionName").isEmpty()) {
                return fail("区域名不能为空");
            }
            Region region = new Region();
            region.regionId = newId();
            set(region, call);
            home.regions.add(home.regions.size() - 1, region);
            return ok(map("result", true));
        });

        b.handle("region/updateRegion", call -> {
            Region region = home(call.account).region(call.num("regionId"));
            if (region == null || region.isDefault == 1) {
                return fail(region == null ? "区域不存在" : "默认区域不可修改");
            }
            set(region, call);
            return ok(map("result", true));
        });

        b.handle("region/regionSort", call -> {
            Home home = home(call.account);
            List<Region> sorted = new ArrayList<>();
            for (JsonElement id : call.body.getAsJsonArray("regionIds")) {
                Region r = home.region(id.getAsInt());
                if (r != null && r.isDefault == 0 && !sorted.contains(r)) {
                    sorted.add(r);
                }
            }
            for (Region r : home.regions) {
                if (!sorted.contains(r)) {
                    sorted.add(r);
                }
            }
            home.regions.clear();
            home.regions.addAll(sorted);
            return ok(map("result", true));
        });

        b.handle("region/deleteRegion", call -> {
            Home home = home(call.account);
            Region region = home.region(call.num("regionId"));
            if (region == null || region.isDefault == 1) {
                return fail(region == null ? "区域不存在" : "默认区域不可删除");
            }
            home.regions.remove(region);
            for (Device d : home.devices) {
                if (d.regionId == region.regionId) {
                    d.regionId = home.defaultRegion().regionId;
                }
            }
            return ok(map("result", true));
        });

        b.handle("device/deleteDevice", call -> {
            Home home = home(call.account);
            Device device = home.device(call.num("deviceId"));
            if (device == null) {
                return fail("设备不存在");
            }
            home.devices.remove(device);
            SceneEndpoints.dropDevice(home, device.id);
            return ok(map("result", true));
        });
    }

    // ---- state, also for the tests (seed devices and regions, read a home) ----

    /** The home of the account: its current family, or the account itself while it has none. */
    public static Home home(RestBackend.Account account) {
        synchronized (RestBackend.start()) {
            String key = account.familyId != 0 ? "family " + account.familyId : "user " + account.id;
            Home home = homes.get(key);
            if (home == null) {
                home = new Home();
                Region region = new Region();
                region.regionId = newId();
                region.regionName = DEFAULT_REGION;
                region.regionBkUrl = "1";
                region.isDefault = 1;
                home.regions.add(region);
                homes.put(key, home);
            }
            return home;
        }
    }

    public static int addRegion(RestBackend.Account account, String name, String regionBkUrl) {
        synchronized (RestBackend.start()) {
            Home home = home(account);
            Region region = new Region();
            region.regionId = newId();
            region.regionName = name;
            region.regionBkUrl = regionBkUrl;
            home.regions.add(home.regions.size() - 1, region);
            return region.regionId;
        }
    }

    /** Adds a device to the region (0: the default region); returns its id. */
    public static int addDevice(RestBackend.Account account, int regionId, String name, String type) {
        synchronized (RestBackend.start()) {
            Home home = home(account);
            Device device = new Device();
            device.id = newId();
            device.deviceName = name;
            device.deviceType = type;
            device.regionId = regionId != 0 ? regionId : home.defaultRegion().regionId;
            home.devices.add(device);
            return device.id;
        }
    }

    /** Ids of regions, devices, scenes and scene devices: one sequence, so no two records share one. */
    static synchronized int newId() {
        return nextId++;
    }

    private static void set(Region region, RestBackend.Call call) {
        region.regionName = call.str("regionName");
        region.regionBkUrl = call.str("regionBkUrl");
        region.regionBkSta = call.num("regionBkSta");
    }

    private static Map<String, Object> json(Home home, Region r) {
        int count = 0;
        for (Device d : home.devices) {
            if (d.regionId == r.regionId) {
                count++;
            }
        }
        Map<String, Object> region = new LinkedHashMap<>();
        region.put("regionId", r.regionId);
        region.put("deviceCount", count);
        region.put("regionName", r.regionName);
        region.put("regionBkUrl", r.regionBkUrl);
        region.put("regionBkSta", r.regionBkSta);
        region.put("isDefault", r.isDefault);
        return region;
    }
}
