// Stand-in for the older version's REST backend: the scene paths (list, detail, add, update, delete, the scene's
// device actions, and the devices a scene can take), with each home's scenes in memory. A scene holds one action
// (a scene device: device id, parameters as a JSON string, delay) per device of the home (RegionEndpoints).
package standin.rest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import static standin.rest.RestBackend.fail;
import static standin.rest.RestBackend.ok;
import static standin.rest.UserEndpoints.map;

public class SceneEndpoints {

    /** A scene: shown on the home page when displayIndex is 1. */
    public static class Scene {
        public int id;
        public String sceneName;
        public int sceneIcon;
        public int displayIndex;
        public final List<Act> acts = new ArrayList<>();

        Act act(int deviceId) {
            for (Act a : acts) {
                if (a.deviceId == deviceId) {
                    return a;
                }
            }
            return null;
        }
    }

    /** The action of one device in a scene (a "scene device"). */
    public static class Act {
        public int id;
        public int deviceId;
        public String deviceParams;
        public int delay;
    }

    private static final Map<RegionEndpoints.Home, List<Scene>> scenes = new IdentityHashMap<>();

    static void register(RestBackend b) {
        b.handle("scene/list", call -> {
            int displayIndex = call.num("displayIndex");
            List<Object> list = new ArrayList<>();
            for (Scene s : scenes(call.account)) {
                if (displayIndex != 0 && displayIndex != 1 || s.displayIndex == displayIndex) {
                    Map<String, Object> scene = map("id", s.id);
                    scene.put("sceneIcon", s.sceneIcon);
                    scene.put("sceneName", s.sceneName);
                    list.add(scene);
                }
            }
            return ok(map("scenes", list));
        });

        b.handle("scene/detail", call -> {
            Scene scene = scene(call.account, call.num("sceneId"));
            if (scene == null) {
                return fail("场景不存在");
            }
            RegionEndpoints.Home home = RegionEndpoints.home(call.account);
            List<Object> regions = new ArrayList<>();
            for (RegionEndpoints.Region r : home.regions) {
                List<Object> devices = new ArrayList<>();
                for (Act a : scene.acts) {
                    RegionEndpoints.Device d = home.device(a.deviceId);
                    if (d.regionId == r.regionId) {
                        Map<String, Object> device = map("id", a.id);
                        device.put("deviceName", d.deviceName);
                        device.put("deviceType", d.deviceType);
                        device.put("delay", a.delay + "");
                        devices.add(device);
                    }
                }
                if (!devices.isEmpty()) {
                    Map<String, Object> region = map("regionId", r.regionId);
                    region.put("regionName", r.regionName);
                    region.put("devices", devices);
                    regions.add(region);
                }
            }
            Map<String, Object> detail = map("id", scene.id);
            detail.put("sceneName", scene.sceneName);
            detail.put("sceneIcon", scene.sceneIcon);
            detail.put("displayIndex", scene.displayIndex);
            detail.put("regions", regions);
            return ok(map("detail", detail));
        });

        b.handle("scene/saveScene", call -> {
            if (call.str("sceneName").trim().isEmpty()) {
                return fail("场景名不能为空");
            }
            Scene scene = new Scene();
            scene.id = RegionEndpoints.newId();
            scene.sceneName = call.str("sceneName");
            scene.sceneIcon = call.num("sceneIcon");
            scene.displayIndex = call.num("displayIndex");
            if (!addActs(call, scene)) {
                return fail("设备不存在");
            }
            scenes(call.account).add(scene);
            return ok(map("flag", true));
        });

        b.handle("scene/updateScene", call -> {
            Scene scene = scene(call.account, call.num("sceneId"));
            if (scene == null) {
                return fail("场景不存在");
            }
            if (!call.str("sceneName").trim().isEmpty()) {
                scene.sceneName = call.str("sceneName").trim();
            }
            if (!call.str("sceneIcon").isEmpty()) {
                scene.sceneIcon = call.num("sceneIcon");
            }
            if (!call.str("displayIndex").isEmpty()) {
                scene.displayIndex = call.num("displayIndex");
            }
            return ok(map("flag", true));
        });

        b.handle("scene/deleteScene", call -> {
            Scene scene = scene(call.account, call.num("sceneId"));
            if (scene == null) {
                return fail("场景不存在");
            }
            scenes(call.account).remove(scene);
            return ok(map("flag", true));
        });

        // Runs a scene: its actions go to the devices, whose states live with the device paths (not kept here).
        b.handle("scene/sceneExcute", call -> {
            Scene scene = scene(call.account, call.num("sceneId"));
            if (scene == null) {
                return fail("场景不存在");
            }
            return scene.acts.isEmpty() ? fail("场景没有执行任务") : ok(map("flag", true));
        });

        b.handle("scene/addSingleSceneDevice", call -> {
            Scene scene = scene(call.account, call.num("sceneId"));
            if (scene == null) {
                return fail("场景不存在");
            }
            return addActs(call, scene) ? ok(map("flag", true)) : fail("设备不存在");
        });

        b.handle("scene/deleteSceneDevice", call -> {
            for (Scene s : scenes(call.account)) {
                Act act = act(s, call.num("sceneDeviceId"));
                if (act != null) {
                    s.acts.remove(act);
                    return ok(map("flag", true));
                }
            }
            return fail("场景设备不存在");
        });

        b.handle("scene/sceneDeviceDetail", call -> {
            for (Scene s : scenes(call.account)) {
                Act act = act(s, call.num("sceneDeviceId"));
                if (act != null) {
                    return ok(map("params", act.deviceParams));
                }
            }
            return fail("场景设备不存在");
        });

        b.handle("scene/updateSceneDevice", call -> {
            RestBackend.Call sceneDeviceAct = new RestBackend.Call(call.body.getAsJsonObject("sceneDeviceAct"), call.account);
            for (Scene s : scenes(call.account)) {
                Act act = act(s, sceneDeviceAct.num("sceneDeviceId"));
                if (act != null) {
                    act.deviceParams = sceneDeviceAct.str("deviceParams");
                    return ok(map("flag", true));
                }
            }
            return fail("场景设备不存在");
        });

        // The devices of the home by region; isAdd 1 marks those the scene (sceneId, 0 for a new one) already has.
        b.handle("family/getFamilyDevices", call -> {
            Scene scene = scene(call.account, call.num("sceneId"));
            RegionEndpoints.Home home = RegionEndpoints.home(call.account);
            List<Object> regions = new ArrayList<>();
            for (RegionEndpoints.Region r : home.regions) {
                List<Object> devices = new ArrayList<>();
                for (RegionEndpoints.Device d : home.devices) {
                    if (d.regionId == r.regionId) {
                        Map<String, Object> device = map("id", d.id);
                        device.put("deviceName", d.deviceName);
                        device.put("deviceType", d.deviceType);
                        device.put("isAdd", scene != null && scene.act(d.id) != null ? 1 : 0);
                        devices.add(device);
                    }
                }
                Map<String, Object> region = map("regionName", r.regionName);
                region.put("devices", devices);
                regions.add(region);
            }
            return ok(map("devices", regions));
        });
    }

    // ---- state, also for the tests ----

    public static List<Scene> scenes(RestBackend.Account account) {
        synchronized (RestBackend.start()) {
            return scenes.computeIfAbsent(RegionEndpoints.home(account), h -> new ArrayList<>());
        }
    }

    /** Adds a scene with an action (empty parameters) for each device; returns its id. */
    public static int addScene(RestBackend.Account account, String name, int icon, int displayIndex, int... deviceIds) {
        synchronized (RestBackend.start()) {
            Scene scene = new Scene();
            scene.id = RegionEndpoints.newId();
            scene.sceneName = name;
            scene.sceneIcon = icon;
            scene.displayIndex = displayIndex;
            for (int deviceId : deviceIds) {
                Act act = new Act();
                act.id = RegionEndpoints.newId();
                act.deviceId = deviceId;
                act.deviceParams = "[]";
                scene.acts.add(act);
            }
            scenes(account).add(scene);
            return scene.id;
        }
    }

    /** Drops the actions of a deleted device from the scenes of its home. */
    static void dropDevice(RegionEndpoints.Home home, int deviceId) {
        for (Scene s : scenes.getOrDefault(home, new ArrayList<>())) {
            s.acts.remove(s.act(deviceId));
        }
    }

    private static Scene scene(RestBackend.Account account, int sceneId) {
        for (Scene s : scenes(account)) {
            if (s.id == sceneId) {
                return s;
            }
        }
        return null;
    }

    private static Act act(Scene scene, int sceneDeviceId) {
        for (Act a : scene.acts) {
            if (a.id == sceneDeviceId) {
                return a;
            }
        }
        return null;
    }

    /** Adds (or, for a device the scene has, updates) the deviceActs of the call; false when one names no device. */
    private static boolean addActs(RestBackend.Call call, Scene scene) {
        RegionEndpoints.Home home = RegionEndpoints.home(call.account);
        List<Act> acts = new ArrayList<>();
        if (call.body.has("deviceActs") && call.body.get("deviceActs").isJsonArray()) {
            for (JsonElement e : call.body.getAsJsonArray("deviceActs")) {
                RestBackend.Call deviceAct = new RestBackend.Call((JsonObject) e, call.account);
                if (home.device(deviceAct.num("deviceId")) == null) {
                    return false;
                }
                Act act = new Act();
                act.deviceId = deviceAct.num("deviceId");
                act.deviceParams = deviceAct.str("deviceParams").trim();
                act.delay = deviceAct.num("delay");
                acts.add(act);
            }
        }
        for (Act act : acts) {
            Act old = scene.act(act.deviceId);
            if (old != null) {
                old.deviceParams = act.deviceParams;
                old.delay = act.delay;
            } else {
                act.id = RegionEndpoints.newId();
                scene.acts.add(act);
            }
        }
        return true;
    }
}
