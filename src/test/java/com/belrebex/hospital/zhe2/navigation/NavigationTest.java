/*
 * Covers the hospital map screen: place search with its result list, the building pages loaded
 * from assets, the floors panel with back-key handling, and the phone and web links. Navigation
 * keeps floorMode, floorState, floorId, webView and searchInput in static fields that outlive each
 * activity. reset clears the three floor fields before every test, and one test sets floorMode and
 * floorId before building the screen to open straight onto a building's floors. open builds the
 * activity and waits for the info text. shownPage reads the asset file behind the last URL the web
 * view loaded, so tests check the real page content.
 */
package com.belrebex.hospital.zhe2.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

/** The hospital map: search of places, the building pages, the floors panel, info and phone numbers. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Before
    public void reset() {
        // These statics live on across tests in the same process, so a test that sets floor mode
        // would otherwise change how the next one opens and handles back.
        Navigation.floorMode = false;
        Navigation.floorState = 0;
        Navigation.floorId = null;
    }

    /** Opens the map screen and waits for the place database and the info text. */
    private static Navigation open() {
        Navigation navigation = Robolectric.buildActivity(Navigation.class).setup().get();
        TextView content = (TextView) navigation.findViewById(R.id.content_text);
        // Any non-empty text ends the wait; its content is checked only by the test that needs it.
        TestSupport.waitFor(() -> content.getText().length() > 0);
        return navigation;
    }

    private static String shownPage(Navigation navigation) throws Exception {
        String url = shadowOf(Navigation.webView).getLastLoadedUrl();
        try (InputStream in = navigation.getAssets().open(url.substring("file:///android_asset/".length()))) {
            // The \A delimiter makes the scanner return the whole stream as one token; an empty
            // file would make next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void searchedPlaceOpensItsBuildingsPage() throws Exception {
        Navigation navigation = open();
        assertTrue(((TextView) navigation.findViewById(R.id.content_text)).getText().toString().startsWith("医院简介"));
        assertTrue(shownPage(navigation).contains("院区地图"));

        navigation.findViewById(R.id.FloorButton).performClick();
        assertEquals(View.VISIBLE, navigation.findViewById(R.id.ltFloorNavigation).getVisibility());
        assertEquals(View.GONE, navigation.findViewById(R.id.first_view).getVisibility());

        // Setting the text alone starts the search, with no key press, and the result list is
        // checked at once.
        Navigation.searchInput.setText("手术");
        ListView list = navigation.searchResultList;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("8号楼(急诊中心/手术室)", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
        // Choosing the row loads that building's page, puts the full place name in the search box,
        // and swaps the list for the web view.
        list.performItemClick(row, 0, 0);

        assertEquals("file:///android_asset/map_08.html", shadowOf(Navigation.webView).getLastLoadedUrl());
        assertTrue(shownPage(navigation).contains("<h1>8号楼(急诊中心/手术室)</h1>"));
        assertEquals("手术室", Navigation.searchInput.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, Navigation.webView.getVisibility());

        // Back from the search goes to the floors panel, then to the first page.
        navigation.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        navigation.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, navigation.findViewById(R.id.first_view).getVisibility());
        assertEquals(View.GONE, navigation.findViewById(R.id.ltFloorNavigation).getVisibility());
    }

    @Test
    public void placeNotFoundShowsAnEmptyListAndSaysSo() {
        Navigation navigation = open();
        navigation.findViewById(R.id.FloorButton).performClick();
        // A search with no match still shows the result list but with no adapter, and hides the
        // web view.
        Navigation.searchInput.setText("停车场");
        assertEquals("暂无该条记录", ShadowToast.getTextOfLatestToast());
        assertNull(navigation.searchResultList.getAdapter());
        assertEquals(View.VISIBLE, navigation.searchResultList.getVisibility());
        assertEquals(View.GONE, Navigation.webView.getVisibility());

        // The cancel button hides the list and brings the web view back.
        navigation.findViewById(R.id.searchEdiTextCancel).performClick();
        assertEquals(View.GONE, navigation.searchResultList.getVisibility());
        assertEquals(View.VISIBLE, Navigation.webView.getVisibility());
    }

    @Test
    public void recordsLocateButtonOpensTheFloorsOfItsBuilding() throws Exception {
        // Both statics are set before the activity is built, so the screen is created in floor
        // mode for building 04.
        Navigation.floorMode = true;
        Navigation.floorId = "04";
        Navigation navigation = open();
        assertTrue(shownPage(navigation).contains("<h1>放射楼</h1>"));
        assertEquals(View.VISIBLE, navigation.findViewById(R.id.ltFloorNavigation).getVisibility());
        // The floors panel counts as the first page here, so back leaves the screen.
        navigation.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(navigation.isFinishing());
        // Leaving the screen also clears floorMode, so it does not carry over to the next time the
        // map opens.
        assertTrue(!Navigation.floorMode);
    }

    @Test
    public void phoneNumberIsDialledAfterConfirmingAndTheWebAddressOpens() {
        Navigation navigation = open();
        // The first phone link asks for confirmation in a dialog; only the positive button starts
        // ACTION_CALL with a tel: URI for the shown number.
        navigation.zjPhoneView.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否拨打：0571-87000001", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled so anything the click posted has run before the started intents are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(navigation).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-87000001", call.getDataString());

        navigation.mbPhoneView.performClick();
        // Choosing the negative button on the second number must start nothing, which the null
        // next intent confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(navigation).getNextStartedActivity());

        // The web address link opens an ACTION_VIEW intent directly, with no dialog.
        navigation.httpUrlView.performClick();
        Intent web = shadowOf(navigation).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.hospital.example", web.getDataString());
    }
}
