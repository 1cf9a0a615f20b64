/*
 * Exercises the MyCard screen's account flows under Robolectric: password and SMS login,
 * registration, editing personal data, changing the password, push settings, logout, and a session
 * whose token the server has replaced. Each test starts from reset(), then builds MyCard, types,
 * clicks and waits for the toasts, panels or texts that asynchronous replies produce. Results are
 * checked three ways: panels on screen, the "State" shared preferences, and the server's JSON
 * data, including the user objects newUser adds. SMS codes are read from the server's "vericodes"
 * object while holding a lock on the server.
 */
package com.belrebex.hospital.zhe2.general;

import static com.belrebex.hospital.zhe2.TestSupport.server;
import static com.belrebex.hospital.zhe2.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My card: login, registration, SMS login, my info, password, push settings, logout, 616. */
@RunWith(RobolectricTestRunner.class)
public class MyCardTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		// CardUiHelper keeps the session in static fields that outlive a test, so each test puts
		// them back to fixed starting values.
		server();
		// External storage is marked mounted because a successful login writes a barcode image
		// there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CardUiHelper.userCode = null;
		CardUiHelper.userName = "unknow";
		CardUiHelper.userPassword = null;
		CardUiHelper.regStep = 100;
	}

	static MyCard open() {
		return Robolectric.buildActivity(MyCard.class, new Intent(RuntimeEnvironment.getApplication(), MyCard.class))
				.setup().get();
	}

	static void click(Activity a, int id) {
		// performClick returns true only when a click listener ran, so this also checks that the
		// view is wired.
		assertTrue(a.findViewById(id).performClick());
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static boolean shown(Activity a, int id) {
		// Checks only the view's own visibility, not its parents'. A panel still counts as shown
		// when another panel covers it, which is why seenPanel exists.
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The panel the user sees: the last one shown in the frame, which is opaque and fills the frame,
	 * so it covers every panel before it.
	 */
	static int seenPanel(Activity a) {
		// The panels are siblings in the login panel's parent. Later children draw on top, so the
		// loop walks from the last child backwards and stops at the first one that is shown.
		ViewGroup frame = (ViewGroup) a.findViewById(R.id.ltMyCardLogin).getParent();
		for (int i = frame.getChildCount() - 1; i >= 0; i--) {
			View panel = frame.getChildAt(i);
			if (panel.isShown()) {
				// A panel only hides those beneath it if its background is opaque and its size
				// equals the frame's; both are asserted before its id is returned.
				assertEquals(PixelFormat.OPAQUE, panel.getBackground().getOpacity());
				assertEquals(frame.getWidth() + "x" + frame.getHeight(), panel.getWidth() + "x" + panel.getHeight());
				return panel.getId();
			}
		}
		throw new AssertionError("no panel shown");
	}

	/** A finger's tap on the screen where the view lies. */
	static void tapAt(Activity a, View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Aims at the view's centre in window coordinates; for a view at (100, 40) sized 200x80
		// that is (200, 80).
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// The touch goes through the decor view, so normal hit testing decides which view gets it.
		// A view covered by a panel on top is never reached, unlike with performClick.
		a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Runs the main looper so the click that the up event posts is handled before the test
		// checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The SMS code the stand-in sent to the phone. */
	static String smsCode(String phone) throws Exception {
		waitFor(() -> sms(phone) != null);
		return sms(phone);
	}

	private static String sms(String phone) {
		// Locks the server object because its data is read here while replies may be writing it;
		// the phone has no code until the request has been handled.
		synchronized (server()) {
			JSONObject codes = server().data.optJSONObject("vericodes");
			return codes == null ? null : codes.optString(phone, null);
		}
	}

	static String unique() {
		// Gives eight digits: the remainder below 10^8 plus 10^8 makes a nine-digit number whose
		// leading 1 is cut off, e.g. remainder 1234 gives 100001234 and then "00001234".
		return String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
	}

	/** A new account on the stand-in: name, password "123456", phone, realName "李四". */
	static JSONObject newUser(String name, String phone) throws Exception {
		JSONObject u = new JSONObject().put("name", name).put("password", "123456").put("phone", phone)
				.put("realName", "李四").put("gender", "女").put("birthDate", "1985-06-01").put("cardNo", "62" + phone.substring(3))
				.put("pushType", 5);
		synchronized (server()) {
			// The same object is put into the server's user list, so tests read server-side
			// changes straight from the returned object.
			server().list("users").put(u);
		}
		return u;
	}

	/** A new user, logged in, with my card opened on the card home and the user's data loaded. */
	MyCard loggedIn(JSONObject user) throws Exception {
		TestSupport.loginAs(context, user.getString("name"));
		MyCard card = open();
		// The real name appears only after the user's data has been fetched, so it marks the card
		// home as loaded.
		waitFor(() -> user.optString("realName").equals(text(card, R.id.tvRealName)));
		return card;
	}

	SharedPreferences state() {
		return context.getSharedPreferences("State", Context.MODE_PRIVATE);
	}

	@Test
	public void loginShowsBarcodeAndMyData() {
		MyCard card = open();
		assertTrue(shown(card, R.id.ltMyCardLogin));
		type(card, R.id.tfLoginUser, "zhangsan");
		type(card, R.id.tfLoginPass, "123456");
		click(card, R.id.btnLogin);
		// Login is asynchronous; the real name showing means the login and the data fetch that
		// follows it both finished.
		waitFor(() -> "张三".equals(text(card, R.id.tvRealName)));
		assertTrue(shown(card, R.id.ltMyCardHome));
		assertEquals("张三", text(card, R.id.name));
		assertEquals("110101199003074514", text(card, R.id.idcard));
		assertEquals(1, state().getInt("LoginState", 0));
		// The token stored in preferences must equal the session code held in CardUiHelper.
		assertEquals(CardUiHelper.userCode, state().getString("token", null));
		assertNotNull(((ImageView) card.findViewById(R.id.usercode)).getDrawable());
		// The barcode image is named after the user name and written under external storage.
		assertTrue(new java.io.File(Environment.getExternalStorageDirectory(), "barcodes/zhangsan.png").length() > 0);
	}

	@Test
	public void loginRefusesShortOrWrongPassword() {
		MyCard card = open();
		type(card, R.id.tfLoginUser, "zhangsan");
		type(card, R.id.tfLoginPass, "12345");
		click(card, R.id.btnLogin);
		// A five-character password is refused before any request, so the toast is there at once
		// and the button stays enabled.
		assertEquals("请输入大于5位的密码", ShadowToast.getTextOfLatestToast());
		assertTrue(card.findViewById(R.id.btnLogin).isEnabled());
		type(card, R.id.tfLoginPass, "1234567");
		click(card, R.id.btnLogin);
		// A long enough but wrong password goes to the server, so this refusal has to be waited
		// for.
		waitToast("用户名或密码错误");
		assertTrue(shown(card, R.id.ltMyCardLogin));
		assertEquals(0, state().getInt("LoginState", 0));
	}

	@Test
	public void registerWithSmsCode() throws Exception {
		String phone = "139" + unique();
		// phone.substring(5) keeps the last six digits, so the user name changes with the phone.
		String name = "reg" + phone.substring(5);
		MyCard card = open();
		click(card, R.id.btnNowRegister);
		assertTrue(shown(card, R.id.ltMyCardValidate));
		click(card, R.id.falvshenming);
		AlertDialog law = TestSupport.waitForDialog(null);
		assertTrue(shadowOf(law).getMessage().toString().contains("注册即表示您同意以上条款"));
		law.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the dialog's button handler run; accepting the statement checks the
		// agreement box.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((CheckBox) card.findViewById(R.id.regCheckBox)).isChecked());
		type(card, R.id.tvPhone, phone);
		click(card, R.id.btnCaptcha);
		// llvsersior appears once the server has sent the code.
		waitFor(() -> shown(card, R.id.llvsersior));
		type(card, R.id.tvVeris, smsCode(phone));
		click(card, R.id.btnSubmit);
		waitFor(() -> shown(card, R.id.ltMyCardRegister));
		type(card, R.id.edUserName, name);
		type(card, R.id.edUserPassword, "abcdef");
		type(card, R.id.edConfirmPassword, "abcdef");
		click(card, R.id.btnregister);
		waitFor(() -> shown(card, R.id.ltMyCardHome) && phone.equals(text(card, R.id.tvPhoneNumber)));
		// The register form stays shown beneath; the card home covers it.
		assertTrue(shown(card, R.id.ltMyCardRegister));
		assertEquals(R.id.ltMyCardHome, seenPanel(card));
		JSONObject user = server().find("users", "name", name);
		assertEquals(phone, user.getString("phone"));
		assertEquals("abcdef", user.getString("password"));
		assertEquals(1, state().getInt("LoginState", 0));
	}

	@Test
	public void registerRefusesUnequalPasswordsAndWrongCode() throws Exception {
		String phone = "137" + unique();
		MyCard card = open();
		click(card, R.id.btnNowRegister);
		type(card, R.id.tvPhone, phone);
		click(card, R.id.btnCaptcha);
		// Without the agreement box checked, the code request is refused at once with a toast.
		assertEquals("请同意法律声明", ShadowToast.getTextOfLatestToast());
		((CheckBox) card.findViewById(R.id.regCheckBox)).setChecked(true);
		click(card, R.id.btnCaptcha);
		String code = smsCode(phone);
		waitFor(() -> shown(card, R.id.llvsersior));
		// Adds one and wraps at a million so the wrong code keeps six digits and never equals the
		// real one, e.g. 999999 becomes 000000.
		type(card, R.id.tvVeris, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
		click(card, R.id.btnSubmit);
		waitToast("验证码错误");
		assertTrue(shown(card, R.id.ltMyCardValidate));
		// A five-digit code is refused locally with its own message, so this check needs no wait.
		type(card, R.id.tvVeris, "12345");
		click(card, R.id.btnSubmit);
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
		type(card, R.id.tvVeris, code);
		click(card, R.id.btnSubmit);
		waitFor(() -> shown(card, R.id.ltMyCardRegister));
		type(card, R.id.edUserName, "reg" + phone.substring(5));
		type(card, R.id.edUserPassword, "abcdef");
		type(card, R.id.edConfirmPassword, "abcdeg");
		click(card, R.id.btnregister);
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		// The mismatch stops registration before any account is created for this phone.
		assertNull(server().find("users", "phone", phone));
	}

	@Test
	public void registeredPhoneLogsInBySmsCode() throws Exception {
		MyCard card = open();
		click(card, R.id.btnNowRegister);
		((CheckBox) card.findViewById(R.id.regCheckBox)).setChecked(true);
		// This phone already belongs to an existing account, so the code request offers SMS login
		// instead of sending a registration code.
		type(card, R.id.tvPhone, "13800000001");
		click(card, R.id.btnCaptcha);
		AlertDialog offer = TestSupport.waitForDialog(null);
		assertEquals("该手机已注册，验证手机号后可直接登录", shadowOf(offer).getMessage().toString());
		// The negative button leads to the SMS login panel.
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> shown(card, R.id.ltyanzhenlogin));
		type(card, R.id.inputYanzhenma, smsCode("13800000001"));
		click(card, R.id.btnYanzhenLogin);
		waitFor(() -> "张三".equals(text(card, R.id.tvRealName)));
		assertTrue(shown(card, R.id.ltMyCardHome));
		// SMS login takes the user name from the account that owns the phone.
		assertEquals("zhangsan", CardUiHelper.userName);
		assertEquals(1, state().getInt("LoginState", 0));
	}

	@Test
	public void editMyInformation() throws Exception {
		String phone = "136" + unique();
		JSONObject user = newUser("info" + phone.substring(5), phone);
		MyCard card = loggedIn(user);
		click(card, R.id.btnMyData);
		assertTrue(shown(card, R.id.ltMyInformation));
		click(card, R.id.btnUpdate);
		assertTrue(shown(card, R.id.ltMyInformationUpdate));
		assertEquals("李四", text(card, R.id.edRealName));
		type(card, R.id.edRealName, "王五");
		// The identity number ends in a lower-case x, which has to be accepted and stored as
		// typed.
		type(card, R.id.edIdcardNum, "11010119900307408x");
		type(card, R.id.edMail, "wangwu@mail.example");
		click(card, R.id.btnSaveUpdate);
		waitFor(() -> "王五".equals(text(card, R.id.tvRealName)));
		assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
		// The reload shows the card home too, beneath my information, which the user sees; a tap
		// where the hidden logout button lies does not reach it.
		assertTrue(shown(card, R.id.ltMyCardHome));
		assertEquals(R.id.ltMyInformation, seenPanel(card));
		// The tap lands on the visible information panel rather than on the logout button beneath
		// it, so the login state stays 1.
		tapAt(card, card.findViewById(R.id.btnUserCancel));
		assertEquals(1, state().getInt("LoginState", 0));
		click(card, R.id.btnDateBack);
		assertEquals(R.id.ltMyCardHome, seenPanel(card));
		assertEquals("11010119900307408x", user.getString("idCardNum"));
		assertEquals("wangwu@mail.example", user.getString("mailAddress"));
		// Gender is not on the edit form, so the update has to leave it unchanged.
		assertEquals("女", user.getString("gender"));
	}

	@Test
	public void myInformationCountsAYearOnlyOnceTheBirthdayHasCome() throws Exception {
		String phone = "130" + unique();
		JSONObject user = newUser("age" + phone.substring(5), phone);
		// The thirtieth birthday is tomorrow, so the full years counted are 29, not 30.
		java.time.LocalDate birth = java.time.LocalDate.now().plusDays(1).minusYears(30);
		user.put("birthDate", birth.toString());
		MyCard card = loggedIn(user);
		click(card, R.id.btnMyData);
		assertTrue(TestSupport.onScreen(card.findViewById(R.id.iold1)));
		int age = java.time.Period.between(birth, java.time.LocalDate.now()).getYears();
		assertEquals("(" + age + ")岁", text(card, R.id.iold1));
	}

	@Test
	public void editMyInformationRefusesShortNameBadIdCardAndMail() throws Exception {
		String phone = "135" + unique();
		JSONObject user = newUser("bad" + phone.substring(5), phone);
		MyCard card = loggedIn(user);
		click(card, R.id.btnMyData);
		click(card, R.id.btnUpdate);
		type(card, R.id.edRealName, "王");
		type(card, R.id.edIdcardNum, "110101199003074514");
		click(card, R.id.btnSaveUpdate);
		assertEquals("姓名必须多于2个字符", ShadowToast.getTextOfLatestToast());
		type(card, R.id.edRealName, "王五");
		// Each of the three numbers has to be refused: the first differs from the accepted number
		// only in its last character, and the third is one character short.
		for (String id : new String[] { "110101199003074515", "110101199002304517", "11010119900307451" }) {
			type(card, R.id.edIdcardNum, id);
			click(card, R.id.btnSaveUpdate);
			assertEquals(id, "输入的身份证号码有误，请重新输入", ShadowToast.getTextOfLatestToast());
		}
		type(card, R.id.edIdcardNum, "110101199003074514");
		type(card, R.id.edMail, "wangwu@");
		click(card, R.id.btnSaveUpdate);
		assertEquals("输入的邮箱有误，请重新输入", ShadowToast.getTextOfLatestToast());
		// Idling lets any queued reply run, so the unchanged real name shows that nothing was
		// sent.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("李四", user.getString("realName"));
	}

	@Test
	public void changePasswordAndRefuseWrongOldOne() throws Exception {
		String phone = "134" + unique();
		JSONObject user = newUser("pw" + phone.substring(5), phone);
		MyCard card = loggedIn(user);
		String oldToken = state().getString("token", null);
		click(card, R.id.btnChangePwd);
		assertTrue(shown(card, R.id.ltMyPasswordChanged));
		type(card, R.id.edPwd_old, "654321");
		type(card, R.id.edPwd_changed, "abcdef");
		type(card, R.id.edPwd_sure, "abcdef");
		click(card, R.id.btnChargePwd);
		waitToast("旧密码输入有误");
		assertEquals("123456", user.getString("password"));
		type(card, R.id.edPwd_old, "123456");
		click(card, R.id.btnChargePwd);
		waitToast("修改成功");
		assertEquals("abcdef", user.getString("password"));
		assertTrue(shown(card, R.id.ltMyCardHome));
		// A successful password change issues a new token, which is stored in preferences and in
		// CardUiHelper.
		assertTrue(!oldToken.equals(state().getString("token", null)));
		assertEquals(CardUiHelper.userCode, state().getString("token", null));
	}

	@Test
	public void pushSettings() throws Exception {
		String phone = "133" + unique();
		JSONObject user = newUser("pn" + phone.substring(5), phone);
		MyCard card = loggedIn(user);
		click(card, R.id.btnUserPn);
		waitFor(() -> shown(card, R.id.ltMyPN));
		Spinner spinner = card.findViewById(R.id.spinner1);
		// A pushType of 5 shows as position 2 in the spinner.
		assertEquals(2, spinner.getSelectedItemPosition());
		spinner.setSelection(4);
		AlertDialog warning = TestSupport.waitForDialog(null);
		assertEquals("关闭叫号推送可能延误您的就诊，请谨慎使用。", shadowOf(warning).getMessage().toString());
		// Turning down the warning puts the spinner back on its earlier position.
		warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, spinner.getSelectedItemPosition());
		spinner.setSelection(3);
		click(card, R.id.btnPn);
		waitToast("设置成功！");
		// Saving position 3 stores a pushType of 10 on the server.
		assertEquals(10, user.getLong("pushType"));
	}

	@Test
	public void logout() throws Exception {
		String phone = "132" + unique();
		JSONObject user = newUser("out" + phone.substring(5), phone);
		// The user logs in through the form, rather than with loginAs, so that the password gets
		// stored and its removal on logout can be checked.
		MyCard card = open();
		type(card, R.id.tfLoginUser, user.getString("name"));
		type(card, R.id.tfLoginPass, "123456");
		click(card, R.id.btnLogin);
		waitFor(() -> "李四".equals(text(card, R.id.tvRealName)));
		assertEquals("123456", state().getString("user_password", null));
		click(card, R.id.btnUserCancel);
		waitFor(() -> shown(card, R.id.ltMyCardLogin));
		assertTrue(!shown(card, R.id.ltMyCardHome));
		// The user name stays in the login field after logout.
		assertEquals(user.getString("name"), text(card, R.id.tfLoginUser));
		assertEquals(0, state().getInt("LoginState", 1));
		assertTrue(!state().contains("token"));
		// The stored password and the auto-login flag go with the session.
		assertTrue(!state().contains("user_password"));
		assertTrue(!state().getBoolean("LoginAuto", true));
		assertNull(CardUiHelper.userCode);
	}

	@Test
	public void tokenUsedElsewhereLogsOut() throws Exception {
		String phone = "131" + unique();
		JSONObject user = newUser("616" + phone.substring(5), phone);
		TestSupport.loginAs(context, user.getString("name"));
		// A fresh token is issued on the server, so the token this device stored is no longer
		// current.
		server().issueToken(user.getString("name"));
		MyCard card = open();
		// Opening the card with a stale token finishes MyCard and starts it again with the login
		// state cleared.
		waitFor(card::isFinishing);
		Intent next = shadowOf(card).getNextStartedActivity();
		assertEquals(MyCard.class.getName(), next.getComponent().getClassName());
		assertEquals(0, state().getInt("LoginState", 1));
		MyCard again = Robolectric.buildActivity(MyCard.class, next).setup().get();
		assertEquals("用户在其他设备上登陆，请重新登陆", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(again, R.id.ltMyCardLogin));
		assertTrue(!shown(again, R.id.ltMyCardHome));
	}
}
