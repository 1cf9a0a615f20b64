/*
 * Robolectric tests drive password recovery end to end. My card opens the find-password screen,
 * and the test types a phone and asks for a code. It reads that code from the server's stored
 * verification codes, submits it, and then sets a new password. The typing, clicking, waiting and
 * SMS lookup come from MyCardTest. Each test builds a fresh phone from unique() so that its stored
 * code and user never clash with another test's.
 */
package com.belrebex.hospital.zhe2.general;

import static com.belrebex.hospital.zhe2.TestSupport.server;
import static com.belrebex.hospital.zhe2.TestSupport.waitFor;
import static com.belrebex.hospital.zhe2.general.MyCardTest.click;
import static com.belrebex.hospital.zhe2.general.MyCardTest.shown;
import static com.belrebex.hospital.zhe2.general.MyCardTest.smsCode;
import static com.belrebex.hospital.zhe2.general.MyCardTest.type;
import static com.belrebex.hospital.zhe2.general.MyCardTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Find password: phone, SMS code, the phone's account, a new password, back to my card. */
@RunWith(RobolectricTestRunner.class)
public class FindMyKeyTest {

	/** Find password opened from my card's "找回密码", as the app opens it. */
	static FindMyKey openFromMyCard() {
		MyCard card = MyCardTest.open();
		click(card, R.id.find_mykey);
		Intent intent = shadowOf(card).getNextStartedActivity();
		assertEquals(FindMyKey.class.getName(), intent.getComponent().getClassName());
		assertTrue(card.isFinishing());
		// Building from the captured intent, not a fresh one, carries over whatever the card put
		// into it.
		return Robolectric.buildActivity(FindMyKey.class, intent).setup().get();
	}

	@Test
	public void resetPasswordBySmsCode() throws Exception {
		// unique() gives eight digits, so "158" plus them makes an eleven-digit phone. The user
		// name takes the phone's last six digits.
		String phone = "158" + MyCardTest.unique();
		JSONObject user = MyCardTest.newUser("key" + phone.substring(5), phone);
		FindMyKey find = openFromMyCard();
		type(find, R.id.tvPhone, phone);
		click(find, R.id.btnCaptcha);
		waitFor(() -> shown(find, R.id.showListView));
		// Once a code has been sent, the captcha button must stop taking clicks.
		assertTrue(!find.findViewById(R.id.btnCaptcha).isClickable());
		type(find, R.id.tvVeris, smsCode(phone));
		click(find, R.id.btnSubmit);
		waitFor(() -> shown(find, R.id.setNewKey));
		// userPhone is checked against the account's name, not its phone.
		assertEquals(user.getString("name"), find.userPhone);
		type(find, R.id.editNewPawssword, "newkey1");
		type(find, R.id.editNewPawsswordTwice, "newkey1");
		click(find, R.id.btn_submit);
		waitFor(find::isFinishing);
		assertEquals("密码修改成功，请重新登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(MyCard.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
		// user is the same object that newUser put into the server's users list, so the server's
		// change shows through it.
		assertEquals("newkey1", user.getString("password"));
	}

	@Test
	public void refusesWrongCodeAndUnknownPhone() throws Exception {
		String phone = "159" + MyCardTest.unique();
		FindMyKey find = openFromMyCard();
		type(find, R.id.tvPhone, phone);
		click(find, R.id.btnCaptcha);
		String code = smsCode(phone);
		waitFor(() -> shown(find, R.id.showListView));
		// The wrong code is the right one plus one, wrapped to six digits: "000123" becomes
		// "000124", "999999" becomes "000000".
		type(find, R.id.tvVeris, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
		click(find, R.id.btnSubmit);
		waitToast("验证码错误");
		type(find, R.id.tvVeris, code);
		click(find, R.id.btnSubmit);
		waitToast("该手机号未注册");
		assertTrue(shown(find, R.id.showListView));
		// Refusing the unknown phone must not create a user for it.
		assertTrue(server().find("users", "phone", phone) == null);
	}
}
