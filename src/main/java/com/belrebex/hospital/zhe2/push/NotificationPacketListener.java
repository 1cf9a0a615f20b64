/*
 * Handles incoming XMPP packets for XmppManager. For a NotificationIQ in the
 * androidpn:iq:notification namespace, its id, api key, title, message and uri are copied into a
 * SHOW_NOTIFICATION intent. A chat Message instead builds that intent from a JSON body and
 * broadcasts it through the manager's context. Any other packet is only logged.
 */
package com.belrebex.hospital.zhe2.push;

import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPacketListener implements org.jivesoftware.smack.PacketListener {

    private static final String TAG = LogTag.tagFor(NotificationPacketListener.class);
    
    private final XmppManager connection;

    public NotificationPacketListener(XmppManager connection) {
        this.connection = connection;
    }

    @Override
    public void processPacket(org.jivesoftware.smack.packet.Packet packet) {
        Log.d(TAG, "NotificationPacketListener.processPacket()...");
        Log.d(TAG, "packet.toXML()=" + packet.toXML());
        
        if (packet instanceof NotificationIQ) {
            NotificationIQ notification = (NotificationIQ) packet;

            // NotificationIQ packets in another namespace are dropped after the XML dump above.
            if (notification.getChildElementXML().contains(
                    "androidpn:iq:notification")) {

                String notificationId = notification.getId();
                String notificationApiKey = notification.getApiKey();
                String notificationTitle = notification.getTitle();
                String notificationMessage = notification
                        .getMessage();
                String notificationUri = notification.getUri();
                Log.v("q", "notificationMessage:"
    					+ notificationMessage);
                // The intent is prepared here but not broadcast
                Intent intent = new Intent("org.androidpn.client.SHOW_NOTIFICATION");
                intent.putExtra("NOTIFICATION_ID", notificationId);
                intent.putExtra("NOTIFICATION_API_KEY", notificationApiKey);                
                intent.putExtra("NOTIFICATION_TITLE", notificationTitle);
                intent.putExtra("NOTIFICATION_MESSAGE", notificationMessage);
                intent.putExtra("NOTIFICATION_URI", notificationUri);

            }

        }
        else if(packet instanceof org.jivesoftware.smack.packet.Message){
        	org.jivesoftware.smack.packet.Message msg = (org.jivesoftware.smack.packet.Message)packet;
	    	// The packet's text is read twice, from toXML() and getBody(). Only the body is parsed as JSON with
	    	// the keys userName, content, uri and type.
	    	String messageStr2 = msg.toXML();
	    	Log.v("q", "notificationMessage:"
					+ messageStr2);
	    	
	    	Intent intent = new Intent("org.androidpn.client.SHOW_NOTIFICATION");
            // Fallback title and message, kept when the body is not valid JSON.
            intent.putExtra("NOTIFICATION_TITLE", "title");
            intent.putExtra("NOTIFICATION_MESSAGE", "test");
	    	String messageStr = msg.getBody();
	    	Log.v("q", "notificationMessage:"
					+ messageStr);
	    	JSONObject json = null;
	    	try {
				// A body that is not valid JSON leaves json null, so the intent keeps the fallback
				// title and message and has no uri or type.
				json = new JSONObject(messageStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    	if(json != null){
	    		// Keys are read in order, and a missing one stops the rest. For example, without
	    		// uri the title and message come from the JSON, but neither uri nor type is added.
	    		try {
					intent.putExtra("NOTIFICATION_TITLE", json.getString("userName") + ",您有信息！");
					intent.putExtra("NOTIFICATION_MESSAGE", json.getString("content"));
					intent.putExtra("NOTIFICATION_URI", json.getString("uri"));
					intent.putExtra("type", json.getString("type"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
	    	}
	    	// Sent whether or not parsing succeeded.
	    	connection.getContext().sendBroadcast(intent);
        }
        else {
			Log.v("default packet ", "in else" + packet);
			
		}
    }

}
