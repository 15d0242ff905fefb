/*
 * Stand-in hospital server (see HospitalServer): address book (/yihu/con/*, favourites, adding friends).
 * Seed "contacts": employees, departments and important numbers ({id, name, mobiles[]}; employees also
 * staffId, departmentName, email), friends {userId: [employee id]}, favorites {userId: [{favoriteId, favoriteType}]}.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ContactEndpoints {

    /** queryType 1, 2, 3 and the favoriteType of a number group (4 department, 3 important). */
    static final String[] DIRECTORIES = {null, "employees", "departments", "important", "departments"};

    static void register(HospitalServer server) {
        server.on("/yihu/con/allquery.json", r -> query(server.data("contacts"), r.user(), r.body));
        server.on("/yihu/con/userDetail.json", r -> detail(server.data("contacts"), r.account, r.body.optString("userId")));
        server.on("/yihu/my/addFriend.json", r -> addFriend(server.data("contacts"), r.body));
        server.on("/yihu/my/addFavorite.json", r -> favorite(server.data("contacts"), r.body, true));
        server.on("/yihu/my/removeFavorite.json", r -> favorite(server.data("contacts"), r.body, false));
    }

    /** One page of a directory, the entries whose name or a number holds queryVar; an employee is "isFavorite" when a friend. */
    static JSONObject query(JSONObject contacts, String user, JSONObject body) throws Exception {
        int type = body.optInt("queryType");
        if (type < 1 || type > 3) {
            return HospitalServer.failed(1, "查询类型错误");
        }
        String queryVar = body.optString("queryVar", "");
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = contacts.getJSONArray(DIRECTORIES[type]);
        for (int i = 0; i < all.length(); i++) {
            JSONObject entry = all.getJSONObject(i);
            boolean match = entry.getString("name").contains(queryVar);
            for (int j = 0; j < entry.getJSONArray("mobiles").length(); j++) {
                match |= entry.getJSONArray("mobiles").getString(j).contains(queryVar);
            }
            if (match) {
                String id = entry.getString("id");
                boolean favorite = type == 1 ? contains(list(contacts, "friends", user), id)
                        : indexOf(list(contacts, "favorites", user), id, type == 2 ? 4 : 3) >= 0;
                found.add(new JSONObject().put("itemId", id).put("itemName", entry.getString("name")).put("itemType", type)
                        .put("isFavorite", favorite).put("itemContent", mobiles(entry)));
            }
        }
        return HospitalServer.page(found, body.optInt("pageNo", 1), contacts.getInt("pageSize"));
    }

    static JSONObject detail(JSONObject contacts, String user, String id) throws Exception {
        JSONObject person = find(contacts, "employees", id);
        if (person == null) {
            return HospitalServer.failed(1, "联系人不存在");
        }
        return HospitalServer.ok().put("userId", id).put("userName", person.getString("name"))
                .put("staffId", person.getString("staffId")).put("departmentName", person.getString("departmentName"))
                .put("email", person.getString("email")).put("isFavorite", contains(list(contacts, "friends", user), id))
                .put("mobileList", mobiles(person));
    }

    static JSONObject addFriend(JSONObject contacts, JSONObject body) throws Exception {
        String user = body.optString("userId");
        String friend = body.optString("friendId");
        if (find(contacts, "employees", friend) == null || friend.equals(user)) {
            return HospitalServer.failed(1, "无法添加该好友");
        }
        JSONArray friends = list(contacts, "friends", user);
        if (!contains(friends, friend)) {
            friends.put(friend);
        }
        return HospitalServer.ok().put("friendId", friend);
    }

    /** Adds or removes a department (favoriteType 4) or important number group (3) in the user's favourites. */
    static JSONObject favorite(JSONObject contacts, JSONObject body, boolean add) throws Exception {
        String id = body.optString("favoriteId");
        int type = body.optInt("favoriteType");
        if ((type != 3 && type != 4) || find(contacts, DIRECTORIES[type], id) == null) {
            return HospitalServer.failed(1, "收藏对象不存在");
        }
        JSONArray favorites = list(contacts, "favorites", body.optString("userId"));
        int index = indexOf(favorites, id, type);
        if (add && index < 0) {
            favorites.put(new JSONObject().put("favoriteId", id).put("favoriteType", type));
        } else if (!add && index >= 0) {
            favorites.remove(index);
        } else {
            return HospitalServer.failed(2, add ? "已收藏" : "未收藏");
        }
        return HospitalServer.ok().put("favoriteId", id).put("favoriteType", type);
    }

    /** The user's list under friends or favorites, made empty on first use. */
    static JSONArray list(JSONObject contacts, String name, String user) throws Exception {
        JSONObject lists = contacts.getJSONObject(name);
        if (user == null) {
            return new JSONArray();
        }
        if (!lists.has(user)) {
            lists.put(user, new JSONArray());
        }
        return lists.getJSONArray(user);
    }

    static JSONObject find(JSONObject contacts, String directory, String id) throws Exception {
        JSONArray all = contacts.getJSONArray(directory);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    static boolean contains(JSONArray ids, String id) throws Exception {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getString(i).equals(id)) {
                return true;
            }
        }
        return false;
    }

    static int indexOf(JSONArray favorites, String id, int type) throws Exception {
        for (int i = 0; i < favorites.length(); i++) {
            JSONObject favorite = favorites.getJSONObject(i);
            if (favorite.getString("favoriteId").equals(id) && favorite.getInt("favoriteType") == type) {
                return i;
            }
        }
        return -1;
    }

    static JSONArray mobiles(JSONObject entry) throws Exception {
        JSONArray mobiles = new JSONArray();
        JSONArray numbers = entry.getJSONArray("mobiles");
        for (int i = 0; i < numbers.length(); i++) {
            mobiles.put(new JSONObject().put("mobile", numbers.getString(i)));
        }
        return mobiles;
    }
}
