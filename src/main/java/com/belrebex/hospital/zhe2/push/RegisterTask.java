/*
 * Registers an account on the XMPP server when the manager reports none is registered yet, using
 * the user name and password held in CardUiHelper. A listener matched to the registration packet's
 * ID and IQ type is added before the packet is sent, so the server's reply cannot arrive unheard.
 */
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
		Log.d(XmppManager.TAG, "RegisterTask.run()...");

		Log.d(XmppManager.TAG, "xmppManager.isRegistered:" + xmppManager.isRegistered());
		if (!xmppManager.isRegistered()) {

			String name = CardUiHelper.userName;
			// A null user name is replaced by unknow; the password is sent as it is.
			if(name == null) name = "unknow";

			String password = CardUiHelper.userPassword;
			org.jivesoftware.smack.packet.Registration registration = new org.jivesoftware.smack.packet.Registration();

			org.jivesoftware.smack.filter.AndFilter packetFilter = new org.jivesoftware.smack.filter.AndFilter(
					new org.jivesoftware.smack.filter.PacketIDFilter(registration.getPacketID()),
					new org.jivesoftware.smack.filter.PacketTypeFilter(org.jivesoftware.smack.packet.IQ.class));
			RegisterListener packetListener = new RegisterListener(this,
					name, password);
			xmppManager.connection.addPacketListener(packetListener, packetFilter);

			registration.setType(org.jivesoftware.smack.packet.IQ.Type.SET);
			Log.v("q", registration.toXML());
			java.util.Map<String, String> attributes = new java.util.HashMap<String, String>();
			attributes.put("username", name);
			attributes.put("password", password);
			registration.setAttributes(attributes);

			// On this path run returns without calling finishTask.
			xmppManager.connection.sendPacket(registration);

		} else {
			Log.i("q", "Account registered already");
			xmppManager.finishTask();
		}
	}

}
