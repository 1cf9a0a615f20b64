/*
 * Tests the location screens: the nearby list leading to a paged place search on the map, the
 * route from the current fix to the hospital by car, bus and on foot, and the bus-line screen
 * stepping through its stops. One test sets the location system property to move the fix, and
 * clearLocation removes it after each test so the default fix returns. Results arrive later, so
 * tests wait on a field such as route, transitOverlay or busRoute becoming non-null, or on a
 * toast, before checking.
 */
package com.belrebex.hospital.zhe2.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Nearby places, the route to the hospital and the bus lines, all on the map stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RouteAndNearbyTest {
    @After
    public void clearLocation() {
        // Clearing in @After rather than at the end of a test keeps the override from carrying
        // over even when an assertion fails first.
        System.clearProperty("baidu.location");
    }

    @Test
    public void nearbyPharmaciesAreMarkedAndListedPageByPage() {
        NearBy nearBy = Robolectric.buildActivity(NearBy.class).setup().get();
        ((ListView) nearBy.findViewById(R.id.name)).performItemClick(null, 0, 0);
        Intent next = shadowOf(nearBy).getNextStartedActivity();
        assertEquals("药店", next.getStringExtra("searchContent"));

        PoiSearchDemo demo = Robolectric.buildActivity(PoiSearchDemo.class, next).setup().get();
        ListView list = (ListView) demo.findViewById(R.id.poiList);
        // getAdapter is dereferenced inside the wait, so the screen must have an adapter from
        // creation; the wait ends on the first non-empty page.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("药店", ((TextView) demo.findViewById(R.id.tvTitleName)).getText().toString());
        // 12 pharmacies lie within 1000 m of the hospital (one more lies farther): 10, then 2.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("仁和大药房", list.getAdapter().getItem(0));
        PoiResultOverlay marks = (PoiResultOverlay) demo.mapView.getOverlays().get(0);
        assertEquals(10, marks.size());
        // The map is centred on the first marker of the page.
        assertEquals(marks.getItem(0).getPoint(), demo.mapView.getMapCenter());

        demo.goToNextPage(null);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        // Asking for a page past the last one is refused with a toast and leaves the two rows in
        // place.
        demo.goToNextPage(null);
        assertEquals("先搜索开始，然后再搜索下一组数据", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void routeFromTheFixToTheHospitalByCarAndByBus() {
        RoutePlanDemo demo = Robolectric.buildActivity(RoutePlanDemo.class).setup().get();
        TestSupport.waitFor(() -> demo.route != null);
        // From the default fix (west and north of the hospital): east, then south, then arrive.
        assertEquals(3, demo.route.getNumSteps());
        assertTrue(demo.route.getStep(0).getContent().startsWith("从起点向东行驶"));
        // The end point is given in microdegrees: 30256443 is latitude 30.256443, the same
        // latitude the at-the-hospital test uses for its fix.
        assertEquals(30256443, demo.route.getEnd().getLatitudeE6());
        // Two nexts put the popup on step 1, and one previous then centres the map on step 0.
        demo.mBtnNext.performClick();
        demo.mBtnNext.performClick();
        assertEquals(demo.route.getStep(1).getPoint(), demo.popup.getPoint());
        demo.mBtnPre.performClick();
        assertEquals(demo.route.getStep(0).getPoint(), demo.mapView.getMapCenter());

        demo.transitButton.performClick();
        TestSupport.waitFor(() -> demo.transitOverlay != null);
        assertEquals(4, demo.transitOverlay.size());
        // The overlay has four items; after three nexts nodeIndex is 2, the alighting item, whose
        // point the popup shows, while item 1 is the boarding one.
        for (int i = 0; i < 3; i++) {
            demo.mBtnNext.performClick();
        }
        // Browsing stays on the boarding and alighting stops.
        assertEquals(2, demo.nodeIndex);
        assertEquals("在解放路建国路口下车", demo.transitOverlay.getItem(2).getTitle());
        assertEquals(demo.transitOverlay.getItem(2).getPoint(), demo.popup.getPoint());
        assertEquals("在城西上车，乘坐42路", demo.transitOverlay.getItem(1).getTitle());

        demo.walkButton.performClick();
        TestSupport.waitFor(() -> demo.route != null);
        assertEquals(2, demo.routeType);
        assertTrue(demo.route.getStep(0).getContent().contains("步行"));
    }

    @Test
    public void atTheHospitalThereIsNoBusRouteAndTheCarRouteOnlyArrives() {
        // The fix is placed on the hospital's own coordinates, so the car route has only the
        // arriving step and no bus route is found.
        System.setProperty("baidu.location", "30.256443,120.183377");
        RoutePlanDemo demo = Robolectric.buildActivity(RoutePlanDemo.class).setup().get();
        TestSupport.waitFor(() -> demo.route != null);
        assertEquals(1, demo.route.getNumSteps());
        assertEquals("到达终点", demo.route.getStep(0).getContent());

        demo.transitButton.performClick();
        TestSupport.waitFor(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(demo.transitOverlay);
        // With no transit result, next has nothing to browse and the popup gets no point.
        demo.mBtnNext.performClick();
        assertNull(demo.popup.getPoint());
    }

    @Test
    public void busButtonShowsTheLineAndStepsThroughItsStops() {
        Navigation navigation = Robolectric.buildActivity(Navigation.class).setup().get();
        navigation.findViewById(R.id.bus_btn02).performClick();
        Intent next = shadowOf(navigation).getNextStartedActivity();
        assertEquals("42", next.getStringExtra("busline"));

        BusLineSearchDemo demo = Robolectric.buildActivity(BusLineSearchDemo.class, next).setup().get();
        TestSupport.waitFor(() -> demo.busRoute != null);
        assertEquals("42路(城西-城站)", ShadowToast.getTextOfLatestToast());
        assertEquals(5, demo.busRoute.getNumSteps());
        assertEquals(View.VISIBLE, demo.nextButton.getVisibility());
        // The first next shows stop 0 with previous disabled. Two more nexts and one previous land
        // on stop 1. Five further nexts stop at index 4, the last of five stops, and disable next.
        demo.nextButton.performClick();
        assertEquals("城西", demo.popupText.getText().toString());
        assertFalse(demo.previousButton.isEnabled());
        demo.nextButton.performClick();
        demo.nextButton.performClick();
        demo.previousButton.performClick();
        assertEquals("湖滨", demo.popupText.getText().toString());
        assertEquals(demo.busRoute.getStep(1).getPoint(), demo.popup.getPoint());
        for (int i = 0; i < 5; i++) {
            demo.nextButton.performClick();
        }
        assertEquals("城站", demo.popupText.getText().toString());
        assertFalse(demo.nextButton.isEnabled());
    }

    @Test
    public void unknownBusLineIsNotFoundAndLeavesTheStopButtonsHidden() {
        // An unknown line gives the not-found toast, no uids and no route, and the stop buttons
        // stay INVISIBLE.
        Intent intent = new Intent().putExtra("busline", "999");
        BusLineSearchDemo demo = Robolectric.buildActivity(BusLineSearchDemo.class, intent).setup().get();
        TestSupport.waitFor(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(demo.busUids.isEmpty());
        assertNull(demo.busRoute);
        assertEquals(View.INVISIBLE, demo.nextButton.getVisibility());
    }
}
