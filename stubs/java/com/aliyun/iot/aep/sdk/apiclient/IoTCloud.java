// Stand-in for the Aliyun IoT cloud (a server that commands devices): keeps homes, rooms, bound devices, device
// properties and scenes in memory, per signed-in account (LoginBusiness.getUserInfo().openId), and answers the paths
// the app calls with code 200 and a non-null data (a Gson JsonElement, or a bare id String where the app stores the
// data as an id). No account signed in: code 401. Unknown ids: code 400 with a message. Unknown path: code 404.
// The products and the devices that can be found and bound come from stubs/resources/iot-cloud-devices.json.
//
// Paths (params -> data; "homeId" absent or empty means the current home; the API version is not looked at):
//   /living/home/query          pageNo, pageSize            -> {total, pageNo, pageSize, data:[home]}
//   /living/home/get            homeId                      -> home {homeId, name, myRole, currentHome, roomCnt,
//                                                              deviceCnt, deviceOnlineCnt, createMillis}
//   /living/home/create         name                        -> "homeId" (first home becomes the current one)
//   /living/home/update         homeId, name                -> {}
//   /living/home/delete         homeId                      -> {} (its rooms and scenes go, its devices are unbound)
//   /living/home/current/update homeId                      -> {}
//   /living/home/room/query     homeId, pageNo, pageSize    -> {total, pageNo, pageSize, items:[room]}
//   /living/home/room/get       roomId                      -> room {roomId, name, createMillis, deviceCnt,
//                                                              deviceOnlineCnt, backgroudImage}
//   /living/home/room/create    homeId, name, backgroudImage -> "roomId"
//   /living/home/room/update    roomId, name?, backgroudImage? -> {}
//   /living/home/room/delete    roomId                      -> {} (its devices stay in the home, in no room)
//   /living/home/room/order/refresh homeId, roomIdList[]    -> {}
//   /living/home/device/query   homeId (or, without one, the home of excludedRoomId), excludedRoomId?,
//                               pageNo, pageSize            -> {total, pageNo, pageSize, data:[device]}
//   /living/home/room/device/query roomId, pageNo, pageSize -> {total, pageNo, pageSize, data:[device]}
//       device = {iotId, productKey, productName, productImage, nickName, deviceName, status (1 online, 3 offline),
//                 thingType "DEVICE", netType, homeId, roomId, roomName}
//   /living/home/device/move    roomId, deviceList[{iotId}] -> {}
//   /uc/listBindingByAccount    pageNo, pageSize            -> {total, pageNo, pageSize, data:[device]}
//   /living/scene/query         homeId, catalogId ("0" scenes, "1" automations), pageNo, pageSize
//                                                           -> {total, pageNo, pageSize, scenes:[{id, name,
//                                                              description, icon, iconColor, enable, catalogId}]}
//   /living/scene/create        homeId, catalogId, name, icon, iconColor, enable, actions[], caConditions[]?,
//                               sceneType?, mode?, description? -> "sceneId"
//   /living/scene/update        sceneId + the fields to change -> {}
//   /living/scene/delete        sceneId                     -> {}
//   /living/scene/switch        sceneId, enable             -> {}
//   /living/scene/info/get      sceneId                     -> {id, name, icon, iconColor, description, enable,
//                               catalogId, sceneType, mode, actionsJson:["action json"], caConditionsJson:["json"]}
//       the actions and conditions as the app sent them; device ones get the device's productKey, deviceName,
//       deviceNickName, productImage, iotId, identifier, compareValue, localizedPropertyName and
//       localizedCompareValueName (the thing model's name of the value), scene triggers the scene's name, icon, valid
//   /scene/fire                 sceneId                     -> {} (runs its device actions and scene triggers now;
//                                                              delays are not waited for)
//   /scene/thing/list           homeId, flowType, pageNum, pageSize -> {total, pageNum, pageSize,
//                                                              data:[{iotId, productKey, deviceName, nickName, image,
//                                                              productName}]} (the home's devices with properties)
//   /thing/tsl/get              iotId (or productKey)       -> {productKey, properties:[...], events:[], services:[]}
//   /thing/properties/get       iotId                       -> {identifier: {value, time}, ...}
//   /thing/properties/set       iotId, items {identifier: value} -> the same as /thing/properties/get
// Adding a device (the paths chosen for the add-device flow):
//   /awss/found/list            pageNo?, pageSize?          -> {total, pageNo, pageSize, data:[{productKey,
//                               deviceName, productName, productImage, netType, token}]} (devices not bound yet,
//                               each with the token that binds it)
//   /awss/token/user/bind       productKey, deviceName, token, homeId, roomId?
//                                                           -> "iotId"
//   /uc/setDeviceNickName       iotId, nickName             -> {}
//   /uc/unbindAwsUser           iotId                       -> {}
package com.aliyun.iot.aep.sdk.apiclient;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponseImpl;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Every home, room, binding, scene and property value lives only in maps inside this process, so
 * all of it is lost when the process ends or reset() runs; the real Aliyun IoT cloud keeps this
 * data on its servers, where it outlasts the app and is shared across the user's phones. The
 * devices that can be found and bound come only from a bundled JSON file, not from devices
 * actually seen on the network.
 */
public class IoTCloud {

    private static final IoTCloud INSTANCE = new IoTCloud();

    public static IoTCloud getInstance() {
        return INSTANCE;
    }

    /** Forgets all accounts and what they hold (for tests). */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.accounts.clear();
        }
    }

    /** An error answered with its code and message. */
    private static class CloudError extends RuntimeException {
        final int code;

        CloudError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Home {
        String id, name;
        long createMillis = System.currentTimeMillis();
    }

    private static class Room {
        String id, homeId, name, backgroudImage;
        long createMillis = System.currentTimeMillis();
    }

    private static class Bound {
        JsonObject device;          // the registry entry
        String homeId, roomId, nickName;
        final Map<String, JsonElement> properties = new HashMap<>();
        final Map<String, Long> times = new HashMap<>();
    }

    private static class Scene {
        String id, homeId;
        JsonObject fields = new JsonObject();   // the params as sent (name, icon, actions, caConditions, ...)
    }

    private static class Account {
        final Map<String, Home> homes = new LinkedHashMap<>();
        String currentHomeId;
        final List<Room> rooms = new ArrayList<>();             // in the user's order
        final Map<String, Bound> devices = new LinkedHashMap<>(); // by iotId
        final Map<String, Scene> scenes = new LinkedHashMap<>();
        final Map<String, String> tokens = new HashMap<>();      // iotId -> token handed out by /awss/found/list
    }

    private final JsonObject products;
    private final List<JsonObject> registry = new ArrayList<>();
    private final Map<String, Account> accounts = new HashMap<>();

    private IoTCloud() {
        try (Reader reader = new InputStreamReader(
                IoTCloud.class.getResourceAsStream("/iot-cloud-devices.json"), StandardCharsets.UTF_8)) {
            JsonObject file = JsonParser.parseReader(reader).getAsJsonObject();
            products = file.getAsJsonObject("products");
            for (JsonElement device : file.getAsJsonArray("devices")) {
                registry.add(device.getAsJsonObject());
            }
        } catch (Exception e) {
            throw new IllegalStateException("iot-cloud-devices.json", e);
        }
    }

    public synchronized IoTResponse handle(String path, String apiVersion, Map<String, Object> params) {
        UserInfo user = LoginBusiness.getUserInfo();
        if (user == null) {
            return new IoTResponseImpl(401, "请先登录", null);
        }
        Account account = accounts.computeIfAbsent(user.openId, k -> new Account());
        JsonObject p = params == null ? new JsonObject() : JsonParser.parseString(JSON.toJSONString(params)).getAsJsonObject();
        try {
            return new IoTResponseImpl(200, "success", answer(account, path, p));
        } catch (CloudError e) {
            return new IoTResponseImpl(e.code, e.getMessage(), null);
        }
    }

    private Object answer(Account a, String path, JsonObject p) {
        switch (path) {
            case "/living/home/query":
                return page(a.homes.values().stream().map(h -> homeRow(a, h)).collect(Collectors.toList()), p, "pageNo", "data");
            case "/living/home/get":
                return homeRow(a, home(a, str(p, "homeId")));
            case "/living/home/create": {
                Home home = new Home();
                home.id = newId();
                home.name = str(p, "name");
                a.homes.put(home.id, home);
                if (a.currentHomeId == null) {
                    a.currentHomeId = home.id;
                }
                return home.id;
            }
            case "/living/home/update":
                home(a, str(p, "homeId")).name = str(p, "name");
                return new JsonObject();
            case "/living/home/delete": {
                Home home = home(a, str(p, "homeId"));
                a.homes.remove(home.id);
                a.rooms.removeIf(r -> r.homeId.equals(home.id));
                a.devices.values().removeIf(d -> d.homeId.equals(home.id));
                a.scenes.values().removeIf(s -> home.id.equals(s.homeId));
                if (home.id.equals(a.currentHomeId)) {
                    a.currentHomeId = a.homes.isEmpty() ? null : a.homes.keySet().iterator().next();
                }
                return new JsonObject();
            }
            case "/living/home/current/update":
                a.currentHomeId = home(a, str(p, "homeId")).id;
                return new JsonObject();
            case "/living/home/room/query": {
                String homeId = homeOf(a, p);
                return page(a.rooms.stream().filter(r -> r.homeId.equals(homeId)).map(r -> roomRow(a, r))
                        .collect(Collectors.toList()), p, "pageNo", "items");
            }
            case "/living/home/room/get":
                return roomRow(a, room(a, str(p, "roomId")));
            case "/living/home/room/create": {
                Room room = new Room();
                room.id = newId();
                room.homeId = home(a, str(p, "homeId")).id;
                room.name = str(p, "name");
                room.backgroudImage = str(p, "backgroudImage");
                a.rooms.add(room);
                return room.id;
            }
            case "/living/home/room/update": {
                Room room = room(a, str(p, "roomId"));
                if (p.has("name")) {
                    room.name = str(p, "name");
                }
                if (p.has("backgroudImage")) {
                    room.backgroudImage = str(p, "backgroudImage");
                }
                return new JsonObject();
            }
            case "/living/home/room/delete": {
                Room room = room(a, str(p, "roomId"));
                a.rooms.remove(room);
                a.devices.values().stream().filter(d -> room.id.equals(d.roomId)).forEach(d -> d.roomId = null);
                return new JsonObject();
            }
            case "/living/home/room/order/refresh": {
                List<String> order = new ArrayList<>();
                for (JsonElement id : list(p, "roomIdList")) {
                    order.add(id.getAsString());
                }
                a.rooms.sort((r1, r2) -> Integer.compare(rank(order, r1.id), rank(order, r2.id)));
                return new JsonObject();
            }
            case "/living/home/device/query": {
                String excluded = str(p, "excludedRoomId");
                String homeId = excluded != null && isEmpty(str(p, "homeId")) ? room(a, excluded).homeId : homeOf(a, p);
                return devicePage(a, d -> d.homeId.equals(homeId) && (excluded == null || !excluded.equals(d.roomId)), p);
            }
            case "/living/home/room/device/query": {
                String roomId = room(a, str(p, "roomId")).id;
                return devicePage(a, d -> roomId.equals(d.roomId), p);
            }
            case "/living/home/device/move": {
                Room room = room(a, str(p, "roomId"));
                for (JsonElement item : list(p, "deviceList")) {
                    Bound device = bound(a, str(item.getAsJsonObject(), "iotId"));
                    device.homeId = room.homeId;
                    device.roomId = room.id;
                }
                return new JsonObject();
            }
            case "/uc/listBindingByAccount":
                return devicePage(a, d -> true, p);
            case "/living/scene/query": {
                String homeId = homeOf(a, p);
                String catalogId = str(p, "catalogId");
                List<JsonObject> rows = new ArrayList<>();
                for (Scene s : a.scenes.values()) {
                    if (s.homeId.equals(homeId) && (catalogId == null || catalogId.equals(str(s.fields, "catalogId")))) {
                        rows.add(sceneRow(s));
                    }
                }
                return page(rows, p, "pageNo", "scenes");
            }
            case "/living/scene/create": {
                Scene scene = new Scene();
                scene.id = newId();
                scene.homeId = home(a, homeOf(a, p)).id;
                scene.fields = p;
                a.scenes.put(scene.id, scene);
                return scene.id;
            }
            case "/living/scene/update": {
                Scene scene = scene(a, str(p, "sceneId"));
                for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                    scene.fields.add(e.getKey(), e.getValue());
                }
                return new JsonObject();
            }
            case "/living/scene/delete":
                a.scenes.remove(scene(a, str(p, "sceneId")).id);
                return new JsonObject();
            case "/living/scene/switch":
                scene(a, str(p, "sceneId")).fields.add("enable", p.get("enable"));
                return new JsonObject();
            case "/living/scene/info/get":
                return sceneInfo(a, scene(a, str(p, "sceneId")));
            case "/scene/fire":
                fire(a, scene(a, str(p, "sceneId")), 0);
                return new JsonObject();
            case "/scene/thing/list": {
                String homeId = homeOf(a, p);
                List<JsonObject> rows = new ArrayList<>();
                for (Bound d : a.devices.values()) {
                    if (d.homeId.equals(homeId) && product(d.device).getAsJsonArray("properties").size() > 0) {
                        JsonObject row = new JsonObject();
                        row.addProperty("iotId", str(d.device, "iotId"));
                        row.addProperty("productKey", str(d.device, "productKey"));
                        row.addProperty("deviceName", str(d.device, "deviceName"));
                        row.addProperty("nickName", d.nickName);
                        row.addProperty("image", str(product(d.device), "productImage"));
                        row.addProperty("productName", str(product(d.device), "productName"));
                        rows.add(row);
                    }
                }
                return page(rows, p, "pageNum", "data");
            }
            case "/thing/tsl/get": {
                String productKey = p.has("iotId") ? str(registered(str(p, "iotId")), "productKey") : str(p, "productKey");
                if (!products.has(productKey)) {
                    throw new CloudError(400, "产品不存在");
                }
                JsonObject tsl = new JsonObject();
                tsl.addProperty("productKey", productKey);
                tsl.add("properties", product(productKey).getAsJsonArray("properties").deepCopy());
                tsl.add("events", new JsonArray());
                tsl.add("services", new JsonArray());
                return tsl;
            }
            case "/thing/properties/get":
                return properties(bound(a, str(p, "iotId")));
            case "/thing/properties/set": {
                Bound device = bound(a, str(p, "iotId"));
                JsonElement items = p.get("items");
                if (items != null && items.isJsonPrimitive()) {
                    items = JsonParser.parseString(items.getAsString());
                }
                if (items == null || !items.isJsonObject()) {
                    throw new CloudError(400, "items 不能为空");
                }
                for (Map.Entry<String, JsonElement> item : items.getAsJsonObject().entrySet()) {
                    if (!setProperty(device, item.getKey(), item.getValue())) {
                        throw new CloudError(400, "属性不可写: " + item.getKey());
                    }
                }
                return properties(device);
            }
            case "/awss/found/list": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject device : registry) {
                    String iotId = str(device, "iotId");
                    if (!a.devices.containsKey(iotId)) {
                        JsonObject row = new JsonObject();
                        row.addProperty("productKey", str(device, "productKey"));
                        row.addProperty("deviceName", str(device, "deviceName"));
                        row.addProperty("productName", str(product(device), "productName"));
                        row.addProperty("productImage", str(product(device), "productImage"));
                        row.addProperty("netType", str(product(device), "netType"));
                        row.addProperty("token", a.tokens.computeIfAbsent(iotId, k -> newId()));
                        rows.add(row);
                    }
                }
                return page(rows, p, "pageNo", "data");
            }
            case "/awss/token/user/bind": {
                JsonObject device = null;
                for (JsonObject d : registry) {
                    if (str(d, "productKey").equals(str(p, "productKey")) && str(d, "deviceName").equals(str(p, "deviceName"))) {
                        device = d;
                    }
                }
                if (device == null) {
                    throw new CloudError(400, "设备不存在");
                }
                String iotId = str(device, "iotId");
                if (a.devices.containsKey(iotId)) {
                    throw new CloudError(400, "设备已绑定");
                }
                if (!a.tokens.containsKey(iotId) || !a.tokens.get(iotId).equals(str(p, "token"))) {
                    throw new CloudError(400, "token 无效");
                }
                Bound bound = new Bound();
                bound.device = device;
                bound.homeId = home(a, homeOf(a, p)).id;
                bound.roomId = isEmpty(str(p, "roomId")) ? null : room(a, str(p, "roomId")).id;
                a.tokens.remove(iotId);
                a.devices.put(iotId, bound);
                return iotId;
            }
            case "/uc/setDeviceNickName":
                bound(a, str(p, "iotId")).nickName = str(p, "nickName");
                return new JsonObject();
            case "/uc/unbindAwsUser":
                a.devices.remove(bound(a, str(p, "iotId")).device.get("iotId").getAsString());
                return new JsonObject();
            default:
                throw new CloudError(404, "API not found: " + path);
        }
    }

    // ---------------------------------------------------------------- lookups

    private Home home(Account a, String homeId) {
        Home home = homeId == null ? null : a.homes.get(homeId);
        if (home == null) {
            throw new CloudError(400, "家庭不存在");
        }
        return home;
    }

    /** The home named by params "homeId"; with none (or an empty one) the current home, null if there is none. */
    private String homeOf(Account a, JsonObject p) {
        String homeId = str(p, "homeId");
        return isEmpty(homeId) ? a.currentHomeId : home(a, homeId).id;
    }

    private Room room(Account a, String roomId) {
        for (Room room : a.rooms) {
            if (room.id.equals(roomId)) {
                return room;
            }
        }
        throw new CloudError(400, "房间不存在");
    }

    private Bound bound(Account a, String iotId) {
        Bound device = iotId == null ? null : a.devices.get(iotId);
        if (device == null) {
            throw new CloudError(400, "设备不存在或未绑定");
        }
        return device;
    }

    private JsonObject registered(String iotId) {
        for (JsonObject device : registry) {
            if (str(device, "iotId").equals(iotId)) {
                return device;
            }
        }
        throw new CloudError(400, "设备不存在");
    }

    private Scene scene(Account a, String sceneId) {
        Scene scene = sceneId == null ? null : a.scenes.get(sceneId);
        if (scene == null) {
            throw new CloudError(400, "场景不存在");
        }
        return scene;
    }

    private JsonObject product(JsonObject device) {
        return product(str(device, "productKey"));
    }

    private JsonObject product(String productKey) {
        return products.getAsJsonObject(productKey);
    }

    private JsonObject tslProperty(Bound device, String identifier) {
        for (JsonElement property : product(device.device).getAsJsonArray("properties")) {
            if (property.getAsJsonObject().get("identifier").getAsString().equals(identifier)) {
                return property.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- rows

    private JsonObject homeRow(Account a, Home home) {
        List<Bound> devices = a.devices.values().stream().filter(d -> d.homeId.equals(home.id)).collect(Collectors.toList());
        JsonObject row = new JsonObject();
        row.addProperty("homeId", home.id);
        row.addProperty("name", home.name);
        row.addProperty("myRole", "ADMIN");
        row.addProperty("currentHome", home.id.equals(a.currentHomeId));
        row.addProperty("roomCnt", a.rooms.stream().filter(r -> r.homeId.equals(home.id)).count());
        row.addProperty("deviceCnt", devices.size());
        row.addProperty("deviceOnlineCnt", devices.stream().filter(this::online).count());
        row.addProperty("createMillis", home.createMillis);
        return row;
    }

    private JsonObject roomRow(Account a, Room room) {
        List<Bound> devices = a.devices.values().stream().filter(d -> room.id.equals(d.roomId)).collect(Collectors.toList());
        JsonObject row = new JsonObject();
        row.addProperty("roomId", room.id);
        row.addProperty("name", room.name);
        row.addProperty("createMillis", room.createMillis);
        row.addProperty("deviceCnt", devices.size());
        row.addProperty("deviceOnlineCnt", devices.stream().filter(this::online).count());
        row.addProperty("backgroudImage", room.backgroudImage);
        return row;
    }

    /**
     * The online state is the fixed status from the bundled file and never changes here, whereas
     * the real cloud reports whether the device is actually connected.
     */
    private boolean online(Bound device) {
        return device.device.get("status").getAsInt() == 1;
    }

    private JsonObject devicePage(Account a, Predicate<Bound> filter, JsonObject p) {
        List<JsonObject> rows = new ArrayList<>();
        for (Bound d : a.devices.values()) {
            if (filter.test(d)) {
                JsonObject row = new JsonObject();
                row.addProperty("iotId", str(d.device, "iotId"));
                row.addProperty("productKey", str(d.device, "productKey"));
                row.addProperty("productName", str(product(d.device), "productName"));
                row.addProperty("productImage", str(product(d.device), "productImage"));
                row.addProperty("nickName", d.nickName);
                row.addProperty("deviceName", str(d.device, "deviceName"));
                row.addProperty("status", d.device.get("status").getAsInt());
                row.addProperty("thingType", "DEVICE");
                row.addProperty("netType", str(product(d.device), "netType"));
                row.addProperty("homeId", d.homeId);
                row.addProperty("roomId", d.roomId);
                row.addProperty("roomName", d.roomId == null ? null : room(a, d.roomId).name);
                rows.add(row);
            }
        }
        return page(rows, p, "pageNo", "data");
    }

    private JsonObject sceneRow(Scene scene) {
        JsonObject row = new JsonObject();
        row.addProperty("id", scene.id);
        row.addProperty("name", str(scene.fields, "name"));
        row.addProperty("description", scene.fields.has("description") ? str(scene.fields, "description") : "");
        row.addProperty("icon", str(scene.fields, "icon"));
        row.addProperty("iconColor", str(scene.fields, "iconColor"));
        row.addProperty("enable", !scene.fields.has("enable") || scene.fields.get("enable").getAsBoolean());
        row.addProperty("catalogId", str(scene.fields, "catalogId"));
        return row;
    }

    private JsonObject sceneInfo(Account a, Scene scene) {
        JsonObject info = sceneRow(scene);
        info.addProperty("sceneType", str(scene.fields, "sceneType"));
        info.addProperty("mode", str(scene.fields, "mode"));
        JsonArray actionsJson = new JsonArray();
        for (JsonElement action : list(scene.fields, "actions")) {
            actionsJson.add(described(a, action.getAsJsonObject()).toString());
        }
        JsonArray conditionsJson = new JsonArray();
        for (JsonElement condition : list(scene.fields, "caConditions")) {
            conditionsJson.add(described(a, condition.getAsJsonObject()).toString());
        }
        info.add("actionsJson", actionsJson);
        info.add("caConditionsJson", conditionsJson);
        return info;
    }

    /** A copy of a stored action or condition with what the cloud knows of its device or scene added. */
    private JsonObject described(Account a, JsonObject stored) {
        JsonObject item = stored.deepCopy();
        JsonObject params = item.has("params") ? item.getAsJsonObject("params") : new JsonObject();
        String uri = str(item, "uri");
        if ("action/scene/trigger".equals(uri)) {
            Scene target = a.scenes.get(str(params, "sceneId"));
            params.addProperty("valid", target != null);
            if (target != null) {
                params.addProperty("name", str(target.fields, "name"));
                params.addProperty("icon", str(target.fields, "icon"));
            }
            return item;
        }
        Bound device = null;
        for (Bound d : a.devices.values()) {
            if (str(d.device, "iotId").equals(str(params, "iotId"))
                    || (str(d.device, "productKey").equals(str(params, "productKey"))
                    && str(d.device, "deviceName").equals(str(params, "deviceName")))) {
                device = d;
            }
        }
        if (device == null) {
            return item;
        }
        boolean action = params.has("propertyName") && params.has("propertyValue");
        String identifier = action || !params.has("identifier") ? str(params, "propertyName") : str(params, "identifier");
        JsonElement value = action ? params.get("propertyValue") : params.get("compareValue");
        params.addProperty("iotId", str(device.device, "iotId"));
        params.addProperty("productKey", str(device.device, "productKey"));
        params.addProperty("deviceName", str(device.device, "deviceName"));
        params.addProperty("deviceNickName", device.nickName);
        params.addProperty("productImage", str(product(device.device), "productImage"));
        params.addProperty("identifier", identifier);
        if (action) {
            params.add("compareValue", value);
        }
        JsonObject property = tslProperty(device, identifier);
        if (property != null) {
            params.addProperty("localizedPropertyName", str(property, "name"));
            JsonObject specs = property.getAsJsonObject("dataType").getAsJsonObject("specs");
            String valueText = value == null || value.isJsonNull() ? null : value.getAsString();
            params.addProperty("localizedCompareValueName",
                    valueText != null && specs.has(valueText) ? str(specs, valueText) : valueText);
        }
        return item;
    }

    // ---------------------------------------------------------------- devices and scenes at work

    private JsonObject properties(Bound device) {
        JsonObject data = new JsonObject();
        for (JsonElement element : product(device.device).getAsJsonArray("properties")) {
            JsonObject property = element.getAsJsonObject();
            String identifier = str(property, "identifier");
            JsonObject state = new JsonObject();
            state.add("value", device.properties.getOrDefault(identifier, initialValue(property)));
            state.addProperty("time", device.times.getOrDefault(identifier, 0L));
            data.add(identifier, state);
        }
        return data;
    }

    private JsonElement initialValue(JsonObject property) {
        JsonObject dataType = property.getAsJsonObject("dataType");
        switch (str(dataType, "type")) {
            case "bool":
            case "enum":
                return new JsonPrimitive(0);
            case "int":
            case "float":
            case "double":
                return new JsonPrimitive(Double.valueOf(str(dataType.getAsJsonObject("specs"), "min")).intValue());
            case "array":
                return new JsonArray();
            default:
                return new JsonPrimitive("");
        }
    }

    /** Sets one writable property of the device; false when the device has no such writable property. */
    private boolean setProperty(Bound device, String identifier, JsonElement value) {
        JsonObject property = tslProperty(device, identifier);
        if (property == null || !str(property, "accessMode").contains("w") || value == null || value.isJsonNull()) {
            return false;
        }
        // The value is stored at once with no device involved, so the next /thing/properties/get
        // returns exactly what was set; the real cloud passes the command on to the physical
        // device, and the property changes only when that device reports it.
        device.properties.put(identifier, value);
        device.times.put(identifier, System.currentTimeMillis());
        return true;
    }

    private void fire(Account a, Scene scene, int depth) {
        for (JsonElement element : list(scene.fields, "actions")) {
            JsonObject action = element.getAsJsonObject();
            JsonObject params = action.has("params") ? action.getAsJsonObject("params") : new JsonObject();
            if ("action/scene/trigger".equals(str(action, "uri"))) {
                Scene target = a.scenes.get(str(params, "sceneId"));
                if (target != null && depth < 5) {
                    fire(a, target, depth + 1);
                }
            } else if (a.devices.containsKey(str(params, "iotId"))) {
                setProperty(a.devices.get(str(params, "iotId")), str(params, "propertyName"), params.get("propertyValue"));
            }
        }
    }

    // ---------------------------------------------------------------- params

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonArray list(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e != null && e.isJsonPrimitive()) {
            e = JsonParser.parseString(e.getAsString());
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject page(List<JsonObject> rows, JsonObject p, String pageKey, String listKey) {
        int pageNo = p.has(pageKey) ? p.get(pageKey).getAsInt() : 1;
        int pageSize = p.has("pageSize") ? p.get("pageSize").getAsInt() : 20;
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < rows.size() && i < pageNo * pageSize; i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.addProperty(pageKey, pageNo);
        data.addProperty("pageSize", pageSize);
        data.add(listKey, list);
        return data;
    }

    private static int rank(List<String> order, String id) {
        int i = order.indexOf(id);
        return i < 0 ? Integer.MAX_VALUE : i;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
