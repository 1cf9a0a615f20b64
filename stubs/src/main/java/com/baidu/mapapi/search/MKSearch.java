package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's search module, whose servers can't be had. It answers the
 * listener given to init on the main thread, as the SDK does, from the data file baidu-map.json
 * (stubs/data: one city's places and bus lines with their stops): places of a kind near a point or
 * by name (10 a page), a bus line's stops, and driving, walking and transit routes worked out
 * between the two points it is given. A search that finds nothing answers error 100; one that can't
 * be sent (no keyword, no point) returns -1 and answers nothing.
 */
public class MKSearch {
    static final int ERROR_RESULT_NOT_FOUND = 100;
    private static final int PAGE_CAPACITY = 10;
    private static JSONObject data;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BMapManager manager;
    private MKSearchListener listener;
    private List<MKPoiInfo> lastPois;
    /**
     * Both policies are stored by their setters, but no search reads them, so routes come out the
     * same under any policy, unlike the SDK, where the policy changes which route is chosen.
     */
    private int drivingPolicy;
    private int transitPolicy;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.manager = manager;
        this.listener = listener;
        return true;
    }

    public int setDrivingPolicy(int policy) {
        drivingPolicy = policy;
        return 0;
    }

    public int setTransitPolicy(int policy) {
        transitPolicy = policy;
        return 0;
    }

    /** Places whose kind is the keyword or whose name holds it, within radius meters, nearest first. */
    public int poiSearchNearBy(String key, final GeoPoint center, int radius) {
        if (key == null || key.length() == 0 || center == null) {
            return -1;
        }
        List<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
        JSONArray pois = data().optJSONArray("pois");
        for (int i = 0; i < pois.length(); i++) {
            JSONObject p = pois.optJSONObject(i);
            MKPoiInfo info = poi(p);
            if ((key.equals(p.optString("kind")) || info.name.contains(key)) && distance(center, info.pt) <= radius) {
                found.add(info);
            }
        }
        Collections.sort(found, new Comparator<MKPoiInfo>() {
            public int compare(MKPoiInfo a, MKPoiInfo b) {
                return Double.compare(distance(center, a.pt), distance(center, b.pt));
            }
        });
        return answerPois(found, 0);
    }

    /** Bus lines (type 2) and places (type 0) of the city whose name holds the keyword. */
    public int poiSearchInCity(String city, String key) {
        if (key == null || key.length() == 0) {
            return -1;
        }
        List<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
        // The city has to be null or the data file's one city; any other city finds nothing and
        // answers error 100, whereas the SDK searches the city it is given.
        if (city == null || city.equals(data().optString("city"))) {
            JSONArray lines = data().optJSONArray("buslines");
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.optJSONObject(i);
                if (line.optString("name").contains(key)) {
                    MKPoiInfo info = stop(line.optJSONArray("stops").optJSONObject(0));
                    info.uid = line.optString("uid");
                    info.name = line.optString("name");
                    info.ePoiType = 2;
                    found.add(info);
                }
            }
            JSONArray pois = data().optJSONArray("pois");
            for (int i = 0; i < pois.length(); i++) {
                MKPoiInfo info = poi(pois.optJSONObject(i));
                if (info.name.contains(key)) {
                    found.add(info);
                }
            }
        }
        return answerPois(found, 0);
    }

    /** Another page of the last place search; -1 when there is none or no such page. */
    public int goToPoiPage(int index) {
        if (lastPois == null || index < 0 || index * PAGE_CAPACITY >= lastPois.size()) {
            return -1;
        }
        return answerPois(lastPois, index);
    }

    /** The stops of the bus line with this uid, in order, as a route. */
    public int busLineSearch(String city, String uid) {
        // The city argument is not read: the uid alone picks a line from the one city's data,
        // while the SDK looks the line up in the city named.
        if (uid == null) {
            return -1;
        }
        JSONArray lines = data().optJSONArray("buslines");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.optJSONObject(i);
            if (uid.equals(line.optString("uid"))) {
                MKRoute route = new MKRoute();
                JSONArray stops = line.optJSONArray("stops");
                GeoPoint previous = null;
                for (int s = 0; s < stops.length(); s++) {
                    MKPoiInfo stop = stop(stops.optJSONObject(s));
                    route.addStep(stop.pt, stop.name, previous == null ? 0 : (int) distance(previous, stop.pt));
                    previous = stop.pt;
                }
                final MKBusLineResult result = new MKBusLineResult(line.optString("name") + "(" + line.optString("from")
                        + "-" + line.optString("to") + ")", route);
                post(new Runnable() {
                    public void run() {
                        listener.onGetBusDetailResult(result, 0);
                    }
                });
                return 0;
            }
        }
        post(new Runnable() {
            public void run() {
                listener.onGetBusDetailResult(null, ERROR_RESULT_NOT_FOUND);
            }
        });
        return 0;
    }

    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        // Only the ends' points place them here: the city arguments and node names are not read,
        // and an end without a point returns -1, whereas the SDK can also place an end by its name
        // in the given city.
        if (start == null || end == null || start.pt == null || end.pt == null) {
            return -1;
        }
        final MKDrivingRouteResult result = new MKDrivingRouteResult(start, end,
                new MKRoutePlan(streetRoute(start.pt, end.pt, "行驶")));
        post(new Runnable() {
            public void run() {
                listener.onGetDrivingRouteResult(result, 0);
            }
        });
        return 0;
    }

    public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        if (start == null || end == null || start.pt == null || end.pt == null) {
            return -1;
        }
        final MKWalkingRouteResult result = new MKWalkingRouteResult(start, end,
                new MKRoutePlan(streetRoute(start.pt, end.pt, "步行")));
        post(new Runnable() {
            public void run() {
                listener.onGetWalkingRouteResult(result, 0);
            }
        });
        return 0;
    }

    /**
     * One bus line: the line and pair of its stops (boarding before leaving) with the least walking
     * from the start to the first stop and from the second stop to the end.
     */
    public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
        if (start == null || end == null || start.pt == null || end.pt == null) {
            return -1;
        }
        MKTransitRoutePlan best = null;
        double bestWalk = Double.MAX_VALUE;
        JSONArray lines = data().optJSONArray("buslines");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.optJSONObject(i);
            JSONArray stops = line.optJSONArray("stops");
            for (int on = 0; on < stops.length(); on++) {
                for (int off = on + 1; off < stops.length(); off++) {
                    MKPoiInfo onStop = stop(stops.optJSONObject(on));
                    MKPoiInfo offStop = stop(stops.optJSONObject(off));
                    double walk = distance(start.pt, onStop.pt) + distance(offStop.pt, end.pt);
                    if (walk < bestWalk && walk < distance(start.pt, end.pt)) {
                        bestWalk = walk;
                        best = new MKTransitRoutePlan(start.pt, end.pt, line.optString("name"), onStop, offStop);
                    }
                }
            }
        }
        final MKTransitRouteResult result = best == null ? null : new MKTransitRouteResult(start, end, best);
        post(new Runnable() {
            public void run() {
                listener.onGetTransitRouteResult(result, result == null ? ERROR_RESULT_NOT_FOUND : 0);
            }
        });
        return 0;
    }

    /** Along one street east or west to the end's longitude, then north or south to the end. */
    private static MKRoute streetRoute(GeoPoint start, GeoPoint end, String verb) {
        MKRoute route = new MKRoute();
        GeoPoint corner = new GeoPoint(start.getLatitudeE6(), end.getLongitudeE6());
        String from = "从起点";
        int first = (int) distance(start, corner);
        if (first > 0) {
            String way = end.getLongitudeE6() > start.getLongitudeE6() ? "向东" : "向西";
            route.addStep(start, from + way + verb + first + "米", 0);
            from = "";
        }
        int second = (int) distance(corner, end);
        if (second > 0) {
            String way = end.getLatitudeE6() > start.getLatitudeE6() ? "向北" : "向南";
            route.addStep(first > 0 ? corner : start, from + way + verb + second + "米", first);
        }
        route.addStep(end, "到达终点", second);
        return route;
    }

    private int answerPois(List<MKPoiInfo> found, int page) {
        if (found.isEmpty()) {
            lastPois = null;
            post(new Runnable() {
                public void run() {
                    listener.onGetPoiResult(null, 0, ERROR_RESULT_NOT_FOUND);
                }
            });
            return 0;
        }
        lastPois = found;
        int from = page * PAGE_CAPACITY;
        int pages = (found.size() + PAGE_CAPACITY - 1) / PAGE_CAPACITY;
        final MKPoiResult result = new MKPoiResult(new ArrayList<MKPoiInfo>(found.subList(from,
                Math.min(found.size(), from + PAGE_CAPACITY))), page, pages, found.size());
        post(new Runnable() {
            public void run() {
                listener.onGetPoiResult(result, 0, 0);
            }
        });
        return 0;
    }

    private void post(Runnable answer) {
        mainHandler.post(answer);
    }

    private static MKPoiInfo poi(JSONObject p) {
        MKPoiInfo info = stop(p);
        info.uid = p.optString("uid");
        info.address = p.optString("address");
        info.ePoiType = 0;
        return info;
    }

    private static MKPoiInfo stop(JSONObject s) {
        MKPoiInfo info = new MKPoiInfo();
        info.name = s.optString("name");
        info.city = data().optString("city");
        info.pt = new GeoPoint((int) (s.optDouble("latitude") * 1E6), (int) (s.optDouble("longitude") * 1E6));
        info.ePoiType = 1;
        return info;
    }

    /** Great-circle distance in meters. */
    static double distance(GeoPoint a, GeoPoint b) {
        double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
        double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static synchronized JSONObject data() {
        if (data == null) {
            try {
                InputStream in = MKSearch.class.getResourceAsStream("/baidu-map.json");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                }
                in.close();
                data = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException("stubs/data/baidu-map.json can't be read", e);
            }
        }
        return data;
    }
}
