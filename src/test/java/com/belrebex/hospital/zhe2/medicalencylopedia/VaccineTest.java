/*
 * Robolectric tests for vaccination reminders. The menu leads either to a search by vaccine name
 * or to a schedule by birth date, and the about page is also opened from it. Both query screens
 * load asynchronously from the shared test server, swap between a list and a detail view, and step
 * back through those views with handleBack. The due-next check works from a birth date relative to
 * today, so its expected date is computed from LocalDate.now().
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Vaccination reminders: vaccines by name, the schedule by birth date, the notes page. */
@RunWith(RobolectricTestRunner.class)
public class VaccineTest {
    private static String row(ListView list, int position) {
        // A fresh row view is built from the adapter, so a row can be read even when it is not
        // laid out on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tvYiMIaoName)).getText().toString();
    }

    @Test
    public void byNameListsTheMatchingVaccinesAndTheirDetails() {
        TestSupport.server();
        YiMiaoTiXingActivity menu = Robolectric.buildActivity(YiMiaoTiXingActivity.class).setup().get();
        ListView items = (ListView) menu.findViewById(R.id.lvYiMiao);
        // Item 2 opens the about page. Its intent is checked and consumed before item 0 opens the
        // name search.
        items.performItemClick(null, 2, 2);
        assertEquals(YiMiaoAboutActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        items.performItemClick(null, 0, 0);
        Intent next = shadowOf(menu).getNextStartedActivity();
        YiMiaoQueryActivity query = Robolectric.buildActivity(YiMiaoQueryActivity.class, next).setup().get();
        EditText name = (EditText) query.findViewById(R.id.Edit);
        View button = query.findViewById(R.id.yimiaoChaxun);

        button.performClick();
        // An empty name is refused at once, without a server round trip, so there is no wait.
        assertEquals("疫苗名称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("狂犬");
        button.performClick();
        TestSupport.waitFor(() -> "对不起，暂无该条记录。".equals(ShadowToast.getTextOfLatestToast()));

        name.setText("乙肝");
        button.performClick();
        // The matches arrive asynchronously, and the adapter is set only when they do.
        TestSupport.waitFor(() -> query.yimiaoList.getAdapter() != null);
        assertEquals(3, query.yimiaoList.getAdapter().getCount());
        assertEquals("乙肝疫苗（第2剂）", row(query.yimiaoList, 1));
        // While the matches are listed, the detail layout is visible. Choosing a row then shows
        // the scrolling detail for that dose.
        assertEquals(View.VISIBLE, query.detailLayout.getVisibility());
        query.yimiaoList.performItemClick(null, 2, 2);
        assertEquals(View.VISIBLE, query.detailScroll.getVisibility());
        assertEquals("6月龄", query.contentText6.getText().toString());

        // Each handleBack steps back one level: from the dose detail to the list, then to the
        // search view with the name cleared.
        query.handleBack();
        assertEquals(View.VISIBLE, query.detailLayout.getVisibility());
        query.handleBack();
        assertEquals(View.VISIBLE, query.listScroll.getVisibility());
        assertEquals("", name.getText().toString());
    }

    @Test
    public void byBirthDateTheWholeScheduleAndTheDosesDueNext() {
        TestSupport.server();
        YiMiaoDateQueryActivity query = Robolectric.buildActivity(YiMiaoDateQueryActivity.class).setup().get();
        DatePicker picker = (DatePicker) query.findViewById(R.id.datepPicker);
        // Months start at 0, so the birth date is 15 January 2024.
        picker.updateDate(2024, 0, 15);
        query.findViewById(R.id.button_all).performClick();
        TestSupport.waitFor(() -> query.yimiaoList.getAdapter() != null);
        assertEquals(9, query.yimiaoList.getAdapter().getCount());
        assertEquals("卡介苗", row(query.yimiaoList, 1));
        query.yimiaoList.performItemClick(null, 3, 3);
        assertEquals("脊髓灰质炎疫苗（第1剂）", query.contentText1.getText().toString());
        // The dose in row 3 is due two months after birth, on 15 March, in the server's timestamp
        // format.
        assertEquals("2024-03-15 00:00:00.0", query.dataList.get(3).getInoculateDate());

        query.handleBack();
        // Two back steps return to the date picker, so the next query starts from the form.
        query.handleBack();
        // Born a month and ten days ago: the second hepatitis B dose is past, polio is due next.
        LocalDate birth = LocalDate.now().minusMonths(1).minusDays(10);
        // DatePicker months start at 0, while LocalDate's start at 1, hence the minus one.
        picker.updateDate(birth.getYear(), birth.getMonthValue() - 1, birth.getDayOfMonth());
        query.findViewById(R.id.button1_all).performClick();
        TestSupport.waitFor(() -> query.dataList.size() > 0);
        assertEquals(1, query.yimiaoList.getAdapter().getCount());
        // LocalDate's toString gives yyyy-MM-dd, matching the date between the brackets in the row
        // text.
        assertEquals("脊髓灰质炎疫苗（第1剂）(" + birth.plusMonths(2) + " )", row(query.yimiaoList, 0));
    }
}
