package com.belrebex.hospital.zhe2.push;

import android.util.Log;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

class RegisterTask implements Runnable {

	final XmppManager xmppManager;

	RegisterTask(XmppManager xmppManager) {
		this.xmppManager = xmppManager;
	}

	@Override
	public void run() {
		XmppManager.log.a( "RegisterTask.run()...");

		XmppManager.log.a("xmppManager.isRegistered:" + xmppManager.isRegistered());
		if (!xmppManager.isRegistered()) {

			String name = CardUiHelper.userName;
			// A null user name falls back to "unknow"; the password is passed on as it is, null
			// included.
			if(name == null) name = "unknow";

			String password = CardUiHelper.userPassword;
			b.a.a.c.p registration = new b.a.a.c.p();

			b.a.a.b.a_2 packetFilter = new b.a.a.b.a_2(
					new b.a.a.b.d(registration.j()),
					new b.a.a.b.e(b.a.a.c.d.class));
			// The listener is added before the packet is sent, so a reply cannot arrive before it
			// is registered.
			RegisterListener packetListener = new RegisterListener(this,
					name, password);
			xmppManager.chatManager.a(packetListener, packetFilter);

			registration.a(b.a.a.c.e.b);
			Log.v("q", registration.h());

			xmppManager.chatManager.a(registration);

		} else {
			// Only the already-registered path calls finishTask() here.
			Log.i("q", "Account registered already");
			xmppManager.finishTask();
		}
	}

}
